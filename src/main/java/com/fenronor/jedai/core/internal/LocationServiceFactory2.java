/*
 * Dagger factory that builds a LocationUpdater2 from four injected providers. create only stores
 * the providers; nothing is resolved until get is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationServiceFactory2 implements Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<DeviceInfo> sensorConfProvider;

  private final Provider<ServiceManager> settingProvider;

  private final Provider<AlarmScheduler> requestSchedulerProvider;

  /**
   * The constructor is private, so callers must go through create.
   */
  private LocationServiceFactory2(
      Provider<Context> applicationContextProvider,
      Provider<DeviceInfo> sensorConfProvider,
      Provider<ServiceManager> settingProvider,
      Provider<AlarmScheduler> requestSchedulerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.sensorConfProvider = sensorConfProvider;
    this.settingProvider = settingProvider;
    this.requestSchedulerProvider = requestSchedulerProvider;
  }

  public static LocationServiceFactory2 create(
      Provider<Context> applicationContextProvider,
      Provider<DeviceInfo> sensorConfProvider,
      Provider<ServiceManager> settingProvider,
      Provider<AlarmScheduler> requestSchedulerProvider) {
    return new LocationServiceFactory2(
        applicationContextProvider,
        sensorConfProvider,
        settingProvider,
        requestSchedulerProvider);
  }

  @Override
  public final Object get() {
    // Every call resolves each provider at that moment and builds a new instance, with arguments
    // passed in the constructor's order. Swapping two providers of the same type would therefore
    // go unnoticed by the compiler.
    return new LocationUpdater2(
        applicationContextProvider.get(),
        sensorConfProvider.get(),
        settingProvider.get(),
        requestSchedulerProvider.get());
  }
}
