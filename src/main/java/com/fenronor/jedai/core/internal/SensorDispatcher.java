/*
 * Fans one SensorEventListener out to many. The listener built in the constructor is what obtain
 * hands out; each value change it receives is first recorded in the shared config and then
 * reposted to every registered entry, while accuracy changes are only reposted.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Records sensor values and forwards sensor callbacks to the registered
 * listeners, each on its own handler.
 */
@Singleton
public final class SensorDispatcher extends ListenerRegistry2<SensorEventListener> {

	private final SensorEventListener sensorListener;

	@Inject
	public SensorDispatcher(Settings settings) {
		super(settings);
		this.sensorListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent event) {
				// Reads values[0] to values[2], so the sensor must deliver at least three values,
				// and the config sees each event before any listener does.
				SensorDispatcher.this.config.onSensor(event.values[0], event.values[1], event.values[2], event.timestamp);
				for (final HandlerKey<SensorEventListener> entry : SensorDispatcher.this.listeners) {
					// Listeners run later on their own handlers and all receive this same event
					// object.
					entry.handler.post(new Runnable() {
						@Override
						public void run() {
							entry.value.onSensorChanged(event);
						}
					});
				}
			}

			@Override
			public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
				// Accuracy changes are forwarded only, never recorded in config.
				for (final HandlerKey<SensorEventListener> entry : SensorDispatcher.this.listeners) {
					entry.handler.post(new Runnable() {
						@Override
						public void run() {
							entry.value.onAccuracyChanged(sensor, accuracy);
						}
					});
				}
			}
		};
	}

	@Override
	public SensorEventListener obtain() {
		// Returns the same instance on every call.
		return sensorListener;
	}
}
