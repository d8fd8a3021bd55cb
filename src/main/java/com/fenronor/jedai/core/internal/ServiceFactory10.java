/*
 * Stateless Dagger factory whose single instance is created through a holder class on the first
 * create call. Each get returns a new ActivityRecordFactory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ServiceFactory10 implements Factory {
  public static ServiceFactory10 create() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    return new ActivityRecordFactory();
  }

  static final class SingletonHolder {
    private static final ServiceFactory10 INSTANCE = new ServiceFactory10();
  }
}
