/*
 * Updates slot (index + 3) % 4: the seed slot gets a remainder mod 65535 of a product with 32718
 * plus an alphabet carry, and the alphabet slot gets a quotient by 65535.
 */
package com.fenronor.jedai.core.internal;

public final class CipherHelper {
  public static void mixBlock(char[] seed, char[] alphabet, int index) {
    final char c = (char)((seed[index % 4] * 32718 + alphabet[(index + 2) % 4]) % 65535);
    final int n = (index + 3) % 4;
    alphabet[n] = (char)((seed[n] * 32718 + alphabet[(index + 2) % 4]) / 65535);
    seed[n] = c;
  }
}
