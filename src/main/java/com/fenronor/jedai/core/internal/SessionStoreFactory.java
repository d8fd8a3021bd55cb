/*
 * Dagger factory that builds the AppPreferences value by passing the injected Context and
 * SharedPreferencesProvider to ServiceModule2.provideSettingsHelper. create only stores the module
 * and the two providers. Each get call resolves both providers again and calls the module again,
 * so scoping is left to whoever holds the factory. The message for the null check is built at
 * runtime by decode. The static counters are shared by all instances and rewritten on each call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionStoreFactory implements Factory {
  private static char xorChar;

  private static int obfuscationCounter;

  private static int xorKey;

  /**
   * Mask values mixed into each decoded character together with xorKey and xorChar.
   */
  private static long xorMask = -4316906955011204121L;

  private static int obfuscationSeed = 1;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesProvider> configProvider;

  private final ServiceModule2 module;

  private SessionStoreFactory(ServiceModule2 module, Provider<Context> contextProvider,
      Provider<SharedPreferencesProvider> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  /**
   * Use this instead of the private constructor; the counter update here does not affect the
   * stored providers.
   */
  public static SessionStoreFactory create(ServiceModule2 module,
      Provider<Context> contextProvider, Provider<SharedPreferencesProvider> configProvider) {
    SessionStoreFactory factory = new SessionStoreFactory(module, contextProvider, configProvider);
    obfuscationCounter = (obfuscationSeed + 111) % 128;
    return factory;
  }

  // Decodes an obfuscated string from the given key material.
  private static String decode(int offset, String input, char index,
                               String firstKey, String secondKey)
  {
    int branch = obfuscationCounter + 83;
    obfuscationSeed = branch % 128;
    char[] secondChars = null;
    if (branch % 2 == 0) {
      // always throws ArithmeticException
      int trap = 27 / 0;
      if (secondKey != null) {
        secondChars = secondKey.toCharArray();
      }
    } else if (secondKey != null) {
      secondChars = secondKey.toCharArray();
    }
    char[] firstChars = null;
    if (firstKey != null) {
      obfuscationCounter = (obfuscationSeed + 19) % 128;
      firstChars = firstKey.toCharArray();
    }
    char[] dataChars = null;
    if (input != null) {
      int step = obfuscationCounter + 31;
      obfuscationSeed = step % 128;
      dataChars = input.toCharArray();
      if (step % 2 == 0) {
        // always throws ArithmeticException
        int trap = 97 / 0;
      }
      obfuscationCounter = (obfuscationSeed + 113) % 128;
    }
    // firstKey needs at least one character and secondKey at least three, or these lines throw
    // before any output is made.
    char[] keyArray = firstChars.clone();
    char[] keyTail = secondChars.clone();
    // Before the loop, the first key character is mixed with index and the third tail character is
    // shifted by offset, so the same strings decode differently for different index and offset
    // values.
    keyArray[0] = (char) (index ^ keyArray[0]);
    keyTail[2] += (char) offset;
    int size = dataChars.length;
    char[] arr = new char[size];
    obfuscationCounter = (obfuscationSeed + 77) % 128;
    int check = 0;
    while (check < size)
    {
      int step = obfuscationCounter + 21;
      obfuscationSeed = step % 128;
      if (step % 2 == 0)
      {
        KeyStream.advance(keyArray, keyTail, check);
        arr[check] = (char) (int) (((dataChars[check] | keyArray[(check + 3) * 4]) & xorMask) % xorKey ^ xorChar);
        check += 84;
        continue;
      }
      // KeyStream.advance updates both key arrays for this position first. The output character is
      // then the input character XOR the key character at (check + 3) % 4 and the static masks, so
      // output keeps the input's length.
      KeyStream.advance(keyArray, keyTail, check);
      arr[check] = (char) (int) (dataChars[check] ^ keyArray[(check + 3) % 4] ^ xorMask ^ xorKey ^ xorChar);
      check++;
    }
    return new String(arr);
  }

  @Override
  public final Object get() {
    obfuscationSeed = (obfuscationCounter + 25) % 128;
    // If the module returns null, checkNotNull throws NullPointerException with the decoded text
    // as its message; otherwise the module's value is returned unchanged.
    AppPreferences preferences = Preconditions
        .checkNotNull(module.provideSettingsHelper(contextProvider.get(), configProvider.get()),
            decode(0, "", '\u50e4', "", "").intern());
    obfuscationCounter = (obfuscationSeed + 67) % 128;
    return preferences;
  }
}
