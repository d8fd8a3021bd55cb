/*
 * Registry of SensorEventListener instances, provided as a single injected instance. It hands the
 * reader, dispatcher, interval merger and main-thread handler straight to ListenerRegistry, which
 * holds all its behavior.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * A {@code ListenerRegistry} for Android {@link SensorEventListener} instances.
 */
@Singleton
public final class SensorListenerManager extends ListenerRegistry<SensorEventListener> {

	@Inject
	public SensorListenerManager(SensorReader sensorReaderThread, SensorDispatcher sensorDispatcher, IntervalMerger intervalMerger, @Named("main") Handler mainHandler) {
		super(sensorReaderThread, sensorDispatcher, intervalMerger, mainHandler);
	}

}
