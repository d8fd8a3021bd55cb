/*
 * Dagger module that binds process-wide singletons: the clock, the dev tools, a network status
 * object, and two interfaces bound to concrete instances.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.DevTools;
import com.fenronor.jedai.core.common.SystemTime;

import dagger.Lazy;
import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class CoreModule4 {

    @Provides
    @Singleton
    public SystemTime provideSystemTime(ParcelableUriHolder settings, Lazy<DeviceSystemTime> deviceSystemTime, Lazy<FixedSystemTime> fixedSystemTime) {
        // Only the chosen Lazy is resolved, so the other clock is never built. Because of
        // @Singleton the choice is made once, on first request, and later changes to settings do
        // not switch it.
        return settings.isEnabled() ? fixedSystemTime.get() : deviceSystemTime.get();
    }

    @Provides
    @Singleton
    public DevTools provideDevTools(SimulationController simulationController, VisitDao poiDao, ReportScheduler reportScheduler, SensorEventLogger remoteLogger) {
        return new DevToolsImpl(simulationController, poiDao, reportScheduler, remoteLogger);
    }

    @Provides
    @Singleton
    public NetworkStatus provideLocationSource() {
        return new NetworkStatus();
    }

    @Provides
    @Singleton
    public DeviceInfo provideDeviceState(DeviceInfoProvider deviceInfoProvider) {
        // Returns the injected DeviceInfoProvider itself as the DeviceInfo binding, without
        // wrapping it.
        return deviceInfoProvider;
    }

    @Provides
    @Singleton
    public IdStore provideStats(PreferenceStorage preferenceStorage) {
        // Binds IdStore to the injected PreferenceStorage instance itself.
        return preferenceStorage;
    }
}
