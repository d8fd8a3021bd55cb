/*
 * Builds SensorReader objects, asking the SensorManager and SensorDispatcher providers at each get
 * call and passing their values to the constructor; create only stores the providers. Each
 * SensorReader caches its own sensor, so every instance returned by get needs its own isGpsEnabled
 * call before reportResult.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorReaderFactory implements Factory<SensorReader> {
  private final Provider<SensorManager> sensorManagerProvider;

  private final Provider<SensorDispatcher> dispatcherProvider;

  private SensorReaderFactory(Provider<SensorManager> sensorManagerProvider,
      Provider<SensorDispatcher> dispatcherProvider) {
    this.sensorManagerProvider = sensorManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SensorReader get() {
    return new SensorReader(sensorManagerProvider.get(), dispatcherProvider.get());
  }

  public static SensorReaderFactory create(Provider<SensorManager> sensorManagerProvider,
      Provider<SensorDispatcher> dispatcherProvider) {
    return new SensorReaderFactory(sensorManagerProvider, dispatcherProvider);
  }
}
