/*
 * Registry for SensorEventListener callbacks, created once per injector as a singleton. Its
 * constructor passes the gyroscope checker, the altitude source, the identity merger and the
 * handler named "main" to ListenerRegistry, which holds the shared listener logic.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class SensorEventHandler extends ListenerRegistry<SensorEventListener> {
    @Inject
    protected SensorEventHandler(final GyroscopeSensorChecker gyroscopeSensorChecker,
                                 final AltitudeSensorSource altitudeSensorSource,
                                 final IdentityMerger identityMerger,
                                  @Named("main") final Handler handler) {
        super(gyroscopeSensorChecker, altitudeSensorSource, identityMerger, handler);
    }
}
