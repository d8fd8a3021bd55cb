/*
 * Dagger factory that creates a new ActivityRecorder on each get call. It builds the recorder from
 * a ConfigManager, a ReportUploader and a DatabaseHelper supplied by three injected providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFactory3 implements Factory{
  private final Provider<ConfigManager> controllerProvider;

  private final Provider<ReportUploader> configProvider;

  private final Provider<DatabaseHelper> storeProvider;

  private TaskFactory3(Provider<ConfigManager> controllerProvider,Provider<ReportUploader> configProvider,Provider<DatabaseHelper> storeProvider) {
    this.controllerProvider = controllerProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Nothing is cached, so every call asks each provider again and returns a separate recorder.
   */
  @Override
  public final Object get() {
    return new ActivityRecorder(controllerProvider.get(), configProvider.get(), storeProvider.get());
  }

  /**
   * Public entry point, because the constructor is private. The providers are kept as passed.
   */
  public static TaskFactory3 create(Provider<ConfigManager> controllerProvider,Provider<ReportUploader> configProvider,Provider<DatabaseHelper> storeProvider) {
    return new TaskFactory3(controllerProvider, configProvider, storeProvider);
  }
}
