/*
 * Dagger factory that builds a new LocationListenerProvider2 on each get(). It draws on four
 * injected providers: LocationTrackerImpl, SessionStore, MinBoundsCalculator and Handler.
 * Instances come only from the static create, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerFactory3 implements Factory<LocationListenerProvider2> {
  private final Provider<LocationTrackerImpl> taskProvider;

  private final Provider<SessionStore> dataProvider;

  private final Provider<MinBoundsCalculator> clockProvider;

  private final Provider<Handler> handlerProvider;

  private HandlerFactory3(Provider<LocationTrackerImpl> taskProvider,
                          Provider<SessionStore> dataProvider,
                          Provider<MinBoundsCalculator> clockProvider,
                          Provider<Handler> handlerProvider) {
    this.taskProvider = taskProvider;
    this.dataProvider = dataProvider;
    this.clockProvider = clockProvider;
    this.handlerProvider = handlerProvider;
  }

  public static HandlerFactory3 create(Provider<LocationTrackerImpl> taskProvider,
                                       Provider<SessionStore> dataProvider,
                                       Provider<MinBoundsCalculator> clockProvider,
                                       Provider<Handler> handlerProvider) {
    return new HandlerFactory3(taskProvider, dataProvider, clockProvider, handlerProvider);
  }

  @Override
  public final LocationListenerProvider2 get() {
    // Each provider is queried once per call, in constructor-argument order. Whether the four
    // dependencies are shared or fresh is therefore decided by the providers themselves, not here.
    return new LocationListenerProvider2(taskProvider.get(), dataProvider.get(), clockProvider.get(), handlerProvider.get());
  }
}
