/*
 * Dagger factory whose get call builds a new BluetoothEventSource from the Settings provider every
 * time. The constructor is private, so create is the way to obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothEventSourceFactory implements Factory<BluetoothEventSource> {
  private final Provider<Settings> provider;

  private BluetoothEventSourceFactory(Provider<Settings> provider) {
    this.provider = provider;
  }

  public static BluetoothEventSourceFactory create(Provider<Settings> provider) {
    return new BluetoothEventSourceFactory(provider);
  }

  @Override
  public BluetoothEventSource get() {
    return new BluetoothEventSource(provider.get());
  }
}
