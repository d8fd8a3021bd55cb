/*
 * Reads the hardware step counter and forwards each count, stamped with the current time, to the
 * tracker's listener. Starting through reportResult() does not register the sensor directly: it
 * schedules a SensorRestartTask with the AlarmScheduler. Each time that task fires, it drops and
 * re-registers the sensor listener. isGpsEnabled() must run first, because it is the only place
 * stepSensor gets set, and the restart task registers nothing while that field is null.
 * stopListening() cancels the task and unregisters the listener.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class StepCounterMonitor extends BaseReceiverTask
    {

    private static final JedAILogger LOG = JedAILogger.getLogger(StepCounterMonitor.class);

    private final Handler handler;
    private final AlarmScheduler scheduler;
    private final SystemTime systemTime;
    private EventBroadcaster tracker;
    private SensorManager sensorManager;
    private Sensor stepSensor;
    private SensorRestartTask pendingTask;

    @Override
    public final boolean reportResult(Equivalent equivalent) {

        // Only proceeds when the base class accepts the request. If a task already exists, this
        // logs and returns false, so a repeated start does not schedule a second task.
        if (super.reportResult(equivalent)) {

            if (pendingTask == null) {
                pendingTask = new SensorRestartTask();
                // The interval argument is 60000, so the sensor registration is renewed on that
                // period until stopListening removes the task.
                scheduler.requestUpdates(pendingTask, 60000L);
                return true;
            }
            else {
                LOG.info(decodeString("").intern());
            }
        }

        return false;
    }

    @Override
    public final boolean stopListening() {

        if (super.stopListening()) {

            if (pendingTask != null) {
                scheduler.removeListener(pendingTask);
                // The task is removed before unregistering, so it cannot fire again and
                // re-register the listener after this stop.
                sensorManager.unregisterListener(sensorListener);
                pendingTask = null;
                return true;
            }
            else {
                LOG.info(decodeString("").intern());
            }
        }

        return false;
    }

    @Override
    public final boolean isGpsEnabled() {

        // Despite the name, this checks for a step-counter sensor. The assignment caches it in
        // stepSensor as a side effect, and the restart task relies on that cached value.
        if ((stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)) != null) {
            return true;
        }

        return false;
    }

    @Override
    public final String getProviderName() {

        return decodeString("").intern();
    }

    @Inject
    public StepCounterMonitor(SensorManager sensorManager,
                              DefaultSensorSource tracker,
                              @Named("manager") Handler handler,
                              AlarmScheduler scheduler,
                              SystemTime systemTime) {
        super();
        this.sensorManager = sensorManager;
        this.tracker = tracker;
        this.handler = handler;
        this.scheduler = scheduler;
        this.systemTime = systemTime;
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public final void onSensorChanged(SensorEvent event) {
            if(event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                // TYPE_STEP_COUNTER reports a float running total of steps since the last reboot,
                // so values[0] is cumulative and is truncated to int here.
                tracker.listener.onTick((int) event.values[0], systemTime.currentTimeMillis());
            }
        }

        @Override public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

    final class SensorRestartTask implements TaskScheduler.Callback
    {
        private StepCounterMonitor owner = StepCounterMonitor.this;

        // Re-registers the step counter listener each time the scheduled task fires.
        @Override
        public final void onDone() {
            LOG.finest(decodeString("").intern());
            // Unregistering first keeps each firing from stacking a second registration of the
            // same listener.
            owner.sensorManager.unregisterListener(owner.sensorListener);
            if (owner.stepSensor != null) {
                LOG.finest(decodeString("").intern());
                // SENSOR_DELAY_NORMAL sampling with a maximum report latency of 30000000
                // microseconds, which is 30 seconds, lets the sensor batch events; callbacks are
                // delivered on the injected handler.
                owner.sensorManager.registerListener(
                        owner.sensorListener,
                        owner.stepSensor,
                        SensorManager.SENSOR_DELAY_NORMAL,
                        30000000, owner.handler);
            }
        }
    }

    static {
        StepCounterMonitor.initKeys();
    }
    private static char decodeKey1;

    private static char decodeKey2;

    private static char decodeKey3;

    private static char decodeKey4;
    private static void initKeys() {
        decodeKey1 = '\u9ce9';
        StepCounterMonitor.decodeKey3 = '\u8b4a';
        StepCounterMonitor.decodeKey2 = '\ub0c2';
        StepCounterMonitor.decodeKey4 = '\ue321';
    }

    // Decrypts the string two chars at a time; the first decrypted char holds the length.
    private static String decodeString(String string){
        char[] bytes = string.toCharArray();
        char[] result = new char[bytes.length];
        char[] tmp = new char[2];
        int i = 0;
        // Input is consumed in pairs, so an odd-length string would read past the end of the array
        // at i + 1.
        while (i < bytes.length) {
            tmp[0] = bytes[i];
            tmp[1] = bytes[i + 1];
            // The keys are passed in the order 1, 2, 4, 3, not in their numbered order.
            TeaDecryptor.decrypt(tmp, decodeKey1, decodeKey2, decodeKey4, decodeKey3);
            result[i] = tmp[0];
            result[i + 1] = tmp[1];
            i += 2;
        }
        return new String(result, 1, result[0]);
    }
}
