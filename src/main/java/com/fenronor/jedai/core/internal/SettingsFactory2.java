/*
 * Dagger factory that builds a WatchdogScheduler from a WatchdogAlarms, the Context and a
 * KeyValueStore. Each get call pulls from all three providers and constructs a new scheduler.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFactory2 implements Factory<WatchdogScheduler> {
  private final Provider<WatchdogAlarms> settingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<KeyValueStore> timeSourceProvider;

  private SettingsFactory2(Provider<WatchdogAlarms> settingsProvider,
      Provider<Context> contextProvider, Provider<KeyValueStore> timeSourceProvider) {
    this.settingsProvider = settingsProvider;
    this.contextProvider = contextProvider;
    this.timeSourceProvider = timeSourceProvider;
  }

  public static SettingsFactory2 create(Provider<WatchdogAlarms> settingsProvider,
      Provider<Context> contextProvider, Provider<KeyValueStore> timeSourceProvider) {
    return new SettingsFactory2(settingsProvider, contextProvider, timeSourceProvider);
  }

  @Override
  public WatchdogScheduler get() {
    // settingsProvider supplies the WatchdogAlarms and timeSourceProvider the KeyValueStore. They
    // are passed in that order around the Context.
    return new WatchdogScheduler(
      settingsProvider.get(), contextProvider.get(), timeSourceProvider.get()
    );
  }
}
