/*
 * Singleton task around the device step-counter sensor. isGpsEnabled looks up the sensor and
 * caches it, reportResult registers the internal listener once the superclass accepts the start,
 * and stopListening unregisters it. Each step-counter event is passed to the recorder's listener
 * as a count plus the current time. isGpsEnabled must run before reportResult, which returns false
 * while the sensor is null.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class StepCounterSensor extends BaseReceiverTask {

    /**
     * Subtracted from every shifted char in decode; because it is static and not final, changing
     * it alters the result of every later decode.
     */
    private static int charOffset = 56;

    private Sensor sensor;
    private SensorManager sensorManager;
    private EventBroadcaster recorder;
    private final Handler handler;
    private final SystemTime time;

    @Inject
    public StepCounterSensor(
            SensorManager sensorManager,
            EventBroadcaster recorder,
            @Named("manager") Handler handler,
            SystemTime time) {

        this.sensorManager = sensorManager;
        this.recorder = recorder;
        this.handler = handler;
        this.time = time;
    }

    @Override
    public final boolean reportResult(Equivalent listener) {
        if (super.reportResult(listener)) {
            return sensor != null && sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
        }
        return false;
    }

    @Override
    public final boolean stopListening() {
        if (super.stopListening()) {
            sensorManager.unregisterListener(listener);
            return true;
        }
        return false;
    }

    @Override
    public final boolean isGpsEnabled() {
        // Caches the lookup in the field that reportResult needs; on a device without a step
        // counter it stays null and this returns false.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        return sensor != null;
    }

    @Override
    public final String getProviderName() {
        return decode(12, "", 12, 154, false).intern();
    }

    /**
     * Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
     */
    private static String decode(int rotation, String source, int length, int shift, boolean reverse) {
        char[] chars = source != null ? source.toCharArray() : null;
        char[] result = new char[length];
        // Each output char is the source char plus shift, minus charOffset; length must not exceed
        // the source length.
        for (int i = 0; i < length; i++) {
            result[i] = (char) ((char) (chars[i] + shift) - charOffset);
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // Rotates left by rotation places; for example, with length 5 and rotation 2, ABCDE
            // becomes CDEAB.
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * step counter sensor listener, main listener for step counting.
     */
    private final SensorEventListener listener = new SensorEventListener() {

        @Override
        public final void onSensorChanged(SensorEvent event) {
            // Only step-counter events are forwarded; the first value is truncated to int, and the
            // time comes from the injected clock rather than from the event.
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                recorder.listener.onTick((int) event.values[0], time.currentTimeMillis());
            }
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
}
