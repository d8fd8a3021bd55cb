/*
 * Turns barometric pressure readings into altitude and forwards sensor events to registered
 * listeners. The single SensorEventListener built in the constructor drops readings outside 400 to
 * 1400, reports pressure and altitude to Settings, then posts each event to every registered
 * listener's Handler. Callbacks therefore run on each listener's own Handler thread instead of the
 * sensor thread.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AltitudeSensorSource extends ListenerRegistry2<SensorEventListener> {
  private final SensorEventListener listener;

  @Inject
  public AltitudeSensorSource(Settings config) {
    super(config);
    listener = new SensorEventListener() {
      @Override
      public void onSensorChanged(final SensorEvent event) {
        final float pressure = event.values[0];
        // Pressure is in hPa, as SensorManager reports it; readings above 1400 or below 400 are
        // neither reported to Settings nor forwarded.
        if (pressure > 1400 || pressure < 400) {
          return;
        }

        // Altitude is measured relative to standard sea-level pressure (1013.25 hPa), so a reading
        // of 1013.25 gives about 0 m and lower pressures give positive heights.
        final float altitude = SensorManager.getAltitude(
            SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure);
        config.onSpeed(pressure, altitude);
        for (final HandlerKey<SensorEventListener> key : listeners) {
          key.handler.post(new Runnable() {
            @Override
            public void run() {
              key.value.onSensorChanged(event);
            }
          });
        }
      }

      @Override
      public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
        for (final HandlerKey<SensorEventListener> key : listeners) {
          key.handler.post(new Runnable() {
            @Override
            public void run() {
              key.value.onAccuracyChanged(sensor, accuracy);
            }
          });
        }
      }
    };
  }


  /**
   * Returns the same fan-out listener every time, so registering and unregistering with
   * SensorManager act on one object.
   */
  @Override
  public final SensorEventListener obtain() {
    return listener;
  }
}
