/*
 * Dagger factory that builds a MainThreadManager from four providers: the activity transition
 * detector, the transition manager, the identity merger and a Handler. No instance is cached here,
 * so any reuse comes from how the component scopes this factory. create() is the only way to
 * obtain a factory, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerBoundFactory2 implements Factory<MainThreadManager> {
    private final Provider<ActivityTransitionDetector> coreProvider;
    private final Provider<ActivityTransitionManager> schedulerProvider;
    private final Provider<IdentityMerger> configProvider;
    private final Provider<Handler> handlerProvider;

    private HandlerBoundFactory2(
            Provider<ActivityTransitionDetector> coreProvider,
            Provider<ActivityTransitionManager> schedulerProvider,
            Provider<IdentityMerger> configProvider,
            Provider<Handler> handlerProvider) {
        this.coreProvider = coreProvider;
        this.schedulerProvider = schedulerProvider;
        this.configProvider = configProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public final MainThreadManager get() {
        return new MainThreadManager(
                coreProvider.get(),
                schedulerProvider.get(),
                configProvider.get(),
                handlerProvider.get());
    }

    public static HandlerBoundFactory2 create(
            Provider<ActivityTransitionDetector> coreProvider,
            Provider<ActivityTransitionManager> schedulerProvider,
            Provider<IdentityMerger> configProvider,
            Provider<Handler> handlerProvider) {
        return new HandlerBoundFactory2(coreProvider, schedulerProvider, configProvider, handlerProvider);
    }
}
