/*
 * Dependency-injection factory that builds a new StatsStore2 on every get call from three
 * providers: a cluster data store, a database helper and the system time. Instances come only from
 * the static create method, which stores the providers without resolving them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimedComponentFactory implements Factory<StatsStore2> {
  private final Provider<ClusterDataStore> configProvider;

  private final Provider<DatabaseHelper> sensorProvider;

  private final Provider<SystemTime> timeProvider;

  private TimedComponentFactory(Provider<ClusterDataStore> configProvider,
      Provider<DatabaseHelper> sensorProvider, Provider<SystemTime> timeProvider) {
    this.configProvider = configProvider;
    this.sensorProvider = sensorProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public StatsStore2 get() {
    // Each provider is resolved at call time, in constructor argument order.
    return new StatsStore2(configProvider.get(), sensorProvider.get(), timeProvider.get());
  }

  public static TimedComponentFactory create(Provider<ClusterDataStore> configProvider,
      Provider<DatabaseHelper> sensorProvider, Provider<SystemTime> timeProvider) {
    return new TimedComponentFactory(configProvider, sensorProvider, timeProvider);
  }
}
