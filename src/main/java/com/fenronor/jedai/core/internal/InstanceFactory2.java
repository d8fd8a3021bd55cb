/*
 * Dagger factory that builds a new FixedSystemTime on each get call. Its create method returns one
 * shared factory, held in InstanceHolder and built when that class is first loaded.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class InstanceFactory2 implements Factory<FixedSystemTime> {
  @Override
  public FixedSystemTime get() {
    return new FixedSystemTime();
  }

  public static InstanceFactory2 create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final InstanceFactory2 INSTANCE = new InstanceFactory2();
  }
}
