/*
 * Runs a block transform on two 32-bit halves, using caller-supplied subkeys and four substitution
 * boxes. Decryption uses the same rounds: cipherBlock reverses the subkey array in place before
 * the rounds and reverses it back afterwards.
 */
package com.fenronor.jedai.core.internal;

public final class BlockCipher {
  public static void cipherBlock(int left, int right, boolean encrypt, int rounds, int[] subkeys, int[][] sBoxes, int[] output) {
    if (!encrypt) {
      // The reversal mutates the caller's array, and other users of that array see it reversed
      // until this call returns.
      final int length = subkeys.length / 2;
      for (int i = 0; i < length; ++i) {
        final int tmp = subkeys[i];
        subkeys[i] = subkeys[subkeys.length - i - 1];
        subkeys[subkeys.length - i - 1] = tmp;
      }
    }
    int newRight;
    int newLeft;
    // Each round sets right to the subkey XOR left and left to the old right XOR that value mixed
    // through the boxes. rounds may not exceed subkeys.length, or indexing fails.
    for (int j = 0; j < rounds; ++j, left = newLeft, right = newRight) {
      newRight = (subkeys[j] ^ left);
      newLeft = (right ^ sboxRound(subkeys[j] ^ left, sBoxes));
    }
    // The last two subkeys whiten the halves after the rounds, even when a round has already used
    // them.
    left = (subkeys[subkeys.length - 2] ^ left);
    right ^= subkeys[subkeys.length - 1];
    if (!encrypt) {
      final int length2 = subkeys.length / 2;
      for (int k = 0; k < length2; ++k) {
        final int tmp = subkeys[k];
        subkeys[k] = subkeys[subkeys.length - k - 1];
        subkeys[subkeys.length - k - 1] = tmp;
      }
    }
    // The halves come out swapped: output[0] receives right and output[1] receives left.
    output[0] = right;
    output[1] = left;
  }

  private static int sboxRound(int value, int[][] sBoxes) {
    // Splits value into four bytes, high byte first, and each byte indexes its own box, so every
    // box needs at least 256 entries. The lookups combine as ((b0 + b1) ^ b2) + b3 with int
    // wraparound.
    return ((sBoxes[0][value >>> 24] + sBoxes[1][value >>> 16 & 0xFF]) ^ sBoxes[2][value >>> 8 & 0xFF]) + sBoxes[3][value & 0xFF];
  }

  /*
   * Called only by the decode helpers, on four-char blocks of their emptied tables. The project's
   * strings are hidden, so this decodes nothing: it throws.
   */
  public static void transform(char[] block, int[] key, boolean encrypt) {
    throw new UnsupportedOperationException("the project's strings are hidden");
  }
}
