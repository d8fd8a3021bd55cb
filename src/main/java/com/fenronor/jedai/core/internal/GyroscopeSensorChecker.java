/*
 * Sensor listener that reuses the base class wiring and supplies its provider name through a
 * private string decoder. The name method advances two static counters around the decoder call,
 * and the decoder picks its branch from those counters.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class GyroscopeSensorChecker extends AbstractSensorListener {

    @Inject
    public GyroscopeSensorChecker(SensorManager sensorManager, AltitudeSensorSource altitudeSensorSource, @Named("manager") Handler handler) {
        super(sensorManager, altitudeSensorSource, handler);
    }

    @Override
    public final String getProviderName() {
        // The updates keep counterA odd from call to call, because each round adds 95 and 29, an
        // even step modulo 128, so the decoder's sum of counterA plus 115 is even. First call:
        // counterB 0 gives counterA 95, the decoder sees 210, and counterB ends at 124.
        counterA = (counterB + 95) % 128;
        String name = decodeString(8, "", 9, 107, true).intern();
        counterB = (counterA + 29) % 128;
        return name;
    }

    private static int counterA = 1;
    private static int counterB = 0;
    /**
     * Subtracted from every decoded char after offset is added.
     */
    private static int shift = 4;

    /**
     * Turns str into length chars, each shifted by offset minus shift, then rotates them left by n
     * positions and, if isReverse, reverses the result.
     */
    private static String decodeString(int n, String str, int length, int offset, boolean isReverse) {
        Object obj = str;
        int mod = counterA + 115;
        counterB = mod % 128;
        if (mod % 2 == 0) {
            if (str != null) {
                obj = str.toCharArray();
                counterB = (counterA + 77) % 128;
            }
            char[] source = (char[]) obj;
            char[] result = new char[length];
            // Each step wraps to char, so the net change per char is offset minus four, modulo
            // 65536.
            for (int j = 0; j < length; j++) {
                result[j] = (char) (source[j] + offset);
                result[j] = (char) (result[j] - shift);
            }
            // Left rotation by n: with length 5 and n 2, the chars a b c d e become c d e a b.
            if (n > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                int split = length - n;
                System.arraycopy(copy, 0, result, split, n);
                System.arraycopy(copy, n, result, 0, split);
            }
            if (isReverse) {
                char[] reversed = new char[length];
                for (int j = 0; j < length; j++) {
                    reversed[j] = result[(length - j) - 1];
                }
                result = reversed;
            }
            return new String(result);
        }
        // Odd counter values always end in a NullPointerException.
        ((GyroscopeSensorChecker) null).superHashCode();
        throw null;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
