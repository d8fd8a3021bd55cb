/*
 * Builds a new LocationListenerRegistrar on every get() call. Each one is wired with a
 * LocationUpdater2, a ServiceManager, a MinBoundsCalculator and a Handler fetched from the four
 * providers passed to create. The providers are stored as given and queried only inside get, so
 * their own scoping decides whether registrars share these dependencies.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThreadedServiceFactory implements Factory {
  private final Provider<LocationUpdater2> locationUpdaterProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MinBoundsCalculator> minBoundsCalculatorProvider;

  private final Provider<Handler> handlerProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private ThreadedServiceFactory(Provider<LocationUpdater2> locationUpdaterProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MinBoundsCalculator> minBoundsCalculatorProvider, Provider<Handler> handlerProvider) {
    this.locationUpdaterProvider = locationUpdaterProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.minBoundsCalculatorProvider = minBoundsCalculatorProvider;
    this.handlerProvider = handlerProvider;
  }

  public static ThreadedServiceFactory create(Provider<LocationUpdater2> locationUpdaterProvider, Provider<ServiceManager> serviceManagerProvider, Provider<MinBoundsCalculator> minBoundsCalculatorProvider, Provider<Handler> handlerProvider) {
    return new ThreadedServiceFactory(locationUpdaterProvider, serviceManagerProvider, minBoundsCalculatorProvider, handlerProvider);
  }

  @Override
  public final Object get() {
    // Each call pulls fresh values from all four providers in constructor order and caches nothing
    // in this factory.
    return new LocationListenerRegistrar(locationUpdaterProvider.get(), serviceManagerProvider.get(), minBoundsCalculatorProvider.get(), handlerProvider.get());
  }

}
