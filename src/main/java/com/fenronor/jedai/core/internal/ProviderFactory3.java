package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderFactory3 implements Factory<AggregationScheduler> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesProvider> sourceProvider;

  private final Provider<DatabaseHelper> prefsProvider;

  private final Provider<ClusterStore> storeProvider;

  private final Provider<SystemTime> timeProvider;

  private ProviderFactory3(Provider<Context> contextProvider,
      Provider<PreferencesProvider> sourceProvider, Provider<DatabaseHelper> prefsProvider,
      Provider<ClusterStore> storeProvider, Provider<SystemTime> timeProvider) {
    this.contextProvider = contextProvider;
    this.sourceProvider = sourceProvider;
    this.prefsProvider = prefsProvider;
    this.storeProvider = storeProvider;
    this.timeProvider = timeProvider;
  }

  public static ProviderFactory3 create(Provider<Context> contextProvider,
      Provider<PreferencesProvider> sourceProvider, Provider<DatabaseHelper> prefsProvider,
      Provider<ClusterStore> storeProvider, Provider<SystemTime> timeProvider) {
    return new ProviderFactory3(contextProvider, sourceProvider, prefsProvider, storeProvider, timeProvider);
  }

  @Override
  public AggregationScheduler get() {
    return new AggregationScheduler(contextProvider.get(), sourceProvider.get(), prefsProvider.get(), storeProvider.get(), timeProvider.get());
  }
}
