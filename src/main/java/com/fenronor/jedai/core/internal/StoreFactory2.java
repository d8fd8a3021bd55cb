package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFactory2 implements Factory<ClusterStore> {
  private final Provider<DatabaseHelper> prefsProvider;

  private final Provider<SystemTime> timeProvider;

  private StoreFactory2(Provider<DatabaseHelper> prefsProvider,
      Provider<SystemTime> timeProvider) {
    this.prefsProvider = prefsProvider;
    this.timeProvider = timeProvider;
  }

  public static StoreFactory2 create(Provider<DatabaseHelper> prefsProvider,
      Provider<SystemTime> timeProvider) {
    return new StoreFactory2(prefsProvider, timeProvider);
  }

  @Override
  public ClusterStore get() {
    return new ClusterStore(prefsProvider.get(), timeProvider.get());
  }
}
