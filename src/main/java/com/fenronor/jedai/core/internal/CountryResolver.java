/*
 * Resolves a latitude/longitude pair to a country code with the Android Geocoder in an English
 * locale. When the lookup gives no address or fails, it returns a default string from decode
 * instead. decode depends on cipherKey, which the static initializer sets before any call.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CountryResolver {
  /**
   * Set once in the static block. decode clones it on every call, so the block transform never
   * touches the shared key.
   */
  private static int[] cipherKey;
  private static final JedAILogger logger;
  private final Context context;

  static {
    initKey();
    logger = JedAILogger.getLogger(CountryResolver.class);
  }

  @Inject
  public CountryResolver(Context context) {
    this.context = context;
  }

  public final String resolveCountryCode(double latitude, double longitude) {
    List<Address> addresses;
    String countryCode = null;
    try {
      // Asks for at most one result, and only the first address's country code is used.
      addresses = new Geocoder(context, Locale.ENGLISH).getFromLocation(latitude, longitude, 1);

      if (addresses != null) {
        if (addresses.size() > 0) countryCode = addresses.get(0).getCountryCode();
      }
    } catch (Throwable e) {
      logger.error(
          decode(new int[] {}, 48).intern(),
          e.getMessage());
    }
    return countryCode != null ? countryCode : decode(new int[] {}, 7).intern();
  }

  // Decrypts pairs of ints as 4-char blocks with the cipher key and returns the first length chars.
  public static String decode(int[] data, int length) {
    char[] block = new char[4];
    // Each int gives two chars, its high and low 16 bits, so n ints yield 2n chars. For example, 4
    // ints give 8 chars, and only the first length are returned.
    char[] chars = new char[data.length << 1];
    int[] key = cipherKey.clone();
    for (int i = 0; i < data.length; i += 2) {
      int first = data[i];
      block[0] = (char) (first >> 16);
      block[1] = (char) first;
      int second = data[i + 1];
      block[2] = (char) (second >> 16);
      block[3] = (char) second;
      XteaCipher.processBlock(block, key, false);
      int position = i << 1;
      chars[position] = block[0];
      chars[position + 1] = block[1];
      chars[position + 2] = block[2];
      chars[position + 3] = block[3];
    }
    return new String(chars, 0, length);
  }

  static void initKey() {
    cipherKey = new int[] {};
  }
}
