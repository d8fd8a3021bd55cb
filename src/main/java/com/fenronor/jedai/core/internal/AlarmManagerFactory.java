/*
 * Supplies an AlarmManager for dependency injection: get asks the AlarmModule for one built from
 * the injected Context and passes it through Preconditions.checkNotNull, whose message text comes
 * from decodeString. The static counters callIndex and lastIndex are shared by get, create and
 * decodeString and are rewritten on each call. Their values therefore depend on the order of calls
 * across all instances, not on any single factory.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AlarmManagerFactory implements Factory<AlarmManager> {
  /**
   * The module that actually builds the AlarmManager; this factory only supplies it with a
   * Context.
   */
  private final AlarmModule module;

  private final Provider<Context> contextProvider;
  private static int decodeKey = 110;
  private static int callIndex = 0;
  private static int lastIndex = 1;

  private AlarmManagerFactory(AlarmModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    int token = (callIndex + 67) % 128;
    lastIndex = token;
    int odd = token % 2;
    // checkNotNull returns its argument unchanged when it is non-null and otherwise throws
    // NullPointerException with the decoded message, so a null from provideAlarmManager fails here
    // rather than at the place that injects it.
    AlarmManager alarmManager = Preconditions.checkNotNull(
        module.provideAlarmManager(contextProvider.get()),
        decodeString(7, "", 56, 204, false).intern());
    int lastToken = (lastIndex + 91) % 128;
    callIndex = lastToken;
    boolean even = lastToken % 2 == 0;
    if (!even) {
      ((AlarmManagerFactory) null).hashCode();
      throw null;
    }
    return alarmManager;
  }

  /**
   * Produces length chars from key, then rotates the array left by offset and, when reversed is
   * true, reverses it; in the odd-parity branch each char is the key char plus base minus
   * decodeKey.
   */
  private static String decodeString(int offset, String key, int length, int base,
                                     boolean reversed) {
    char[] table = key != null ? key.toCharArray() : null;
    char[] result = new char[length];
    for (int i = 0; i < length; ) {
      int token = callIndex + 81;
      lastIndex = token % 128;
      if (token % 2 == 0) {
        result[i] = (char) ((char) (base >>> table[i]) / decodeKey);
        i += 60;
        continue;
      }
      result[i] = (char) ((char) (table[i] + base) - decodeKey);
      i++;
    }
    if (offset > 0) {
      char[] temp = new char[length];
      System.arraycopy(result, 0, temp, 0, length);
      // Rotation example: with length 4 and offset 1, "abcd" becomes "bcda", because temp[0] goes
      // to the last slot and temp[1..3] move to the front.
      System.arraycopy(temp, 0, result, length - offset, offset);
      System.arraycopy(temp, offset, result, 0, length - offset);
    }
    // The reversal runs only when reversed is true, since 74 differs from 54 and 54 does not.
    if ((reversed ? 74 : 54) != 54) {
      lastIndex = (callIndex + 79) % 128;
      boolean odd = lastIndex % 2 != 0;
      char[] temp = new char[length];
      for (int i = 0; i < temp.length; i++) {
        temp[i] = result[(temp.length - i) - 1];
      }
      int token = (lastIndex + 99) % 128;
      callIndex = token;
      boolean even = token % 2 == 0;
      return new String(temp);
    }
    return new String(result);
  }

  /**
   * A new factory is built on every call; no instance is cached.
   */
  public static AlarmManagerFactory create(AlarmModule module,
      Provider<Context> contextProvider) {
    AlarmManagerFactory factory = new AlarmManagerFactory(module, contextProvider);
    int local = callIndex + 81;
    lastIndex = local % 128;
    boolean even = local % 2 == 0;
    if (even) {
      ((AlarmManagerFactory) null).hashCode();
      throw null;
    }
    return factory;
  }
}
