/*
 * Dagger factory that yields a Handler by fetching a HandlerThread from its provider and passing
 * it to ThreadModule.readerHandler on each get call. A null result is rejected with a message
 * produced by the private decode routine.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the {@link Handler} built by the {@link ThreadModule}.
 */
public final class HandlerFactory4 implements Factory<Handler> {
  /**
   * Subtracted from every char in decode, after the add parameter has been added.
   */
  private static int charOffset = 10;

  private final ThreadModule module;

  private final Provider<HandlerThread> threadProvider;

  private HandlerFactory4(ThreadModule module, Provider<HandlerThread> threadProvider) {
    this.module = module;
    this.threadProvider = threadProvider;
  }

  @Override
  public Handler get() {
    // The message argument is evaluated before checkNotNull runs, so decode executes on every
    // call, even when readerHandler returns a non-null Handler.
    return Preconditions.checkNotNull(module.readerHandler(threadProvider.get()),
        decode(12,
        "",
        56, 104, true).intern());
  }

  public static HandlerFactory4 create(ThreadModule module,
      Provider<HandlerThread> threadProvider) {
    return new HandlerFactory4(module, threadProvider);
  }

  // Shifts each char, then rotates the result left and optionally reverses it.
  private static String decode(int rotation, String encoded, int length, int add, boolean reverse) {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] result = new char[length];
    for (int i = 0; i < length; i++) {
      // The inner char cast wraps the sum at 65536 before charOffset is subtracted. Here the net
      // shift is +94 (add 104 minus charOffset 10), so a char of value 1 becomes 95.
      result[i] = (char) ((char) (chars[i] + add) - charOffset);
    }
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(result, 0, copy, 0, length);
      // Left rotation by rotation places: with length 5 and rotation 2, "abcde" becomes "cdeab".
      // This requires rotation to be at most length.
      int split = length - rotation;
      System.arraycopy(copy, 0, result, split, rotation);
      System.arraycopy(copy, rotation, result, 0, split);
    }
    if (reverse) {
      char[] reversed = new char[length];
      for (int i = 0; i < length; i++) {
        // Mirrors the rotated chars, so the last one ends up first.
        reversed[i] = result[length - i - 1];
      }
      result = reversed;
    }
    return new String(result);
  }
}
