/*
 * Dagger factory that builds a GpsStatusTracker from four injected providers. create only stores
 * the providers. Each call to get takes a GpsAvailabilityChecker, a GpsStatusNotifier, an
 * IdentityMerger and a Handler from them, in that order, and hands them to a new tracker. Whether
 * the tracker or its inputs are shared is therefore decided by the providers, not here.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFactory2 implements Factory {
    private final Provider<GpsAvailabilityChecker> firstProvider;
    private final Provider<GpsStatusNotifier> secondProvider;
    private final Provider<IdentityMerger> thirdProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * Private, so instances come only from create.
     */
    private TaskFactory2(Provider<GpsAvailabilityChecker> provider, Provider<GpsStatusNotifier> provider2, Provider<IdentityMerger> provider3, Provider<Handler> provider4) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.handlerProvider = provider4;
    }

    /**
     * Factory for this class.
     *
     * @see dagger.internal.Factory
     */
    public static TaskFactory2 create(Provider<GpsAvailabilityChecker> provider, Provider<GpsStatusNotifier> provider2, Provider<IdentityMerger> provider3, Provider<Handler> provider4) {
        return new TaskFactory2(provider, provider2, provider3, provider4);
    }


    @Override // javax.inject.Provider
    public final Object get() {
        GpsAvailabilityChecker gpsAvailabilityChecker = this.firstProvider.get();
        GpsStatusNotifier gpsStatusNotifier = this.secondProvider.get();
        IdentityMerger identityMerger = this.thirdProvider.get();
        Handler handler = this.handlerProvider.get();
        return new GpsStatusTracker(gpsAvailabilityChecker, gpsStatusNotifier, identityMerger, handler);
    }
}
