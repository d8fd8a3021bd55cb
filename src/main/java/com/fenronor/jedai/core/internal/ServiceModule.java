/*
 * Binds PreferencesProvider to a single SharedPreferencesProvider per component, created on the
 * first request.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class ServiceModule {

    @Provides
    @Singleton
    public final PreferencesProvider provideCoreService() {
        return new SharedPreferencesProvider();
    }
}
