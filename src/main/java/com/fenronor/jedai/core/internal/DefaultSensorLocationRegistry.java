/*
 * Keeps in-memory records of location, intent, activity-transition and timed-callback listeners,
 * implementing CacheManager without calling any Android location or sensor service. Each add-style
 * method puts its argument into a dedicated HashSet and a paired method takes it out. The handler
 * variant instead maps the listener to the Handler it was given. Every method returns true
 * whatever the prior state, and none of the collections is synchronized, so concurrent callers
 * share unguarded state.
 */
package com.fenronor.jedai.core.internal;

import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class DefaultSensorLocationRegistry implements CacheManager {

    static {
        JedAILogger.getLogger(DefaultSensorLocationRegistry.class);
    }

    private final Handler mainHandler;
    private final Handler readerHandler;
    private final MainThreadScheduler appContext;
    private final FixedSystemTime locationSettings;
    private final LogFileWriter serviceConfig;
    private final LoggerBootstrap taskScheduler;
    /**
     * Maps each listener to the Handler passed at registration. Registering the same listener
     * again replaces its Handler, and stopLocationUpdates drops the entry.
     */
    private final Map<LocationListener, Handler> handlersByListener;
    /**
     * Filled by requestListenerWithTimeout and emptied by removeListener.
     */
    private final Set<LocationListener> passiveListeners;
    /**
     * Filled by addLocationListenerWithInterval and emptied by unregisterLocationListener.
     */
    private final Set<LocationListener> activeListeners;
    private final Set<LocationListener> gpsListeners;
    /**
     * Filled by requestSingleUpdate and emptied by removeSingleUpdate.
     */
    private final Set<LocationListener> networkListeners;
    /**
     * Filled by startLocationUpdates and emptied by addLocationListener.
     */
    private final Set<LocationListener> fusedListeners;
    /**
     * Filled by requestLocationUpdatesWithInterval and emptied by removeLocationListener.
     */
    private final Set<LocationListener> singleUpdateListeners;
    private final Set<SensorEventListener> accelerometerListeners;
    private final Set<SensorEventListener> gyroscopeListeners;
    /**
     * Filled by registerIntentListenerForActions and emptied by registerIntentListener.
     */
    private final Set<IntentHandler> sensorSources;
    /**
     * Filled by unregisterActivityListener and emptied by registerActivityListener.
     */
    private final Set<ActivityTransitionListener> sensorEventSinks;
    private final Set<TimedCallback> activityListeners;
    /**
     * Filled by unregisterSensorListener and emptied by registerSensorListener.
     */
    private final Set<TimedCallback> activityListenerSet;
    private int operationCount;

    @Inject
    public DefaultSensorLocationRegistry(
            @Named("main") Handler mainHandler,
            @Named("reader") Handler readerHandler,
            MainThreadScheduler appContext,
            FixedSystemTime locationSettings,
            LogFileWriter serviceConfig,
            LoggerBootstrap taskScheduler) {
        this.operationCount = 0;
        this.mainHandler = mainHandler;
        this.readerHandler = readerHandler;
        this.appContext = appContext;
        this.locationSettings = locationSettings;
        this.serviceConfig = serviceConfig;
        this.taskScheduler = taskScheduler;
        this.handlersByListener = new HashMap<>();
        passiveListeners = new HashSet<>();
        activeListeners = new HashSet<>();
        gpsListeners = new HashSet<>();
        networkListeners = new HashSet<>();
        fusedListeners = new HashSet<>();
        singleUpdateListeners = new HashSet<>();
        accelerometerListeners = new HashSet<>();
        gyroscopeListeners = new HashSet<>();
        sensorSources = new HashSet<>();
        sensorEventSinks = new HashSet<>();
        activityListeners = new HashSet<>();
        activityListenerSet = new HashSet<>();
    }

    @Override
    public final boolean requestLocationUpdates(LocationListener listener, long minTimeMs) {
        return requestLocationUpdatesOnHandler(listener, minTimeMs, mainHandler);
    }

    @Override
    public final boolean requestLocationUpdatesOnHandler(LocationListener listener, long minTimeMs, Handler handler) {
        this.handlersByListener.put(listener, handler);
        return true;
    }

    @Override
    public final boolean stopLocationUpdates(LocationListener listener) {
        this.handlersByListener.remove(listener);
        return true;
    }

    @Override
    public final boolean requestListenerWithTimeout(LocationListener listener, long minTimeMs) {
        this.passiveListeners.add(listener);
        return true;
    }

    @Override
    public final boolean removeListener(LocationListener listener) {
        this.passiveListeners.remove(listener);
        return true;
    }

    @Override
    public final boolean addLocationListenerWithInterval(LocationListener listener, long minTimeMs) {
        this.activeListeners.add(listener);
        return true;
    }

    @Override
    public final boolean unregisterLocationListener(LocationListener listener) {
        this.activeListeners.remove(listener);
        return true;
    }

    @Override
    public final boolean registerIntentListenerForActions(IntentHandler receiverEntry, Set<String> set) {
        this.sensorSources.add(receiverEntry);
        return true;
    }

    @Override
    public final boolean registerIntentListener(IntentHandler receiverEntry) {
        this.sensorSources.remove(receiverEntry);
        return true;
    }

    @Override
    public final boolean unregisterActivityListener(ActivityTransitionListener activityListener) {
        this.sensorEventSinks.add(activityListener);
        return true;
    }

    @Override
    public final boolean registerActivityListener(ActivityTransitionListener activityListener) {
        this.sensorEventSinks.remove(activityListener);
        return true;
    }

    @Override
    public final boolean unregisterSensorListener(TimedCallback uncaughtListener) {
        this.activityListenerSet.add(uncaughtListener);
        return true;
    }

    @Override
    public final boolean registerSensorListener(TimedCallback uncaughtListener) {
        this.activityListenerSet.remove(uncaughtListener);
        return true;
    }

    @Override
    public final boolean requestLocationUpdatesWithInterval(LocationListener listener, long minTimeMs) {
        this.singleUpdateListeners.add(listener);
        return true;
    }

    @Override
    public final boolean removeLocationListener(LocationListener listener) {
        this.singleUpdateListeners.remove(listener);
        return true;
    }

    @Override
    public final boolean startLocationUpdates(LocationListener listener, long minTimeMs) {
        this.fusedListeners.add(listener);
        return true;
    }

    @Override
    public final boolean addLocationListener(LocationListener listener) {
        this.fusedListeners.remove(listener);
        return true;
    }

    @Override
    public final boolean requestSingleUpdate(LocationListener listener, long minTime) {
        this.networkListeners.add(listener);
        return true;
    }

    @Override
    public final boolean removeSingleUpdate(LocationListener listener) {
        this.networkListeners.remove(listener);
        return true;
    }

}
