package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerTaskFactoryFactory implements Factory<HandlerTaskFactory2> {
  private final Provider<LogFileWriter> loggerProvider;

  private final Provider<SystemTime> timeProvider;

  private HandlerTaskFactoryFactory(Provider<LogFileWriter> loggerProvider,
      Provider<SystemTime> timeProvider) {
    this.loggerProvider = loggerProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public HandlerTaskFactory2 get() {
    return new HandlerTaskFactory2(loggerProvider.get(), timeProvider.get());
  }

  public static HandlerTaskFactoryFactory create(Provider<LogFileWriter> loggerProvider,
      Provider<SystemTime> timeProvider) {
    return new HandlerTaskFactoryFactory(loggerProvider, timeProvider);
  }
}
