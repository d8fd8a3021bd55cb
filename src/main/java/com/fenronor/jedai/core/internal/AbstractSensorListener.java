/*
 * Extends the base start/stop lifecycle so that a successful start also registers the
 * registry-supplied listener with the sensor manager, and a successful stop unregisters it; both
 * overrides are final.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public abstract class AbstractSensorListener extends PressureSensorBase {

    public AbstractSensorListener(SensorManager sensorManager,
                                  ListenerRegistry2<SensorEventListener> listenerHolder,
                                  Handler handler) {

        super(sensorManager, listenerHolder, handler);
    }

    @Override
    public final boolean reportResult(Equivalent listener) {
        // Registration is tried only after the superclass accepts the start, and a null sensor
        // returns false without registering anything.
        if (super.reportResult(listener)) {
            return sensor != null && sensorManager.registerListener(listenerHolder.obtain(), sensor, SensorManager.SENSOR_DELAY_NORMAL, handler);
        }
        return false;
    }

    @Override
    public final boolean stopListening() {
        if (super.stopListening()) {
            sensorManager.unregisterListener(listenerHolder.obtain());
            return true;
        }
        return false;
    }
}
