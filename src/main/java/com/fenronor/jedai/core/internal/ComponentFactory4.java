/*
 * Dagger factory that builds a new VisitLocationTracker on every get call from eight injected
 * providers. The constructor is private, so create is the only way to get an instance. Each get
 * call asks every provider for one value, in the tracker's argument order. Whether those values
 * are shared or fresh depends on how each provider is scoped. The field names do not match the
 * types they hold, so trace each field by its generic type.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentFactory4 implements Factory {

    private final Provider<Context> contextProvider;
    private final Provider<SystemTime> systemTimeProvider;
    /**
     * Supplies the AlarmScheduler passed as the tracker's third argument.
     */
    private final Provider<AlarmScheduler> bridge1Provider;
    private final Provider<CacheManager> cacheProvider;
    /**
     * Supplies a LocationRecorder, the tracker's fifth argument.
     */
    private final Provider<LocationRecorder> networkStatusProvider;
    /**
     * Supplies a PreferenceStore2, the tracker's sixth argument.
     */
    private final Provider<PreferenceStore2> simStateProvider;
    private final Provider<PoiRepository> poiResolverProvider;
    private final Provider<DeviceInfo> deviceStateProvider;

    private ComponentFactory4(
            Provider<Context> contextProvider, Provider<SystemTime> systemTimeProvider, Provider<AlarmScheduler> bridge1, Provider<CacheManager> cacheProvider1, Provider<LocationRecorder> networkStatusProvider1, Provider<PreferenceStore2> simStateProvider1, Provider<PoiRepository> poiResolverProvider1, Provider<DeviceInfo> deviceStateProvider1) {
        this.contextProvider = contextProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.bridge1Provider = bridge1;
        this.cacheProvider = cacheProvider1;
        this.networkStatusProvider = networkStatusProvider1;
        this.simStateProvider = simStateProvider1;
        this.poiResolverProvider = poiResolverProvider1;
        this.deviceStateProvider = deviceStateProvider1;
    }

    public static ComponentFactory4 create(
            Provider<Context> contextProvider, Provider<SystemTime> systemTimeProvider, Provider<AlarmScheduler> bridge, Provider<CacheManager> cacheProvider, Provider<LocationRecorder> networkStatusProvider, Provider<PreferenceStore2> simStateProvider, Provider<PoiRepository> poiResolverProvider, Provider<DeviceInfo> deviceStateProvider) {
        return new ComponentFactory4(contextProvider, systemTimeProvider, bridge, cacheProvider, networkStatusProvider, simStateProvider, poiResolverProvider, deviceStateProvider);
    }

    @Override
    public Object get() {
        // Each of the eight providers is called once per get, left to right, and the result is
        // never cached here.
        return new VisitLocationTracker(
                contextProvider.get(), systemTimeProvider.get(), bridge1Provider.get(), cacheProvider.get(), networkStatusProvider.get(), simStateProvider.get(), poiResolverProvider.get(), deviceStateProvider.get());
    }
}
