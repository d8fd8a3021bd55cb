/*
 * Stateless Dagger factory whose get() builds a new PoiMatcher on each call. create returns one
 * shared factory, which the Holder class makes on first use.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SingletonFactory2 implements Factory<PoiMatcher> {
  @Override
  public PoiMatcher get() {
    return new PoiMatcher();
  }

  public static SingletonFactory2 create() {
    return Holder.INSTANCE;
  }

  static final class Holder {
    private static final SingletonFactory2 INSTANCE = new SingletonFactory2();
  }
}
