/*
 * Dagger module with two singleton bindings: the injected VisitLocationTracker serves as the
 * SimulationController, and a PreferenceStore2 is built from the Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class CoreModule6 {
    @Provides
    @Singleton
    public final SimulationController providePageCache(VisitLocationTracker visitLocationTracker) {
        // The tracker object is handed back as is, so the SimulationController binding is that
        // same object.
        return visitLocationTracker;
    }

    @Provides
    @Singleton
    public final PreferenceStore2 provideDiskStore(Context context, SharedPreferencesProvider sharedPreferencesProvider) {
        return new PreferenceStore2(context);
    }
}
