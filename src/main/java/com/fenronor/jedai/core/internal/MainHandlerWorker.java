/*
 * Worker that hands its location job or GPS provider, background service, bounds calculator and
 * the Handler qualified as "main" straight to LocationListenerManager. Dagger injects through the
 * first constructor.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class MainHandlerWorker extends LocationListenerManager {

    @Inject
    public MainHandlerWorker(LocationJob locationJob, BackgroundService activeSensorSouce, MinBoundsCalculator minBoundsCalculator, @Named("main") Handler workerHandler) {
        super(locationJob, activeSensorSouce, minBoundsCalculator, workerHandler);
    }
    public MainHandlerWorker(GpsProvider gpsProvider, BackgroundService backgroundService, MinBoundsCalculator minBoundsCalculator, @Named("main") Handler workerHandler) {
        super(gpsProvider, backgroundService, minBoundsCalculator, workerHandler);
    }
}
