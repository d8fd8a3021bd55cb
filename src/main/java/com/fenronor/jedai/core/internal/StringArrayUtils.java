/*
 * Static string helpers. formatTemplate fills a decoded template with a package name and a method
 * name. The two concat methods flatten several string arrays into one, keeping their order. decode
 * rebuilds text from the static stride tables. The methods also update the shared counter and
 * counterState fields.
 */
package com.fenronor.jedai.core.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class StringArrayUtils {

  public static String formatTemplate(String pkg, String method) {
    counterState = (counter + 55) % 128;
    // Arguments go in this order: pkg, method with matches of the decoded regex removed, pkg
    // again, then method unchanged. Locale.ENGLISH keeps formatting the same on any device locale.
    String formatted = String
        .format(Locale.ENGLISH, decode((byte) -46, -1334482460, (short) -4, -76, 1314749823).intern(),
            pkg, method.replaceAll(decode((byte) 22, -1334482413, (short) -124, -123, 1314749800).intern(), ""), pkg,
            method);
    counterState = (counter + 95) % 128;
    return formatted;
  }

  public static String[] concatArrays(String[][] arrays) {
    List<String> result = new ArrayList<>();
    int length = arrays.length;
    counterState = (counter + 71) % 128;
    int i = 0;
    while (i < length) {
      int step = counter + 15;
      counterState = step % 128;
      // Arrays.asList wraps each inner array so addAll appends its items in order; a null inner
      // array throws NullPointerException.
      result.addAll(Arrays.asList(arrays[i]));
      // odd steps skip ahead
      if (step % 2 != 0) {
        i += 88;
      } else {
        i++;
      }
    }
    // An empty outer array gives an empty result.
    return result.toArray(new String[result.size()]);
  }

  public static String[] concatVarargArrays(String[]... args) {
    List<String> result = new ArrayList<>();
    // With no arguments, args is empty and nothing is added.
    for (String[] s : args) {
      counter = (counterState + 121) % 128;
      result.addAll(Arrays.asList(s));
    }
    String[] joined = result.toArray(new String[result.size()]);
    int check = counterState + 41;
    counter = check % 128;
    if (check % 2 != 0) {
      return joined;
    }
    throw new NullPointerException();
  }

  // Decodes an obfuscated string from the stride tables.
  private static String decode(byte offset, int start, short stride, int nameLen, int seed) {
    StringBuilder buff = new StringBuilder();
    int base = toffset_str;
    int end = nameLen + base;
    // A computed length of -1 means the real length is read from the table at
    // StringArrayUtils.start + start.
    boolean fromTable = end == -1;
    if (fromTable) {
      byte[] bytes = stride_arr;
      if (bytes != null) {
        end = (byte) (bytes[StringArrayUtils.start + start] + base);
      } else {
        end = (short) (stride_str[StringArrayUtils.start + start] + base);
      }
    }
    // A length of zero or less yields an empty string.
    if (end > 0) {
      counter = (counterState + 29) % 128;
      int y = start + end - 2 + StringArrayUtils.start + (fromTable ? 1 : 0);
      char c = (char) (seed + seedKey);
      buff.append(c);
      // Each later character adds a table delta XOR offset to the previous one. The table is read
      // from index y downward, and char arithmetic wraps modulo 65536.
      for (int x = 1; x < end; x++) {
        counter = (counterState + 37) % 128;
        byte[] bytes = stride_arr;
        short delta;
        if (bytes != null) {
          delta = (byte) (bytes[y] + stride);
        } else {
          delta = (short) (stride_str[y] + stride);
        }
        y--;
        c += delta ^ offset;
        buff.append(c);
      }
    }
    return buff.toString();
  }

  /**
   * Shared by all methods; each update takes a value modulo 128, so once set they stay within
   * 0..127.
   */
  private static int counterState;
  private static int counter = 1;
  private static int seedKey = -1314749756;
  private static short[] stride_str;
  private static byte[] stride_arr = {};
  private static int start = 1334482460;
  private static int toffset_str = 124;
}
