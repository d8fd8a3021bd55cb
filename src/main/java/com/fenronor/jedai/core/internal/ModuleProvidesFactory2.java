/*
 * Supplies an EventSink from ActivityRecognitionModule, built with a LocationUpdater taken from
 * the injected provider. A null sink is rejected with a message produced by decode, which maps
 * each input element, read from the end backward, through a static table, shifted by offset and
 * lowered by decodeBase.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleProvidesFactory2 implements Factory<EventSink> {
  private final ActivityRecognitionModule module;

  private final Provider<LocationUpdater> provider;

  private ModuleProvidesFactory2(ActivityRecognitionModule module, Provider<LocationUpdater> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ModuleProvidesFactory2 create(ActivityRecognitionModule module, Provider<LocationUpdater> provider) {
    return new ModuleProvidesFactory2(module, provider);
  }

  @Override
  public final EventSink get() {
    // The provider is queried on every get(), so each call hands the module whatever the provider
    // returns at that moment.
    return Preconditions.checkNotNull(this.module.provideEventSink(this.provider.get()), decode(null, 127, null, "").intern());
  }

  /**
   * Decodes an obfuscated string by looking its reversed input up in the decode table.
   */
  private static String decode(String chars, int offset, int[] indices, String bytes) {
    try {
      byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
      char[] charData = chars != null ? chars.toCharArray() : null;
      char[] table = decodeTable;
      int base = decodeBase;
      // Byte input takes priority; the index array is used only when both flags are off.
      if (useByteInput) {
        int length = byteData.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
          // Java bytes are signed, so ISO-8859-1 characters above 0x7F give negative values before
          // offset is added.
          result[i] = (char) (table[byteData[length - 1 - i] + offset] - base);
        }
        return new String(result);
      }
      if (!useCharInput) {
        int length = indices.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
          result[i] = (char) (table[indices[length - 1 - i] - offset] - base);
        }
        return new String(result);
      }
      int length = charData.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        result[i] = (char) (table[charData[length - 1 - i] - offset] - base);
      }
      return new String(result);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static int decodeBase = 169;
  private static boolean useCharInput = true;
  private static char[] decodeTable = { };
  private static boolean useByteInput = true;
}
