/*
 * Dagger factory producing a StepCounterMonitor from five providers: sensor manager,
 * DefaultSensorSource, handler, AlarmScheduler and time source. The static create() only stores
 * the providers. Nothing is resolved until get() is called, so a provider that cannot deliver
 * fails at that point rather than at creation.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorModuleFactory implements Factory<StepCounterMonitor> {
    private final Provider<SensorManager> sensorManagerProvider;

    private final Provider<DefaultSensorSource> sourceProvider;

    private final Provider<Handler> handlerProvider;

    private final Provider<AlarmScheduler> recorderProvider;

    private final Provider<SystemTime> timeProvider;

    private SensorModuleFactory(
            Provider<SensorManager> sensorManagerProvider,
            Provider<DefaultSensorSource> sourceProvider,
            Provider<Handler> handlerProvider,
            Provider<AlarmScheduler> recorderProvider,
            Provider<SystemTime> timeProvider) {
        this.sensorManagerProvider = sensorManagerProvider;
        this.sourceProvider = sourceProvider;
        this.handlerProvider = handlerProvider;
        this.recorderProvider = recorderProvider;
        this.timeProvider = timeProvider;
    }

    @Override
    public StepCounterMonitor get() {
        return new StepCounterMonitor(
                sensorManagerProvider.get(),
                sourceProvider.get(),
                handlerProvider.get(),
                recorderProvider.get(),
                timeProvider.get());
    }

    /**
     * Performs no null checks, so a null provider only causes a failure later, when get()
     * dereferences it.
     */
    public static SensorModuleFactory create(
            Provider<SensorManager> sensorManagerProvider,
            Provider<DefaultSensorSource> sourceProvider,
            Provider<Handler> handlerProvider,
            Provider<AlarmScheduler> recorderProvider,
            Provider<SystemTime> timeProvider) {
        return new SensorModuleFactory(sensorManagerProvider, sourceProvider, handlerProvider, recorderProvider, timeProvider);
    }
}
