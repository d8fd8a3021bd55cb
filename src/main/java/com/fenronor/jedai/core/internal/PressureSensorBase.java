/*
 * Base for tasks built on the device pressure sensor: it holds the sensor manager, a listener
 * registry and a handler, and reports availability by looking up the default pressure sensor.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public abstract class PressureSensorBase extends BaseReceiverTask {
    protected SensorManager sensorManager;
    protected ListenerRegistry2<SensorEventListener> listenerHolder;
    protected final Handler handler;
    protected Sensor sensor;

    private final int sensorType;

    public PressureSensorBase(SensorManager sensorManager, ListenerRegistry2<SensorEventListener> listenerHolder, Handler handler) {
        this.sensorManager = sensorManager;
        this.listenerHolder = listenerHolder;
        this.sensorType = Sensor.TYPE_PRESSURE;
        this.handler = handler;
    }

    /**
     * Each call repeats the lookup and stores the result in sensor. As a result, sensor is null
     * until this runs, and it stays null on a device without a pressure sensor.
     */
    @Override
    public final boolean isGpsEnabled() {
        Sensor defaultSensor = this.sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        this.sensor = defaultSensor;
        return defaultSensor != null;
    }
}
