/*
 * Builds the column-name array COLUMNS once at class load; each entry joins two strings from
 * decode through StringArrayUtils.formatTemplate. The static block must run resetState before any
 * decode call, because decode folds counter, seed and key into every output char. decode copies a
 * key and a four-char counter block, perturbs them with salt and shift, then walks the text,
 * letting CipherHelper.mixBlock refresh the key block before each char is combined.
 */
package com.fenronor.jedai.core.internal;

import android.provider.BaseColumns;

public final class TableColumns implements BaseColumns {
  private static char key;

  private static int counter;

  private static int step;

  private static long seed;

  public static final String[] COLUMNS;
  
  private static int state;

  static {
    state = 1;
    // Must precede the COLUMNS initialiser, since decode reads key, seed and counter.
    resetState();
    COLUMNS = new String[]{StringArrayUtils.formatTemplate(decode(-1729050549,
        "",
        '\ua49a', "", "\0\0\0\0").intern(),
        decode(0,
        "",
        '\0', "", "\0\0\0\0").intern()),
        StringArrayUtils.formatTemplate(decode(-1729050549,
        "",
        '\ua49a', "", "\0\0\0\0").intern(),
        decode(-114913246, "", '\0',
        "", "\0\0\0\0").intern()),
        StringArrayUtils.formatTemplate(decode(-1729050549,
        "",
        '\ua49a', "", "\0\0\0\0").intern(),
        decode(0, "", '\0', "",
        "\0\0\0\0").intern())};
    int next = step + 111;
    state = next % 128;
    if ((next % 2 != 0 ? 1 : 0) != 1) {
      try {
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    }
  }
  
  // Decodes an obfuscated name with a keyed stream mixed by CipherHelper.
  private static String decode(int shift, String encoded, char salt, String keyText, String nonceText) {
    Object keySource = keyText;
    Object textSource = encoded;
    char[] nonce = (char[]) (nonceText != null ? nonceText.toCharArray() : nonceText);
    if (keyText != null) {
      int next = state + 1;
      step = next % 128;
      if ((next % 2 != 0 ? 1 : 0) != 0) {
        keyText.toCharArray();
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      keySource = keyText.toCharArray();
    }
    char[] keyChars = (char[]) keySource;
    if (encoded != null) {
      int next = state + 23;
      step = next % 128;
      if (next % 2 != 0) {
        encoded.toCharArray();
        try {
          throw null;
        } catch (Throwable e) {
          throw e;
        }
      }
      textSource = encoded.toCharArray();
    }
    char[] text = (char[]) textSource;
    // Clones keep the caller's strings untouched; salt then changes only the first key char and
    // shift only the third counter char, so keyText needs at least one char and nonceText at least
    // three.
    char[] block = keyChars.clone();
    char[] counterBlock = nonce.clone();
    block[0] = (char) (salt ^ block[0]);
    counterBlock[2] += (char) shift;
    int length = text.length;
    char[] output = new char[length];
    int index = 0;
    while ((index < length ? 1 : 0) != 0) {
      int next = state + 105;
      step = next % 128;
      if (next % 2 != 0) {
        CipherHelper.mixBlock(block, counterBlock, index);
        output[index] = (char) (int) (((text[index] | block[index - 5 - 4]) - seed - counter) % key);
        index += 24;
      } else {
        CipherHelper.mixBlock(block, counterBlock, index);
        // One char per step: index 0 uses block[3], index 1 uses block[0], so the key block needs
        // at least four chars.
        output[index] = (char) (int) (text[index] ^ block[(index + 3) % 4] ^ seed ^ counter ^ key);
        index++;
      }
      int after = state + 11;
      step = after % 128;
      int afterParity = after % 2;
    }
    return new String(output);
  }

  /**
   * Sets the three values decode mixes in; calling it again restores them.
   */
  static void resetState() {
    counter = 0;
    seed = 0L;
    key = '\u70f2';
  }
}
