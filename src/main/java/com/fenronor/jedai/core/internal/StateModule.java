/*
 * Dagger module that exposes the injected StateProvider2 as the singleton StateProvider binding.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class StateModule {

    @Provides
    @Singleton
    public final StateProvider provideState(final StateProvider2 state2) {
        return state2;
    }
}
