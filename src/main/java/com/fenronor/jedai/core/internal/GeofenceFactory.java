/*
 * Dagger factory that builds the geofence object by passing the GeofenceManager from its provider
 * to PlatformModule.provideJedAIGeofence. A null result is rejected through
 * Preconditions.checkNotNull, whose message is built by decodeString from the static char table.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceFactory implements Factory {
  private final PlatformModule module;

  private final Provider<GeofenceManager> provider;

  private GeofenceFactory(PlatformModule module,
      Provider<GeofenceManager> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static GeofenceFactory create(PlatformModule module,
      Provider<GeofenceManager> provider) {
    return new GeofenceFactory(module, provider);
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.provideJedAIGeofence(provider.get()), decodeString(null, new int[]{}, true).intern());
  }

  static {
    initTable();
  }

  static void initTable() {
      table = new char[]{};
  }

  /**
   * ints holds the start offset in table, the length, a value to subtract and a rotation count.
   * The method copies the slice, rebuilds it from bytes when bytes is given, rotates it left,
   * reverses it if hasReverse is set, and then subtracts the value from every char.
   */
  private static String decodeString(String bytes, int[] ints, boolean hasReverse) {
      try {
          byte[] data = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
          int dataOffset = ints[0];

          int dataLength = ints[1];
          int padding = ints[2];
          int chunkSize = ints[3];
          char[] chars = table;
          char[] output = new char[dataLength];
          System.arraycopy(chars, dataOffset, output, 0, dataLength);
          if (data != null) {
              char[] buffer = new char[dataLength];
              char lastValue = 0;
              for (int i = 0; i < dataLength; i++) {
                  if (data[i] == 1) {
                      // Each char becomes twice the table char, plus the bit from data, minus the
                      // previous result. For example, table char 3, bit 1 and previous 2 give
                      // 6+1-2=5.
                      buffer[i] = (char) ((output[i] << 1) + 1 - lastValue);
                  } else {
                      buffer[i] = (char) ((output[i] << 1) - lastValue);
                  }
                  lastValue = buffer[i];
              }
              output = buffer;
          }
          // Rotates left by chunkSize. With length 5 and chunkSize 2, abcde becomes cdeab.
          if (chunkSize > 0) {
              char[] buffer = new char[dataLength];
              System.arraycopy(output, 0, buffer, 0, dataLength);
              System.arraycopy(buffer, 0, output, dataLength - chunkSize, chunkSize);
              System.arraycopy(buffer, chunkSize, output, 0, dataLength - chunkSize);
          }
          if (hasReverse) {
              char[] buffer = new char[dataLength];
              for (int i = 0; i < dataLength; i++) {
                  buffer[i] = output[dataLength - i - 1];
              }
              output = buffer;
          }
          int threshold = padding;
          // The break makes this loop run at most once, so it acts as an if on a positive padding.
          while (!(threshold <= 0)) {
              for (int i = 0; i < dataLength; i++) {
                  output[i] -= ints[2];
              }
              break;
          }
          return new String(output);
      } catch (Throwable threw) {
          // Passes any failure, such as an encoding or index error, to the caller unchanged and
          // without wrapping.
          throw rethrow(threw);
      }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
  }

  private static char[] table;
}
