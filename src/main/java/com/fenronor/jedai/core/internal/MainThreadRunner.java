package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Provides ability to run runnables on the main thread.
 *
 */
@Singleton
public final class MainThreadRunner {

  private final Handler mainHandler;

  @Inject
  public MainThreadRunner(@Named("main") Handler mainHandler) {
    this.mainHandler = mainHandler;
  }

  /**
   * Runs the given runnable on the main thread. If the current thread is the main thread and
   * 'forceDelay' is false then it is executed inline.
   */
  public final void runOnMainThread(Runnable r, boolean forceDelay) {
    if (Looper.myLooper() == mainHandler.getLooper() && !forceDelay) {
      r.run();
    } else {
      mainHandler.post(r);
    }
  }
}
