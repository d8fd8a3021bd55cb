package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory3 implements Factory<StatsCollector> {
  private final Provider<StatsStorage> configProvider;

  private final Provider<ScheduledTasks> storeProvider;

  private final Provider<ConfigDependency> engineProvider;

  private ServiceFactory3(Provider<StatsStorage> configProvider, Provider<ScheduledTasks> storeProvider, Provider<ConfigDependency> engineProvider) {
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public StatsCollector get() {
    return new StatsCollector(configProvider.get(), storeProvider.get(), engineProvider.get());
  }

  public static ServiceFactory3 create(Provider<StatsStorage> configProvider, Provider<ScheduledTasks> storeProvider, Provider<ConfigDependency> engineProvider) {
    return new ServiceFactory3(configProvider, storeProvider, engineProvider);
  }
}
