/*
 * Builds an English-locale message from an HTTP status code and an operation name. formatMessage
 * chooses one of five decoded labels by status code and inserts it into a decoded pattern. Every
 * label and the pattern come from decodeString, which decrypts character pairs with the four
 * static keys.
 */
package com.fenronor.jedai.core.internal;

import java.util.Locale;

public final class HttpErrorMessages {

  public static String formatMessage(int statusCode, String operation) {
    String errName;
    // Only 404, 409, 412 and 428 get their own label. Any other code, including 200 or a negative
    // value, falls through to the default label.
    switch (statusCode) {
      case 404:
        errName = decodeString("").intern();
        break;
      case 409:
        errName = decodeString("").intern();
        break;
      case 412:
        errName = decodeString("").intern();
        break;
      case 428:
        errName = decodeString("").intern();
        break;
      default:
        errName = decodeString("").intern();
    }

    // Locale.ENGLISH fixes formatting regardless of device locale; the label is the first format
    // argument and operation the second.
    return String.format(Locale.ENGLISH,decodeString("").intern(),errName,operation);
  }
  /**
   * These four keys are passed to every decrypt call, so changing any of them changes every
   * decoded string in this class.
   */
  private static char key2 = '\udc4e';
  private static char key4 = '\u68f3';
  private static char key3 = '\uf05b';
  private static char key1 = '\u8f7a';

  // The first decoded character holds the length of the resulting string.
  private static String decodeString(String encoded) {
    char[] input;
    if (encoded != null) {
      input = encoded.toCharArray();
    } else {
      input = (char [])null;
    }
    int length = input.length;
    char[] output = new char[length];
    int pos = 0;
    char[] pair = new char[2];
    // The loop reads input[pos + 1] on each pass, so the encoded text is expected to have an even
    // number of characters.
    while (pos < length) {
      pair[0] = input[pos];
      pair[1] = input[pos + 1];
      // TeaDecryptor.decrypt rewrites the two-character pair in place, which is why pair is copied
      // back into output afterwards.
      TeaDecryptor.decrypt(pair, key1, key2, key3, key4);
      output[pos] = pair[0];
      output[pos + 1] = pair[1];
      pos += 2;
    }
    // The length character at output[0] is skipped, so decoding a four-character input whose first
    // character decodes to 2 returns output[1] and output[2].
    return new String(output, 1, output[0]);
  }
}
