package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory4 implements Factory {
  private final Provider<JedAIDatabaseHelper2> provider;

  private ServiceFactory4(Provider<JedAIDatabaseHelper2> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new VisitDao(this.provider.get());
  }

  public static ServiceFactory4 create(Provider<JedAIDatabaseHelper2> provider) {
    return new ServiceFactory4(provider);
  }
}
