/*
 * Holds ITEMS, a one-element array built once in the static initialiser. The initialiser first
 * runs initKey to set the XOR key, then decodes four strings and joins the third and fourth with
 * FormatUtils.formatPair.
 */
package com.fenronor.jedai.core.internal;

public final class StringTable3 {
  public static final String[] ITEMS;
  private static int index = 1;
  private static int counter = 0;
  private static long key;

  /**
   * The first char of encoded is the seed, and each later char at position i is XORed with i *
   * seed and with key, so the output is one char shorter than the input.
   */
  private static String decodeString(String encoded) {
    counter = (index + 11) % 128;
    boolean odd = counter % 2 != 0;
    char[] data = encoded != null ? encoded.toCharArray() : null;
    int seed = data[0];
    char[] out = new char[data.length - 1];
    for (int i = 1; (i < data.length ? 1 : 0) == 1; i++) {
      counter = (index + 89) % 128;
      boolean parity = counter % 2 == 0;
      out[i - 1] = (char) (data[i] ^ (i * seed) ^ key);
    }
    return new String(out);
  }
  static {
    {
      // Must run before the decodeString calls below, because each of them reads key.
      initKey();
    }
    decodeString("").intern();
    decodeString("").intern();
    String str2 = decodeString("").intern();
    String str3 = decodeString("").intern();
    ITEMS = new String[] {
      FormatUtils.formatPair(str2, str3),
    };
    index = (counter + 71) % 128;
    boolean b = (counter + 71) % 128 % 2 == 0;
  }
  static void initKey() {
    key = -8929135215892743365L;
  }
}
