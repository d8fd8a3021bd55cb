/*
 * Dagger module that exposes the injected DefaultClusterEngine as the singleton Clusterer binding.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class BindingModule {

    @Provides
    @Singleton
    public final Clusterer provideStore(DefaultClusterEngine core) {
        return core;
    }
}
