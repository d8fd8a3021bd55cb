/*
 * Registers GpsStatus.Listener instances through ListenerRegistry as one shared instance. It
 * passes the availability checker, notifier, identity merger and main-thread handler straight to
 * that base class.
 */
package com.fenronor.jedai.core.internal;

import android.location.GpsStatus;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class GpsStatusTracker extends ListenerRegistry<GpsStatus.Listener> {

    @Inject
    public GpsStatusTracker(
            GpsAvailabilityChecker gpsAvailabilityChecker,
            GpsStatusNotifier gpsStatusNotifier,
            IdentityMerger identityMerger,
            @Named("main") Handler handler
    ) {
        super(gpsAvailabilityChecker, gpsStatusNotifier, identityMerger, handler);
    }
}
