/*
 * Dagger factory that creates a StepCounterSensor from providers of sensor manager,
 * EventBroadcaster, handler and time source, and is obtained only through create(). The target
 * class is singleton-scoped, but get() itself builds a new sensor on every call, so a single
 * instance depends on the scoping of whatever calls it.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepCounterSensorFactory implements Factory<StepCounterSensor> {
    private final Provider<SensorManager> sensorManagerProvider;

    private final Provider<EventBroadcaster> recorderProvider;

    private final Provider<Handler> handlerProvider;

    private final Provider<SystemTime> timeProvider;

    private StepCounterSensorFactory(
            Provider<SensorManager> sensorManagerProvider,
            Provider<EventBroadcaster> recorderProvider,
            Provider<Handler> handlerProvider,
            Provider<SystemTime> timeProvider) {
        this.sensorManagerProvider = sensorManagerProvider;
        this.recorderProvider = recorderProvider;
        this.handlerProvider = handlerProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public StepCounterSensor get() {
        return new StepCounterSensor(
                sensorManagerProvider.get(),
                recorderProvider.get(),
                handlerProvider.get(),
                timeProvider.get());
    }

    public static StepCounterSensorFactory create(
            Provider<SensorManager> sensorManagerProvider,
            Provider<EventBroadcaster> recorderProvider,
            Provider<Handler> handlerProvider,
            Provider<SystemTime> timeProvider) {
        return new StepCounterSensorFactory(sensorManagerProvider, recorderProvider, handlerProvider, timeProvider);
    }
}
