/*
 * Dagger factory that builds the StateProvider by passing the StateProvider2 taken from the
 * injected provider to StateModule.provideState on each get call. A null result is rejected by
 * Preconditions.checkNotNull, whose message the local decodeString builds from a static char table
 * and seed.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PoiFinderFactory implements Factory {
  private final StateModule module;

  private final Provider<StateProvider2> provider;

  /**
   * Private, so instances come only from create.
   */
  private PoiFinderFactory(StateModule module, Provider<StateProvider2> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static PoiFinderFactory create(StateModule module, Provider<StateProvider2> provider) {
    PoiFinderFactory factory = new PoiFinderFactory(module, provider);
    int i = cursorAlt + 19;
    cursor = i % 128;
    // Returns the factory only when cursorAlt + 19 is even; with cursorAlt at 1 the sum is 20 and
    // the factory is returned, while an odd sum reaches the throw.
    if ((i % 2 != 0 ? 79 : '6') != 79) {
      return factory;
    }
    throw null;
  }

  @Override
  public final Object get() {
    int i = cursor + 37;
    cursorAlt = i % 128;
    StateProvider state;
    String message;
    // Both branches call provideState the same way; only the message start index and length
    // differ, picked by the parity of cursor + 37, so an odd sum such as 57 selects index 0 and
    // length 56.
    if ((i % 2 == 0 ? '<' : 'K') != 60) {
      state = module.provideState(provider.get());
      message = decodeString('\0', 0, 56);
    } else {
      state = module.provideState(provider.get());
      message = decodeString('\0', 1, 4);
    }
    return (StateProvider) Preconditions.checkNotNull(state, message.intern());
  }

  private static String decodeString(char ch, int index, int num) {
    int i = cursor + 105;
    cursorAlt = i % 128;
    if (i % 2 == 0) {
    }
    char[] array = new char[num];
    int i2 = 0;
    while (i2 < num) {
      int i3 = cursor + 53;
      cursorAlt = i3 % 128;
      if (i3 % 2 == 0);
      // Each char is ch XOR (position times seed) XOR charTable[index + position], cut to 16 bits,
      // and the result always has exactly num chars.
      array[i2] = (char) (ch ^ ((long) i2 * seed) ^ (long) charTable[index + i2]);
      i2 += 1;
      int i4 = cursorAlt + 123;
      cursor = i4 % 128;
      if (i4 % 2 == 0);
    }
    return new String(array);
  }

  private static long seed = -8495270733303682430L;
  private static int cursor;

  private static char[] charTable = new char[]{};
  private static int cursorAlt = 1;
}
