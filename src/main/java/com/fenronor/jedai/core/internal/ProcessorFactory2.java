/*
 * Dagger factory that builds an ActivityEventHandler from eight providers, one for each
 * constructor argument, all captured when create is called. Each get call asks every provider for
 * a value in the constructor's argument order and builds a new handler. Nothing is cached here, so
 * whether instances are shared depends on the providers.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory2 implements Factory<ActivityEventHandler> {
    private final Provider<TrackingSession> configProvider;
    private final Provider<LocationUpdates> settingsProvider;
    private final Provider<ActivityLocationTracker> sensorProvider;
    private final Provider<MotionListener> timerProvider;
    private final Provider<TripRepository> storeProvider;
    private final Provider<LocationEventSink> policyProvider;
    private final Provider<LocationRecorder> cacheProvider;
    private final Provider<SensorSourceBase> encoderProvider;

    /**
     * The constructor is private, so instances come only from create, which stores the eight
     * providers as given.
     */
    private ProcessorFactory2(Provider<TrackingSession> config, Provider<LocationUpdates> settings, Provider<ActivityLocationTracker> sensor, Provider<MotionListener> timer, Provider<TripRepository> store, Provider<LocationEventSink> policy, Provider<LocationRecorder> cache, Provider<SensorSourceBase> encoder) {
        this.configProvider = config;
        this.settingsProvider = settings;
        this.sensorProvider = sensor;
        this.timerProvider = timer;
        this.storeProvider = store;
        this.policyProvider = policy;
        this.cacheProvider = cache;
        this.encoderProvider = encoder;
    }

    @Override
    public final ActivityEventHandler get() {
        // Java evaluates arguments from left to right, so the providers are called in the order
        // config, settings, sensor, timer, store, policy, cache, encoder.
        return new ActivityEventHandler(this.configProvider.get(), this.settingsProvider.get(), this.sensorProvider.get(), this.timerProvider.get(), this.storeProvider.get(), this.policyProvider.get(), this.cacheProvider.get(), this.encoderProvider.get());
    }

    public static ProcessorFactory2 create(Provider<TrackingSession> config, Provider<LocationUpdates> settings, Provider<ActivityLocationTracker> sensor, Provider<MotionListener> timer, Provider<TripRepository> store, Provider<LocationEventSink> policy, Provider<LocationRecorder> cache, Provider<SensorSourceBase> encoder) {
        return new ProcessorFactory2(config, settings, sensor, timer, store, policy, cache, encoder);
    }
}
