/*
 * Builds SensorEventLogger objects from a LogFileWriter provider and a SystemTime provider. get
 * asks both providers at call time and passes the results to the constructor, while create only
 * stores the providers and returns a new factory on every call.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimestampedFactory implements Factory<SensorEventLogger> {
  private final Provider<LogFileWriter> sourceProvider;

  private final Provider<SystemTime> timeProvider;

  private TimestampedFactory(Provider<LogFileWriter> sourceProvider,
      Provider<SystemTime> timeProvider) {
    this.sourceProvider = sourceProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public SensorEventLogger get() {
    return new SensorEventLogger(sourceProvider.get(), timeProvider.get());
  }

  public static TimestampedFactory create(Provider<LogFileWriter> sourceProvider,
      Provider<SystemTime> timeProvider) {
    return new TimestampedFactory(sourceProvider, timeProvider);
  }
}
