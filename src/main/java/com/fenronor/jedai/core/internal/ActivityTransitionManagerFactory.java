/*
 * Dagger factory that builds an ActivityTransitionManager from a provided Settings.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityTransitionManagerFactory implements Factory<ActivityTransitionManager>
    {

    private final Provider<Settings> provider;

    private ActivityTransitionManagerFactory(Provider<Settings> provider) {

        this.provider = provider;
    }

    public static ActivityTransitionManagerFactory create(Provider<Settings> provider) {

        return new ActivityTransitionManagerFactory(provider);
    }

    @Override
    public final ActivityTransitionManager get() {

        // Each call constructs a new manager; this factory keeps no instance between calls.
        return new ActivityTransitionManager(provider.get());
    }
}
