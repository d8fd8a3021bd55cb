/*
 * Dagger factory that builds a new LocationListenerRegistry each time get is called, taking one
 * value from each of four injected providers. Callers obtain the factory through the static create
 * method, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerFactory2 implements Factory{
  private final Provider<ReportLocationFactoryImpl> eventBusProvider;

  private final Provider<DiskCacheStore> schedulerProvider;

  private final Provider<MinBoundsCalculator> configStoreProvider;

  private final Provider<Handler> handlerProvider;

  private HandlerFactory2(Provider<ReportLocationFactoryImpl> eventBusProvider,Provider<DiskCacheStore> schedulerProvider,Provider<MinBoundsCalculator> configStoreProvider,Provider<Handler> handlerProvider) {
    this.eventBusProvider = eventBusProvider;
    this.schedulerProvider = schedulerProvider;
    this.configStoreProvider = configStoreProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Returns a fresh registry on every call. Nothing is cached, so each call also calls get on all
   * four providers.
   */
  @Override
  public final Object get() {
    return new LocationListenerRegistry(eventBusProvider.get(), schedulerProvider.get(), configStoreProvider.get(), handlerProvider.get());
  }

  /**
   * The only way to build this factory. The providers are stored exactly as passed.
   */
  public static HandlerFactory2 create(Provider<ReportLocationFactoryImpl> eventBusProvider,Provider<DiskCacheStore> schedulerProvider,Provider<MinBoundsCalculator> configStoreProvider,Provider<Handler> handlerProvider) {
    return new HandlerFactory2(eventBusProvider, schedulerProvider, configStoreProvider, handlerProvider);
  }
}
