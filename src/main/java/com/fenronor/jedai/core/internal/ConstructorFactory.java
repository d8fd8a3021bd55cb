/*
 * Supplies LoggerBootstrap instances: create returns one shared factory held in a holder class,
 * while get builds a new LoggerBootstrap on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ConstructorFactory implements Factory<LoggerBootstrap> {
  @Override
  public LoggerBootstrap get() {
    LoggerBootstrap instance = new LoggerBootstrap();
    return instance;
  }

  public static ConstructorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The holder is initialised on first access from create, giving one factory per class loader
   * without explicit locking.
   */
  static final class InstanceHolder {
    private static final ConstructorFactory INSTANCE = new ConstructorFactory();
  }
}
