/*
 * Dagger factory that supplies a LocationGeofenceListener by passing a GeofenceManager from the
 * injected provider to PlatformModule.provideGeofenceListener. create stores both dependencies in
 * a new instance, and get calls the module again on every invocation. A null result fails with a
 * message built by decode, which rebuilds strings from slices of the static encodedChars table.
 * Both public methods also step the shared counters phase and cycle modulo 128.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ServiceFactory8 implements Factory {
  private static int cycle;

  private static int phase = 1;

  // Source table that decode slices by offset and length.
  private static char[] encodedChars = new char[]{};

  private final PlatformModule module;

  private final Provider<GeofenceManager> providerProvider;

  private ServiceFactory8(PlatformModule module, Provider<GeofenceManager> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public final Object get() {
    int generatePseudoRandomSequence = cycle + 107;
    phase = generatePseudoRandomSequence % 128;
    int remainder = generatePseudoRandomSequence % 2;
    // checkNotNull throws NullPointerException with the decoded message if the module returns
    // null, and otherwise returns its argument.
    LocationGeofenceListener result = Preconditions.checkNotNull(module.provideGeofenceListener(providerProvider.get()), ServiceFactory8.decode("", new int[]{}, true).intern());
    int nextStep = phase + 59;
    cycle = nextStep % 128;
    if ((nextStep % 2 == 0) ? true : false) {
      return result;
    }
    int trap = 61 / 0;
    return result;
  }

  public static ServiceFactory8 create(PlatformModule module,
      Provider<GeofenceManager> providerProvider) {
    ServiceFactory8 result = new ServiceFactory8(module, providerProvider);
    int generateRandomTextSequence = cycle + 77;
    phase = generateRandomTextSequence % 128;
    int remainder = generateRandomTextSequence % 2;
    return result;
  }

  // The unchecked cast to T is erased, so any Throwable, checked or not, passes through without a
  // throws clause. The RuntimeException return type lets callers write throw rethrow(th).
  private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
    throw (T) th;
  }

  // parts holds the start offset into encodedChars, the length, a subtractive shift and a rotation
  // count, in that order.
  private static String decode(String encodedString, int[] parts, boolean isReversed) {
    try {
      Object obj = encodedString;
      if (encodedString != null) {
        int step = phase + 123;
        cycle = step % 128;
        int remainder = step % 2;
        // ISO-8859-1 maps each char to exactly one byte, so bytes lines up index by index with the
        // characters.
        obj = encodedString.getBytes("ISO-8859-1");
      }
      byte[] bytes = (byte[]) obj;
      int position = 0;
      int index = parts[0];
      int strLength = parts[1];
      int shift = parts[2];
      int constantKey = parts[3];
      char[] charArray = encodedChars;
      char[] chars = new char[strLength];
      System.arraycopy(charArray, index, chars, 0, strLength);
      if (bytes != null) {
        char[] decoded = new char[strLength];
        char previous = 0;
        // Each output char depends on the previous output char: with rotate 'M' it is twice the
        // input minus previous, so inputs 3 then 5 give 6 then 4.
        for (int k = 0; k < strLength; k++) {
          char rotate = 77;
          if (bytes[k] == 1) {
            rotate = 'S';
          }
          if (rotate != 'M') {
            int step = phase + 25;
            cycle = step % 128;
            if (step % 2 != 0) {
              decoded[k] = (char) ((chars[k] >>> 0) % 1 % previous);
            } else {
              decoded[k] = (char) ((chars[k] << 1) + 1 - previous);
            }
          } else {
            decoded[k] = (char) ((chars[k] << 1) - previous);
          }
          previous = decoded[k];
        }
        chars = decoded;
      }
      // Rotate the characters left by constantKey positions
      if (constantKey > 0) {
        char[] copy = new char[strLength];
        System.arraycopy(chars, 0, copy, 0, strLength);
        // Example: "abcde" with constantKey 2 gives split 3, copies "ab" to positions 3..4 and
        // "cde" to 0..2, producing "cdeab".
        int split = strLength - constantKey;
        System.arraycopy(copy, 0, chars, split, constantKey);
        System.arraycopy(copy, constantKey, chars, 0, split);
      }
      // Reverses the whole slice in place of the rotated array, so "cdeab" becomes "baedc".
      if (isReversed) {
        int step = phase + 63;
        cycle = step % 128;
        int remainder = step % 2;
        char[] reversed = new char[strLength];
        for (int k = 0; k < strLength; k++) {
          reversed[k] = chars[strLength - k - 1];
        }
        chars = reversed;
      }
      if (shift > 0) {
        int step = cycle + 31;
        phase = step % 128;
        int remainder = step % 2;
        while (position < strLength) {
          int current = cycle;
          int next = current + 99;
          phase = next % 128;
          int nextRemainder = next % 2;
          // Subtracts parts[2] from every char, so with a shift of 1, 'e' becomes 'd'.
          chars[position] = (char) (chars[position] - parts[2]);
          position++;
          int after = current + 113;
          phase = after % 128;
          int afterRemainder = after % 2;
        }
      }
      return new String(chars);
    } catch (Throwable th) {
      // Any failure, including the checked UnsupportedEncodingException, propagates unchanged
      // through rethrow.
      throw rethrow(th);
    }
  }
}
