/*
 * Stateless factory that returns a new DeviceInfoProvider on each get(); the factory itself is one
 * shared instance created lazily by InstanceHolder.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SingletonFactory3 implements Factory {
  @Override
  public final Object get() {
    return new DeviceInfoProvider();
  }

  public static SingletonFactory3 getInstance() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final SingletonFactory3 INSTANCE = new SingletonFactory3();
  }
}
