/*
 * Provides one static setter per injectable field of EventInjector, each assigning the given
 * Handler or Lazy straight into the instance's package-visible field. The setters do no checks, so
 * a null argument leaves the field null, and the EventInjector method that later reads that field
 * fails there. runOnManagerThread needs managerHandler, and each public method needs the Lazy it
 * forwards to, so the matching setters must run before those methods are called.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.Lazy;
import dagger.MembersInjector;

import javax.inject.Provider;

public final class EventInjectors implements MembersInjector {
    @Override
    public final void injectMembers(Object o) {
        // The cast throws ClassCastException when the argument is not an EventInjector.
        EventInjector instance = (EventInjector) o;
        ((Provider) null).get();
        throw null;
    }

    /**
     * This is the handler that runOnManagerThread posts every registry task to.
     */
    public static void setManagerHandler(EventInjector instance, Handler managerHandler) {
        instance.managerHandler = managerHandler;
    }

    /**
     * Only requestLocationUpdates reads mainHandler.
     */
    public static void setMainHandler(EventInjector instance, Handler mainHandler) {
        instance.mainHandler = mainHandler;
    }

    /**
     * locationSource serves requestLocationUpdatesOnHandler and stopLocationUpdates, and through
     * them requestLocationUpdates.
     */
    public static void setLocationSource(EventInjector instance, Lazy<LocationListenerSource> locationSource) {
        instance.locationSource = locationSource;
    }

    public static void setLocationProvider(EventInjector instance, Lazy<LocationListenerProvider> locationProvider) {
        instance.locationProvider = locationProvider;
    }

    public static void setLocationListenerRegistry(EventInjector instance, Lazy<LocationListenerRegistry> locationListenerRegistry) {
        instance.locationListenerRegistry = locationListenerRegistry;
    }

    public static void setLocationProvider2(EventInjector instance, Lazy<LocationListenerProvider2> locationProvider2) {
        instance.locationProvider2 = locationProvider2;
    }

    public static void setGpsStatusTracker(EventInjector instance, Lazy<GpsStatusTracker> gpsStatusTracker) {
        instance.gpsStatusTracker = gpsStatusTracker;
    }

    public static void setSensorListenerManager(EventInjector instance, Lazy<SensorListenerManager> sensorListenerManager) {
        instance.sensorListenerManager = sensorListenerManager;
    }

    public static void setSensorEventHandler(EventInjector instance, Lazy<SensorEventHandler> sensorEventHandler) {
        instance.sensorEventHandler = sensorEventHandler;
    }

    public static void setLocationTaskRunner(EventInjector instance, Lazy<LocationTaskRunner> locationTaskRunner) {
        instance.locationTaskRunner = locationTaskRunner;
    }

    public static void setMainThreadManager(EventInjector instance, Lazy<MainThreadManager> mainThreadManager) {
        instance.mainThreadManager = mainThreadManager;
    }

    public static void setLocationRegistrar(EventInjector instance, Lazy<LocationListenerRegistrar> locationRegistrar) {
        instance.locationRegistrar = locationRegistrar;
    }

    /**
     * setBackgroundWorker and setHandlerWorker take the same Lazy<MainHandlerWorker> type, so
     * swapping their arguments still compiles. backgroundWorker serves startLocationUpdates and
     * addLocationListener, while handlerWorker serves the interval methods.
     */
    public static void setBackgroundWorker(EventInjector instance, Lazy<MainHandlerWorker> backgroundWorker) {
        instance.backgroundWorker = backgroundWorker;
    }

    public static void setHandlerWorker(EventInjector instance, Lazy<MainHandlerWorker> handlerWorker) {
        instance.handlerWorker = handlerWorker;
    }

    public static void setProviderListenerRegistry(EventInjector instance, Lazy<ProviderListenerRegistry> providerListenerRegistry) {
        instance.providerListenerRegistry = providerListenerRegistry;
    }

    public static void setResolverProvider(EventInjector instance, Lazy<ResolverProvider> resolverProvider) {
        instance.resolverProvider = resolverProvider;
    }
}
