/*
 * Contract for adding and removing location, sensor, activity and intent listeners, where each
 * call returns a boolean. Location listeners can be registered plainly, with a minimum interval in
 * milliseconds, for a single update, on a given Handler, or with a timeout. Intent listeners can
 * be limited to a set of action strings.
 */
package com.fenronor.jedai.core.internal;

import android.location.LocationListener;
import android.os.Handler;

import java.util.Set;

public interface CacheManager {
    boolean removeLocationListener(LocationListener listener);

    boolean addLocationListener(LocationListener listener);

    boolean removeListener(LocationListener listener);

    boolean unregisterLocationListener(LocationListener listener);

    /**
     * minTimeMs carries a millisecond interval, the same unit used by the other interval-taking
     * methods.
     */
    boolean requestLocationUpdates(LocationListener listener, long minTimeMs);

    boolean startLocationUpdates(LocationListener listener, long minTimeMs);

    boolean stopLocationUpdates(LocationListener listener);

    boolean addLocationListenerWithInterval(LocationListener listener, long minTimeMs);

    boolean requestSingleUpdate(LocationListener listener, long minTimeMs);

    boolean removeSingleUpdate(LocationListener listener);

    boolean requestLocationUpdatesOnHandler(LocationListener listener, long minTimeMs, Handler handler);

    boolean requestLocationUpdatesWithInterval(LocationListener listener, long minTimeMs);

    boolean requestListenerWithTimeout(LocationListener listener, long timeoutMs);

    boolean registerSensorListener(TimedCallback listener);

    boolean unregisterSensorListener(TimedCallback listener);

    boolean registerActivityListener(ActivityTransitionListener listener);

    boolean unregisterActivityListener(ActivityTransitionListener listener);

    boolean registerIntentListener(IntentHandler listener);

    /**
     * Unlike registerIntentListener, this variant takes the action strings that limit which
     * intents reach the listener.
     */
    boolean registerIntentListenerForActions(IntentHandler listener, Set<String> actions);
}
