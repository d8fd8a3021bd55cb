/*
 * Dagger factory that builds a GyroscopeSensorChecker from three injected providers: a
 * SensorManager, an AltitudeSensorSource and a Handler.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GyroscopeSourceFactory implements Factory<GyroscopeSensorChecker> {
    private final Provider<SensorManager> sensorManagerProvider;
    private final Provider<AltitudeSensorSource> sourceProvider;
    private final Provider<Handler> handlerProvider;

    private GyroscopeSourceFactory(Provider<SensorManager> sensorManagerProvider, Provider<AltitudeSensorSource> sourceProvider, Provider<Handler> handlerProvider) {
        this.sensorManagerProvider = sensorManagerProvider;
        this.sourceProvider = sourceProvider;
        this.handlerProvider = handlerProvider;
    }

    /**
     * This is the entry point for the generated component code. It only stores the providers, so
     * none of them is asked for a value until get runs.
     */
    public static GyroscopeSourceFactory create(Provider<SensorManager> sensorManagerProvider, Provider<AltitudeSensorSource> sourceProvider, Provider<Handler> handlerProvider) {
        return new GyroscopeSourceFactory(sensorManagerProvider, sourceProvider, handlerProvider);
    }

    @Override
    public final GyroscopeSensorChecker get() {
        // Each call builds a new checker, passing the manager, the source and the handler in the
        // constructor's order.
        return new GyroscopeSensorChecker(sensorManagerProvider.get(), sourceProvider.get(), handlerProvider.get());
    }
}
