/*
 * Dagger factory that returns a new LocationJob on each get(), resolving all five dependencies
 * from their providers at call time rather than at construction. Instances come only from create,
 * since the constructor is private. Two field names do not match their types; see the fields
 * below.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationDetectorFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Despite its name, this yields the BackgroundService passed third to LocationJob.
   */
  private final Provider<BackgroundService> settingsProvider;

  /**
   * Despite its name, this yields the AlarmScheduler passed fourth to LocationJob.
   */
  private final Provider<AlarmScheduler> configProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private LocationDetectorFactory(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<BackgroundService> settingsProvider,
      Provider<AlarmScheduler> configProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsProvider = settingsProvider;
    this.configProvider = configProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public final Object get() {
    // Arguments follow LocationJob's constructor order: context, location manager,
    // BackgroundService, AlarmScheduler, DeviceInfo.
    return new LocationJob(
        contextProvider.get(),
        locationManagerProvider.get(),
        settingsProvider.get(),
        configProvider.get(),
        deviceInfoProvider.get());
  }

  public static LocationDetectorFactory create(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<BackgroundService> settingsProvider,
      Provider<AlarmScheduler> configProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new LocationDetectorFactory(
        contextProvider,
        locationManagerProvider,
        settingsProvider,
        configProvider,
        deviceInfoProvider);
  }
}
