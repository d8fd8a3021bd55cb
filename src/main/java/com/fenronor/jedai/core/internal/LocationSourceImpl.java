/*
 * Returns the most recent device location as a pair of a number and a Location, first from the
 * recorder if an entry newer than a cutoff exists. Otherwise, while the screen is on, it registers
 * a one-shot listener on a dedicated handler and blocks until a location arrives or a timeout
 * passes. It then reads the recorder again. The nested listener writes each delivered location
 * into the recorder before releasing the latch the caller waits on, so the second query can see
 * it.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class LocationSourceImpl implements LocationSource2 {

  private final CacheManager updater;
  /**
   * Callbacks run on this handler while requestFreshLocation blocks the caller in await, so if it
   * used the caller's looper the callback could not run and every wait would end by timeout.
   */
  private final Handler handler;

  private final Context context;
  private final SystemTime time;
  private final LocationRecorder cache;
  private final DeviceInfo settings;

  @Inject
  public LocationSourceImpl(Context context, SystemTime time, LocationRecorder cache,
                            DeviceInfo settings, CacheManager getter,
                            @Named("location-fetcher") Handler handler) {
    this.context = context;
    this.time = time;
    this.cache = cache;
    this.settings = settings;
    this.updater = getter;
    this.handler = handler;
  }

  @Override
  public Pair<Long, Location> getLastLocation() {
    // Holds a point in time, not an age: with now at 100000 and a max age of 60000 the cutoff
    // passed to the query is 40000.
    long maxAge = time.currentTimeMillis() - MAX_AGE_MS;
    Pair<Long, Location>result = this.cache.queryLocationById(maxAge, true);

    // These strings feed only the debug log, and a placeholder replaces any null part of the
    // result.
    String longValue;
    if(result == null){
      longValue=decode('\ue5df', 62, 4).intern();
    }else{
      longValue=result.first!=null?result.first.toString():decode('\ue5df', 62, 4).intern();
    }

    String locationValue;
    if(result == null || result.second == null){
      locationValue=decode('\ue5df', 62, 4).intern();
    }else{
      locationValue=result.second.toString();
    }

    logger.fine(decode('\u2023', 66, 93).intern(), maxAge, longValue, locationValue);

    // When nothing recent is stored and the screen is off, no fresh request is made and null is
    // returned.
    if (result == null && !settings.isScreenOn(context)) {
      logger.warning(decode('\u0624', 0, 62).intern());
    } else if (result == null) {
      // no fresh enough / valid location found
      result = this.requestFreshLocation();
    }

    return result;
  }

  /**
   * The result comes from the recorder rather than the listener, so even after a timeout the query
   * still runs and may return an older entry or null.
   */
  private Pair<Long, Location> requestFreshLocation() {
    CountDownLatch locationRequestDoneSignal = new CountDownLatch(1);
    LocationListener listener = new LatchLocationListener(locationRequestDoneSignal);
    Pair<Long, Location> locationResult = null;
    try {
      logger.fine(decode('\u0343', 159, 32).intern());

      updater.requestLocationUpdatesOnHandler(listener, 1L, handler);
      logger.fine(decode('\0', 191, 29).intern());
      // await returns false on timeout, and the code goes on to query anyway.
      boolean signalled = locationRequestDoneSignal.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
      if(!signalled){
        logger.warning(decode('\0', 220, 43).intern(),TIMEOUT_MS);
      }

      locationResult = this.cache.queryLastLocation(decode('\0', 263, 10).intern(),
          new String[]{decode('\u67b2', 273, 5).intern()});
      if(locationResult != null){
        logger.fine(decode('\0', 305, 63).intern(), locationResult.first, locationResult.second);
      }else{
        logger.warning(decode('\0', 278, 27).intern());
      }

    } catch (InterruptedException e) {
      logger.error(e, decode('\0', 368, 29).intern());
    } finally {
      // Runs whether the wait was signalled, timed out or interrupted, so the listener stops
      // receiving updates once this method returns.
      updater.stopLocationUpdates(listener);
    }
    return locationResult;
  }

  // Decodes an obfuscated string literal from the encoded character table.
  private static String decode(char key, int offset, int length) {
    char[] result = new char[length];
    for (int i = 0; i < length; i++) {
      // Each char is the table char XOR the index times the long key XOR the char key, and the
      // cast keeps only the low 16 bits.
      result[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
    }
    return new String(result);
  }

  /**
   * Called from the static block, so the table and key are set before any decode call.
   */
  static void initDecoder() {
    decodeKey = 5269439074985398639L;
    encodedChars = new char[]{};
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original throwable is thrown unchanged; the RuntimeException
    // return type lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }

  /**
   * An inner, non-static class, so it can reach the outer instance's recorder.
   */
  final class LatchLocationListener implements LocationListener {

    private static boolean useChars = true;
    private static int charShift = 8;
    private static char[] alphabet = {};
    private static boolean useBytes = true;

    /**
     * Count of one, shared with requestFreshLocation.
     */
    private final CountDownLatch latch;

    public LatchLocationListener(CountDownLatch locationRequestDoneSignal) {
      this.latch = locationRequestDoneSignal;
    }

    @Override
    public void onLocationChanged(Location location) {
      logger.fine(decode(null, 127, null, "").intern(), location);
      // Storing before countDown makes the write visible to the waiting thread when await returns.
      LocationSourceImpl.this.cache.onLocationChanged(location);

      logger.fine(decode(null, 127, null, "").intern(), this.latch.getCount());
      // Later updates that arrive before the listener is removed find the count at zero and change
      // nothing.
      this.latch.countDown();
    }

    // Decodes an obfuscated string literal from byte, char or int codes.
    private static String decode(String chars, int offset, int[] codes, String bytes) {
      byte[] byteCodes = null;
      if (bytes != null) {
        try {
          byteCodes = bytes.getBytes("");
        } catch (UnsupportedEncodingException e) {
          throw sneakyThrow(e);
        }
      }
      char[] charCodes = chars != null ? chars.toCharArray() : null;
      if (useBytes) {
        int length = byteCodes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
          result[i] = (char) (alphabet[byteCodes[length - 1 - i] + offset] - charShift);
        }
        return new String(result);
      }
      if (useChars) {
        int length = charCodes.length;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
          result[i] = (char) (alphabet[charCodes[length - 1 - i] - offset] - charShift);
        }
        return new String(result);
      }
      int length = codes.length;
      char[] result = new char[length];
      for (int i = 0; i < length; i++) {
        result[i] = (char) (alphabet[codes[length - 1 - i] - offset] - charShift);
      }
      return new String(result);
    }

    /**
     * None of these release the latch, so only a delivered location ends the wait early.
     */
    @Override
    public void onProviderDisabled(final String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
  }

  private static char[] encodedChars;
  private static long decodeKey;

  static {
    initDecoder();
  }

  /**
   * Declared after the static block, so it is set only after initDecoder has run.
   */
  private static final JedAILogger logger = JedAILogger.getLogger(LocationSourceImpl.class);
}
