/*
 * Binds EventSink to the injected ForegroundServiceController, so any EventSink request receives
 * that controller, singleton-scoped.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class CoreBindingModule2
    {

    @Provides
    @Singleton
    public final EventSink provideStore(ForegroundServiceController controller) {

        return controller;
    }
}
