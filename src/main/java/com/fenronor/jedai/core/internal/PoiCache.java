/*
 * Holds a list of points of interest, a SharedPreferences file named from the given name plus a
 * decoded suffix, a last-known location and an enabled flag that starts false. decode() rebuilds
 * text by XORing each char after the first with its position times that first char and with a
 * static key. The key is set by the static initializer, so it is ready before the constructor
 * calls decode(). The fields are package-private, so other classes in this package read and change
 * them directly.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.List;

public class PoiCache {
  List<Poi> pois;
  final String name;
  SharedPreferences prefs;
  /**
   * transient only affects Java serialization: these fields are skipped when an instance is
   * serialized.
   */
  transient Context appContext;
  transient boolean enabled = false;
  Location lastLocation = null;
  static final JedAILogger LOG = JedAILogger.getLogger(PoiCache.class);

  public PoiCache(Context aContext, String aName) {
    this.appContext = aContext;
    this.name = aName;
    // Mode 0 is Context.MODE_PRIVATE, so only this app can read the preferences file.
    this.prefs = aContext.getSharedPreferences(aName + decode("").intern(), 0);
    this.pois = new ArrayList<>();
  }

  public final boolean isEnabled() {
    int oldState = counter;
    s = (oldState + 125) % 128;
    boolean v = enabled;
    int next = oldState + 99;
    s = next % 128;
    if (next % 2 != 0) {
      try {
        int zero = 17 / 0;
      } catch (Throwable t) {
        throw t;
      }
    }
    return v;
  }
  private static long xorKey;

  // counter and s are rolling counters; their parity selects some branches.
  private static int counter = 1;
  private static int s;

  /**
   * The first char is a seed rather than output, so the result is one char shorter than the input;
   * an empty input throws when the seed is read.
   */
  static String decode(String input) {
    counter = (s + 53) % 128;
    final char[] encryptedChars = input != null ? input.toCharArray() : null;
    final char initial = encryptedChars[0];
    char[] decrypted = new char[encryptedChars.length - 1];
    int i = 1;

    while (i < encryptedChars.length) {
      final long logicalIndex = i - 1;
      final char currentChar = encryptedChars[i];

      // The mask is (i times the seed) XOR the key, cut to its low 16 bits by the char cast; for
      // example, at i = 2 with seed s, the char is XORed with 2*s and the key.
      decrypted[(int) logicalIndex] = (char) (int) (currentChar ^ (i * initial) ^ xorKey);
      i++;
      counter = (s + 63) % 128;
    }
    return new String(decrypted);
  }

  static void initKey() {
    xorKey = 1235808994644114141L;
  }

  static {
    initKey();
    int i = counter + 77;
    s = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
  }
}
