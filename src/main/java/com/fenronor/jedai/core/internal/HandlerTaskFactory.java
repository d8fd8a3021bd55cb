/*
 * Builds a LocationListenerProvider for the injection framework from four providers. Each provider
 * is resolved afresh on every get call, with nothing cached. Instances come only from the static
 * create method because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerTaskFactory implements Factory {
  private final Provider<GpsLocationProvider> sourceProvider;
  private final Provider<CacheStore> configProvider;
  private final Provider<MinBoundsCalculator> clockProvider;
  private final Provider<Handler> handlerProvider;

  private HandlerTaskFactory(
      Provider<GpsLocationProvider> sourceProvider,
      Provider<CacheStore> configProvider,
      Provider<MinBoundsCalculator> clockProvider,
      Provider<Handler> handlerProvider) {
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.clockProvider = clockProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Returns Object because the raw Factory interface is implemented, so callers cast the result to
   * LocationListenerProvider.
   */
  @Override
  public final Object get() {
    return new LocationListenerProvider(
        sourceProvider.get(),
        configProvider.get(),
        clockProvider.get(),
        handlerProvider.get());
  }

  public static HandlerTaskFactory create(
      Provider<GpsLocationProvider> sourceProvider,
      Provider<CacheStore> configProvider,
      Provider<MinBoundsCalculator> clockProvider,
      Provider<Handler> handlerProvider) {
    return new HandlerTaskFactory(sourceProvider, configProvider, clockProvider, handlerProvider);
  }
}
