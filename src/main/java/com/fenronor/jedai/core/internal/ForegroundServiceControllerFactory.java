package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForegroundServiceControllerFactory implements Factory {
  private final Provider<Context> contextProvider;
  private ForegroundServiceControllerFactory(Provider<Context> provider) {
    this.contextProvider = provider;
  }
  public static ForegroundServiceControllerFactory create(Provider<Context> provider) {
    return new ForegroundServiceControllerFactory(provider);
  }
  @Override
  public final Object get() {
    return new ForegroundServiceController((Context) this.contextProvider.get());
  }
}
