/*
 * Builds WatchdogAlarms for dependency injection: each get() asks both providers for a value and
 * passes the Context and AlarmManager to the WatchdogAlarms constructor.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmSchedulerFactory implements Factory<WatchdogAlarms> {
  private final Provider<Context> contextProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  /**
   * Private, so create() is the only way in; the providers are stored as given and are first read
   * in get().
   */
  private AlarmSchedulerFactory(Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider) {

    this.contextProvider = contextProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public final WatchdogAlarms get() {
    return new WatchdogAlarms(contextProvider.get(), alarmManagerProvider.get());
  }

  public static AlarmSchedulerFactory create(Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider) {

    return new AlarmSchedulerFactory(contextProvider, alarmManagerProvider);
  }
}
