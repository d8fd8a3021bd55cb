/*
 * Hands out one shared factory whose get() builds a new SdkConfigParser on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ObjectFactory implements Factory {
  public static ObjectFactory create() {
    return InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    return new SdkConfigParser();
  }

  /**
   * The JVM creates the single instance when this holder class is first initialised, which
   * create() triggers.
   */
  static final class InstanceHolder {
    private static final ObjectFactory INSTANCE = new ObjectFactory();

  }

}
