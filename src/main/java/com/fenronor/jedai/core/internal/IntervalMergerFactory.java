/*
 * Dagger factory that builds a new IntervalMerger on each get call. Its create method returns the
 * single factory held in InstanceHolder, which is built when that class is first used.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class IntervalMergerFactory implements Factory<IntervalMerger> {
  @Override
  public IntervalMerger get() {
    return new IntervalMerger();
  }

  public static IntervalMergerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  static final class InstanceHolder {
    private static final IntervalMergerFactory INSTANCE = new IntervalMergerFactory();
  }
}
