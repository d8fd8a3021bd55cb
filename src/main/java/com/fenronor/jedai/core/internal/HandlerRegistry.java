/*
 * Maps integer states to BaseLocationTracker handlers. The constructor fills a HashMap with three
 * handlers for states 0, 1 and 2, each given this registry and the shared StatsHolder. getHandler
 * looks one up and throws IllegalArgumentException with a decoded message when the state has no
 * entry. The static counters callIndex and counter are updated on every call of getHandler and
 * decodeString.
 */
package com.fenronor.jedai.core.internal;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class HandlerRegistry {
  private Map<Integer, BaseLocationTracker> handlers = new HashMap<>();
  private final StatsHolder source;
  private static int callIndex = 1;
  private static long key = -491038170136420581L;
  private static int counter = 0;
  private static char[] keyChars = {};

  @Inject
  public HandlerRegistry(StatsHolder source) {
    this.source = source;
    // Each handler receives this registry while it is still being constructed; at that moment the
    // map does not yet hold the entries for later states.
    handlers.put(0, new ThresholdState(this, source));
    handlers.put(1, new DecisionState(this, source));
    handlers.put(2, new PeriodicSyncState(this, source));
  }

  /**
   * Valid states are 0, 1 and 2; for example getHandler(3) finds null and throws
   * IllegalArgumentException.
   */
  public BaseLocationTracker getHandler(int state) {
    int token = callIndex + 37;
    counter = token % 128;
    boolean missing;
    if (token % 2 != 0) {
      missing = handlers.get(state) == null;
      // always throws ArithmeticException
      int quotient = 58 / 0;
    } else {
      missing = handlers.get(state) == null;
    }
    if (missing) {
      throw new IllegalArgumentException(decodeString(0, '\0', 28).intern());
    }
    BaseLocationTracker handler = handlers.get(state);
    int next = counter + 123;
    callIndex = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return handler;
  }

  /**
   * Each char is keyChars[length + i] XOR (i * key) XOR keyOffset, cut to 16 bits; length is the
   * start index into keyChars and decryptionOffset is the number of chars produced.
   */
  private static String decodeString(int length, char keyOffset, int decryptionOffset) {
    char[] data = new char[decryptionOffset];
    int counter1 = 0;
    while (counter1 < decryptionOffset) {
      callIndex = (counter + 35) % 128;
      boolean odd = callIndex % 2 != 0;
      data[counter1] = (char) (keyChars[length + counter1] ^ (counter1 * key) ^ keyOffset);
      counter1++;
    }
    String result = new String(data);
    int token = callIndex + 59;
    counter = token % 128;
    if (token % 2 != 0) {
      // always throws ArithmeticException
      int quotient = 54 / 0;
    }
    return result;
  }
}
