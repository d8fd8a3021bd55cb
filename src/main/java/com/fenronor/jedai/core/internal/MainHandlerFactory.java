/*
 * Dagger factory that wraps the Handler from handlerProvider in a new MainThreadRunner on every
 * get call, so no runner is cached here.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainHandlerFactory implements Factory {
  private final Provider<Handler> handlerProvider;

  private MainHandlerFactory(Provider<Handler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @SuppressWarnings("all")
  @Override
  public final Object get() {
      Handler handler = handlerProvider.get();

      return new MainThreadRunner(handler);
  }

  /**
   * This is the only way to build the factory, since the constructor is private.
   */
  public static MainHandlerFactory create(Provider<Handler> handlerProvider) {
    return new MainHandlerFactory(handlerProvider);
  }
}
