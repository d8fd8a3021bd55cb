/*
 * Supplies an EventSink by passing the injected WatchdogScheduler to AlarmModule.provideEventSink
 * and checking the result with Preconditions.checkNotNull, whose message comes from decodeString.
 * The parity of the static seedA counter picks which decodeString arguments are used. get, create
 * and decodeString all rewrite seedA and callIndex, so which branch runs depends on the order of
 * calls across the whole process.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceFactory6 implements Factory<EventSink> {
  private final AlarmModule module;

  private final Provider<WatchdogScheduler> watchdogProvider;
  private static int seedA = 1;
  private static int callIndex = 0;
  private static long seedB = 1194152055158555289L;
  private static char[] keyChars = {};

  private ServiceFactory6(AlarmModule module, Provider<WatchdogScheduler> watchdogProvider) {
    this.module = module;
    this.watchdogProvider = watchdogProvider;
  }

  @Override
  public EventSink get() {
    int token = seedA + 31;
    callIndex = token % 128;
    EventSink watchdog;
    if (token % 2 != 0) {
      // checkNotNull returns the sink unchanged, or throws NullPointerException carrying the
      // decoded message when the module returns null.
      watchdog = Preconditions.checkNotNull(module.provideEventSink(watchdogProvider.get()),
          decodeString((char) 2374, 1, 115).intern());
    } else {
      watchdog = Preconditions.checkNotNull(module.provideEventSink(watchdogProvider.get()),
          decodeString((char) 2374, 0, 56).intern());
    }
    callIndex = (seedA + 43) % 128;
    return watchdog;
  }

  /**
   * Each output char is keyChars[i + decryptionOffset] XOR (i * seedB) XOR keyOffset, cut to 16
   * bits, for i from 0 to length - 1. keyChars must hold at least decryptionOffset + length
   * entries, or the read throws ArrayIndexOutOfBoundsException.
   */
  private static String decodeString(char keyOffset, int decryptionOffset, int length) {
    seedA = (callIndex + 5) % 128;
    boolean odd = seedA % 2 == 0;
    char[] body = new char[length];
    callIndex = (seedA + 73) % 128;
    boolean even = callIndex % 2 == 0;
    for (int i = 0; i < length; i++) {
      body[i] = (char) (keyChars[i + decryptionOffset] ^ (i * seedB) ^ keyOffset);
      callIndex = (seedA + 3) % 128;
      boolean flag = callIndex % 2 == 0;
    }
    return new String(body);
  }

  /**
   * Builds a new factory on each call; the providers are not called until get.
   */
  public static ServiceFactory6 create(AlarmModule module,
      Provider<WatchdogScheduler> watchdogProvider) {
    ServiceFactory6 factory = new ServiceFactory6(module, watchdogProvider);
    int token = callIndex + 45;
    seedA = token % 128;
    boolean gate = token % 2 != 0;
    if (!gate) {
      throw null;
    }
    return factory;
  }
}
