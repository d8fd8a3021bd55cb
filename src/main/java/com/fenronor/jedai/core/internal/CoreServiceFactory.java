/*
 * Builds a new StateProvider2 on each get() call, pulling one instance from each of five injected
 * providers and passing them to its constructor in a fixed order: recorder, tracker, preferences,
 * repository, time. The constructor is private, so instances come only from the static create
 * method.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreServiceFactory implements Factory {
    private final Provider<LocationRecorder> storeProvider;
    private final Provider<ActivityLocationTracker> sourceProvider;
    private final Provider<PreferenceStore2> cacheProvider;
    private final Provider<PoiRepository> detectorProvider;
    private final Provider<SystemTime> timeProvider;

    /**
     * The field names do not match the parameter names: trackerProvider is stored in
     * sourceProvider and prefProvider in cacheProvider. get() reads the fields in this stored
     * order to match the StateProvider2 argument order.
     */
    private CoreServiceFactory(Provider<LocationRecorder> storeProvider, Provider<ActivityLocationTracker> trackerProvider, Provider<PreferenceStore2> prefProvider, Provider<PoiRepository> detectorProvider, Provider<SystemTime> timeProvider) {
        this.storeProvider = storeProvider;
        this.sourceProvider = trackerProvider;
        this.cacheProvider = prefProvider;
        this.detectorProvider = detectorProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider again, so whether two StateProvider2 instances share a
        // dependency depends on how that provider is scoped.
        return new StateProvider2(this.storeProvider.get(), this.sourceProvider.get(), this.cacheProvider.get(), this.detectorProvider.get(), this.timeProvider.get());
    }

    public static CoreServiceFactory create(Provider<LocationRecorder> storeProvider, Provider<ActivityLocationTracker> trackerProvider, Provider<PreferenceStore2> prefProvider, Provider<PoiRepository> detectorProvider, Provider<SystemTime> timeProvider) {
        return new CoreServiceFactory(storeProvider, trackerProvider, prefProvider, detectorProvider, timeProvider);
    }
}
