package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UsageSyncTaskFactory implements Factory<MainThreadScheduler> {
  private final Provider<TaskFactory> factoryProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<KeyValueStore> storeProvider;

  private final Provider<MainThreadRunner> settingsProvider;

  private UsageSyncTaskFactory(Provider<TaskFactory> factoryProvider,
      Provider<Handler> handlerProvider, Provider<KeyValueStore> storeProvider,
      Provider<MainThreadRunner> settingsProvider) {
    this.factoryProvider = factoryProvider;
    this.handlerProvider = handlerProvider;
    this.storeProvider = storeProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public MainThreadScheduler get() {
    return new MainThreadScheduler(factoryProvider.get(), handlerProvider.get(), storeProvider.get(), settingsProvider.get());
  }

  public static UsageSyncTaskFactory create(Provider<TaskFactory> factoryProvider,
      Provider<Handler> handlerProvider, Provider<KeyValueStore> storeProvider,
      Provider<MainThreadRunner> settingsProvider) {
    return new UsageSyncTaskFactory(factoryProvider, handlerProvider, storeProvider, settingsProvider);
  }
}
