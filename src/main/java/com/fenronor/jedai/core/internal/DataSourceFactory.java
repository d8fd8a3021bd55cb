/*
 * Builds BluetoothConnectionMonitor objects from four providers. get asks each provider for a
 * value at call time, in the order cache manager, scheduler, handler registry, stats holder, and
 * passes them to the constructor. Whether those dependencies are shared between monitors is
 * decided by the providers, not here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataSourceFactory implements Factory<BluetoothConnectionMonitor> {
  private final Provider<CacheManager> managerProvider;

  private final Provider<AlarmScheduler> schedulerProvider;

  private final Provider<HandlerRegistry> registryProvider;

  private final Provider<StatsHolder> trackerProvider;

  private DataSourceFactory(Provider<CacheManager> managerProvider,
      Provider<AlarmScheduler> schedulerProvider, Provider<HandlerRegistry> registryProvider,
      Provider<StatsHolder> trackerProvider) {
    this.managerProvider = managerProvider;
    this.schedulerProvider = schedulerProvider;
    this.registryProvider = registryProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BluetoothConnectionMonitor get() {
    return new BluetoothConnectionMonitor(managerProvider.get(), schedulerProvider.get(),
        registryProvider.get(), trackerProvider.get());
  }

  /**
   * Only stores the providers without calling them, so no dependency is built until the first get.
   */
  public static DataSourceFactory create(
      Provider<CacheManager> managerProvider,
      Provider<AlarmScheduler> schedulerProvider, Provider<HandlerRegistry> registryProvider,
      Provider<StatsHolder> trackerProvider) {
    return new DataSourceFactory(managerProvider, schedulerProvider, registryProvider,
        trackerProvider);
  }
}
