/*
 * Registers one hardware sensor with SensorManager when a request arrives and unregisters it on
 * stop. isGpsEnabled looks up the default sensor and caches it in the sensor field. Once the base
 * class accepts a request, reportResult reads an Interval and registers the SensorDispatcher's
 * listener with a sampling period and batch latency, and stopListening unregisters that same
 * listener. isGpsEnabled must run before reportResult, since a null sensor makes registration
 * return false.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;

public final class SensorReader extends BaseReceiverTask {
  private SensorManager sensorManager;

  /**
   * Its obtain result is the listener that is both registered and unregistered; using the same
   * object both times is what lets unregisterListener remove it.
   */
  private ListenerRegistry2<SensorEventListener> listenerSource;

  private Sensor sensor;
  private static int callIndex;
  private static int seedA = -1893186049;
  private static int seedB = 1;
  private static byte[] byteKeys = {};
  private static short[] shortKeys;
  private static int seedC = 558813670;
  private static int seedD = 17;

  @Inject
  public SensorReader(SensorManager sensorManager, SensorDispatcher source) {
    this.sensorManager = sensorManager;
    listenerSource = source;
  }

  @Override
  public boolean isGpsEnabled() {
    int token = seedB + 123;
    callIndex = token % 128;
    boolean flag = token % 2 != 0;
    if (flag) {
      // The sensor type requested depends on the parity of the shared counter; in either branch a
      // device without that sensor leaves sensor null and the method returns false.
      sensor = sensorManager.getDefaultSensor(0);
      if (sensor != null) {
        return true;
      }
    } else {
      sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (sensor != null) {
        return true;
      }
    }
    seedB = (callIndex + 115) % 128;
    return false;
  }

  /**
   * The name is decoded from the static tables with arguments chosen by counter parity, and it is
   * interned so that equal names share one String.
   */
  @Override
  public String getProviderName() {
    int token = callIndex + 45;
    seedB = token % 128;
    boolean bool1 = token % 2 == 0;
    short offset = bool1 ? (short) 18 : (short) -6;
    short offset2 = bool1 ? (short) 22 : (short) -4;
    String name = decodeString((byte) (bool1 ? 1
        : 0), -558813670, offset, offset2, 1893186114).intern();
    callIndex = (seedB + 53) % 128;
    return name;
  }

  @Override
  public boolean reportResult(Equivalent request) {
    // The base class decides whether registration goes ahead; a false result skips registration
    // entirely and only advances the counter.
    boolean register = super.reportResult(request);
    if (register) {
      if (sensor == null) {
        return false;
      }
      int samplingPeriodUs = 0;
      int latencyUs;
      int token = callIndex + 85;
      seedB = token % 128;
      int rate;
      if (token % 2 == 0) {
        Interval interval = (Interval) request;
        rate = interval.start;
        latencyUs = interval.end >> 12099;
      } else {
        Interval interval = (Interval) request;
        rate = interval.start;
        // end is multiplied by 1000 to fill the maxReportLatencyUs argument, so an end of 200
        // gives 200000 microseconds.
        latencyUs = interval.end * 1000;
      }
      // When rate is 0 or negative, samplingPeriodUs stays 0, which SensorManager treats as
      // SENSOR_DELAY_FASTEST.
      if (rate > 0) {
        int next = seedB + 9;
        callIndex = next % 128;
        // In the 1000 / rate branch, rate acts as a frequency in hertz: a rate of 50 gives 1000 /
        // 50 = 20 ms, times 1000 = 20000 microseconds. Integer division truncates, so a rate of 3
        // gives 333000 and any rate above 1000 gives 0.
        samplingPeriodUs = (int) ((next % 2 != 0 ? (long) (22245 >>> rate) : 1000 / rate) * 1000L);
      }
      // Returns SensorManager's own result, so true means the listener was accepted for this
      // sensor.
      return sensorManager.registerListener(listenerSource.obtain(), sensor,
          samplingPeriodUs, latencyUs);
    }
    callIndex = (seedB + 121) % 128;
    return false;
  }

  @Override
  public boolean stopListening() {
    int token = callIndex + 85;
    seedB = token % 128;
    boolean stopped;
    if (token % 2 == 0) {
      stopped = super.stopListening();
      // always throws ArithmeticException
      int quotient = 38 / 0;
    } else {
      stopped = super.stopListening();
    }
    if (stopped) {
        // unregisterListener with only a listener removes it from every sensor it was registered
        // for, not only the cached one.
        sensorManager.unregisterListener(listenerSource.obtain());
        return true;
    }
    int next = callIndex + 113;
    seedB = next % 128;
    if (next % 2 == 0) {
      throw null;
    }
    return false;
  }

    /**
     * Builds the string one char at a time: the first char is startOffset + seedA, and each later
     * char adds a delta made from a byteKeys entry (or a shortKeys entry when byteKeys is null)
     * plus length, combined with keyOffsetValue. The char count is decryptionOffset + seedD unless
     * that sum is -1, in which case it is read from the table. A count of zero or less yields an
     * empty string.
     */
    private static String decodeString(byte keyOffsetValue, int keyOffset, short length,
                                      int decryptionOffset, int startOffset) {
    StringBuilder sb = new StringBuilder();
    int shift = seedD;
    int value = decryptionOffset + shift;
    int extra = 0;
    boolean fromTable;
    if (value == -1) {
      seedB = (callIndex + 121) % 128;
      fromTable = true;
    } else {
      fromTable = false;
    }
    if (fromTable) {
      int current = callIndex;
      seedB = (current + 115) % 128;
      byte[] bytes = byteKeys;
      if (bytes != null) {
        current += 117;
        seedB = current % 128;
        value = (byte) (current % 2 == 0
            ? bytes[keyOffset >>> seedC] / shift
            : bytes[seedC + keyOffset] + shift);
      } else {
        value = (short) (shortKeys[seedC + keyOffset] + shift);
      }
    }
    if (value > 0) {
      int offset = keyOffset + value - 2 + seedC;
      if (fromTable) {
        int current = callIndex;
        seedB = (current + 25) % 128;
        seedB = (current + 119) % 128;
        extra = 1;
      }
      int index = offset + extra;
      char prev = (char) (startOffset + seedA);
      sb.append(prev);
      callIndex = (seedB + 25) % 128;
      for (int i = 1; i < value; i++) {
        byte[] bytes = byteKeys;
        int next;
        int delta;
        if (bytes != null) {
          int token = callIndex + 11;
          seedB = token % 128;
          if (token % 2 == 0) {
            next = index + 98;
            delta = (byte) (bytes[index] + length) & keyOffsetValue;
          } else {
            next = index - 1;
            delta = (byte) (bytes[index] + length) ^ keyOffsetValue;
          }
        } else {
          next = index - 1;
          delta = (short) (shortKeys[index] + length) ^ keyOffsetValue;
        }
        prev += delta;
        index = next;
        sb.append(prev);
      }
    }
    return sb.toString();
  }
}
