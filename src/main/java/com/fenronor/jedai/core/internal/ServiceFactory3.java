/*
 * Dagger factory that builds a new StatsCollector on each get call. It pulls a StateListener, a
 * StatsStorage and a ConfigDependency from its three providers, in that order, and passes them to
 * the constructor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory3 implements Factory<StatsCollector> {
  private final Provider<StateListener> configProvider;

  private final Provider<StatsStorage> storeProvider;

  private final Provider<ConfigDependency> engineProvider;

  private ServiceFactory3(Provider<StateListener> configProvider, Provider<StatsStorage> storeProvider, Provider<ConfigDependency> engineProvider) {
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.engineProvider = engineProvider;
  }

  @Override
  public StatsCollector get() {
    // Nothing is cached here, so two get calls produce two StatsCollector objects. The arguments
    // may still be shared if their providers are scoped.
    return new StatsCollector(configProvider.get(), storeProvider.get(), engineProvider.get());
  }

  public static ServiceFactory3 create(Provider<StateListener> configProvider, Provider<StatsStorage> storeProvider, Provider<ConfigDependency> engineProvider) {
    return new ServiceFactory3(configProvider, storeProvider, engineProvider);
  }
}
