/*
 * Dagger factory that builds a new GpsAvailabilityChecker on each get(), pulling the context,
 * location manager and notifier from their providers at that moment. The private constructor means
 * instances come only from create.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsAvailabilityCheckerFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Despite its name, this supplies the GpsStatusNotifier passed as the checker's third argument.
   */
  private final Provider<GpsStatusNotifier> settingsProvider;

  private GpsAvailabilityCheckerFactory(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<GpsStatusNotifier> settingsProvider) {
    this.contextProvider = contextProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    return new GpsAvailabilityChecker(
        contextProvider.get(), locationManagerProvider.get(), settingsProvider.get());
  }

  public static GpsAvailabilityCheckerFactory create(
      Provider<Context> contextProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<GpsStatusNotifier> settingsProvider) {
    return new GpsAvailabilityCheckerFactory(
        contextProvider, locationManagerProvider, settingsProvider);
  }
}
