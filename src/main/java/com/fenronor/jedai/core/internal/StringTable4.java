/*
 * Fills the strings array when the class loads. initTables sets the lookup state, decrypt maps
 * codes through alphabet minus shift, and StringDecryptor combines two decrypted values into the
 * one stored entry.
 */
package com.fenronor.jedai.core.internal;

public final class StringTable4 {
  public static final String[] strings;

  private static char[] alphabet;

  private static int shift;

  private static boolean useTable;

  private static boolean reversed;

  /**
   * Picks its code source by flag: with reversed set it reads encoded's bytes, otherwise with
   * useTable it reads seed's chars, otherwise it reads mapping. Output position i takes the code
   * at length - 1 - i, so codes {5, 7} with offset 0 give alphabet[7] - shift, then alphabet[5] -
   * shift. The byte source adds offset, while the other two subtract it.
   */
  private static String decrypt(String seed, int offset, int[] mapping, String encoded) {
    try {
      final byte[] bytes = encoded != null ? encoded.getBytes("") : null;
      final char[] chars = seed != null ? seed.toCharArray() : null;
      final char[] alphabet = StringTable4.alphabet;
      final int shift = StringTable4.shift;
      if (reversed) {
        final int length = bytes.length;
        final char[] value = new char[length];
        for (int i = 0; i < length; ++i) {
          value[i] = (char) (alphabet[bytes[length - 1 - i] + offset] - shift);
        }
        return new String(value);
      }
      if (useTable) {
        final int length = chars.length;
        final char[] value = new char[length];
        for (int i = 0; i < length; ++i) {
          value[i] = (char) (alphabet[chars[length - 1 - i] - offset] - shift);
        }
        return new String(value);
      }
      final int length = mapping.length;
      final char[] value = new char[length];
      for (int i = 0; i < length; ++i) {
        value[i] = (char) (alphabet[mapping[length - 1 - i] - offset] - shift);
      }
      return new String(value);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * These values must be set before the static block calls decrypt, which reads all four.
   */
  static void initTables() {
    shift = 200;
    useTable = true;
    alphabet = new char[0];
    reversed = true;
  }

  // Rethrows any throwable, checked ones included, without wrapping it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    initTables();
    // This first result is interned but not kept. The array entry comes from two further calls.
    decrypt(null, 127, null, "").intern();
    strings = new String[] { StringDecryptor.decrypt(decrypt(null, 127, null, "").intern(), decrypt(null, 127, null, "").intern()) };
  }
}
