/*
 * Dagger factory whose get builds a new VisitDao on each call, using whatever DatabaseHelper the
 * provider returns at that moment.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory4 implements Factory {
  private final Provider<DatabaseHelper> provider;

  private ServiceFactory4(Provider<DatabaseHelper> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new VisitDao(this.provider.get());
  }

  public static ServiceFactory4 create(Provider<DatabaseHelper> provider) {
    return new ServiceFactory4(provider);
  }
}
