/*
 * Dagger factory that builds a new BackgroundService on each get() from the Settings given by its
 * single provider; instances come only from create.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderMonitorFactory implements Factory {
  private final Provider<Settings> provider;

  private ProviderMonitorFactory(Provider<Settings> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new BackgroundService(provider.get());
  }

  public static ProviderMonitorFactory create(Provider<Settings> provider) {
    return new ProviderMonitorFactory(provider);
  }
}
