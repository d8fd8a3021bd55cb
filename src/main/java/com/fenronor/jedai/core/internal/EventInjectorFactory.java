/*
 * Builds a new EventInjector each time get is called. The crash reporter goes into its
 * constructor, and EventInjectors' static setters then receive the remaining sixteen dependencies.
 * The two Handlers are fetched from their providers right away. The other fourteen are passed as
 * DoubleCheck.lazy wrappers, which call their provider only on their first get() and keep that
 * value afterwards. Until get runs, the providers are only stored, so creating the factory builds
 * nothing.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventInjectorFactory implements Factory<EventInjector> {
    private final Provider<CrashReporter> crashReporterProvider;
    /**
     * Two providers share the Handler type, as backgroundWorkerProvider and handlerWorkerProvider
     * share MainHandlerWorker. Only their position in create and in the constructor tells them
     * apart, so swapped arguments still compile but cross the wiring.
     */
    private final Provider<Handler> managerHandlerProvider;
    private final Provider<Handler> mainHandlerProvider;
    private final Provider<LocationListenerSource> locationSourceProvider;
    private final Provider<LocationListenerProvider> locationProvider;
    private final Provider<LocationListenerRegistry> locationListenerRegistryProvider;
    private final Provider<LocationListenerProvider2> locationProvider2;
    private final Provider<GpsStatusTracker> gpsStatusTrackerProvider;
    private final Provider<SensorListenerManager> sensorListenerManagerProvider;
    private final Provider<SensorEventHandler> sensorEventHandlerProvider;
    private final Provider<LocationTaskRunner> locationTaskRunnerProvider;
    private final Provider<MainThreadManager> mainThreadManagerProvider;
    private final Provider<LocationListenerRegistrar> locationRegistrarProvider;
    private final Provider<MainHandlerWorker> backgroundWorkerProvider;
    private final Provider<MainHandlerWorker> handlerWorkerProvider;
    private final Provider<ProviderListenerRegistry> providerListenerRegistryProvider;
    private final Provider<ResolverProvider> resolverProvider;

    /**
     * No provider is called here, so a dependency that fails to build can only fail later, inside
     * get.
     */
    private EventInjectorFactory(Provider<CrashReporter> crashReporterProvider, Provider<Handler> managerHandlerProvider, Provider<Handler> mainHandlerProvider, Provider<LocationListenerSource> locationSourceProvider, Provider<LocationListenerProvider> locationProvider, Provider<LocationListenerRegistry> locationListenerRegistryProvider, Provider<LocationListenerProvider2> locationProvider2, Provider<GpsStatusTracker> gpsStatusTrackerProvider, Provider<SensorListenerManager> sensorListenerManagerProvider, Provider<SensorEventHandler> sensorEventHandlerProvider, Provider<LocationTaskRunner> locationTaskRunnerProvider, Provider<MainThreadManager> mainThreadManagerProvider, Provider<LocationListenerRegistrar> locationRegistrarProvider, Provider<MainHandlerWorker> backgroundWorkerProvider, Provider<MainHandlerWorker> handlerWorkerProvider, Provider<ProviderListenerRegistry> providerListenerRegistryProvider, Provider<ResolverProvider> resolverProvider) {
        this.crashReporterProvider = crashReporterProvider;
        this.managerHandlerProvider = managerHandlerProvider;
        this.mainHandlerProvider = mainHandlerProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.locationProvider = locationProvider;
        this.locationListenerRegistryProvider = locationListenerRegistryProvider;
        this.locationProvider2 = locationProvider2;
        this.gpsStatusTrackerProvider = gpsStatusTrackerProvider;
        this.sensorListenerManagerProvider = sensorListenerManagerProvider;
        this.sensorEventHandlerProvider = sensorEventHandlerProvider;
        this.locationTaskRunnerProvider = locationTaskRunnerProvider;
        this.mainThreadManagerProvider = mainThreadManagerProvider;
        this.locationRegistrarProvider = locationRegistrarProvider;
        this.backgroundWorkerProvider = backgroundWorkerProvider;
        this.handlerWorkerProvider = handlerWorkerProvider;
        this.providerListenerRegistryProvider = providerListenerRegistryProvider;
        this.resolverProvider = resolverProvider;
    }

    /**
     * Arguments are forwarded in the same order. When adding a dependency, keep create, the
     * constructor and the fields aligned.
     */
    public static EventInjectorFactory create(Provider<CrashReporter> crashReporterProvider, Provider<Handler> managerHandlerProvider, Provider<Handler> mainHandlerProvider, Provider<LocationListenerSource> locationSourceProvider, Provider<LocationListenerProvider> locationProvider, Provider<LocationListenerRegistry> locationListenerRegistryProvider, Provider<LocationListenerProvider2> locationProvider2, Provider<GpsStatusTracker> gpsStatusTrackerProvider, Provider<SensorListenerManager> sensorListenerManagerProvider, Provider<SensorEventHandler> sensorEventHandlerProvider, Provider<LocationTaskRunner> locationTaskRunnerProvider, Provider<MainThreadManager> mainThreadManagerProvider, Provider<LocationListenerRegistrar> locationRegistrarProvider, Provider<MainHandlerWorker> backgroundWorkerProvider, Provider<MainHandlerWorker> handlerWorkerProvider, Provider<ProviderListenerRegistry> providerListenerRegistryProvider, Provider<ResolverProvider> resolverProvider) {
        return new EventInjectorFactory(crashReporterProvider, managerHandlerProvider, mainHandlerProvider, locationSourceProvider, locationProvider, locationListenerRegistryProvider, locationProvider2, gpsStatusTrackerProvider, sensorListenerManagerProvider, sensorEventHandlerProvider, locationTaskRunnerProvider, mainThreadManagerProvider, locationRegistrarProvider, backgroundWorkerProvider, handlerWorkerProvider, providerListenerRegistryProvider, resolverProvider);
    }

    @Override
    public final EventInjector get() {
        // The crash reporter is the only dependency fetched before the instance exists, because
        // the constructor requires it. Every setter below acts on this object.
        EventInjector instance = new EventInjector(crashReporterProvider.get());
        // Each call takes whatever Handler its provider yields now, so both handlers are fixed
        // when the injector is built, not when it first uses them.
        EventInjectors.setManagerHandler(instance, managerHandlerProvider.get());
        EventInjectors.setMainHandler(instance, mainHandlerProvider.get());
        // A new Lazy wrapper is made for each injector, so a lazily built value is cached for this
        // instance only. Building an EventInjector therefore does not build any of the fourteen
        // wrapped dependencies.
        EventInjectors.setLocationSource(instance, DoubleCheck.lazy(locationSourceProvider));
        EventInjectors.setLocationProvider(instance, DoubleCheck.lazy(locationProvider));
        EventInjectors.setLocationListenerRegistry(instance, DoubleCheck.lazy(locationListenerRegistryProvider));
        EventInjectors.setLocationProvider2(instance, DoubleCheck.lazy(locationProvider2));
        EventInjectors.setGpsStatusTracker(instance, DoubleCheck.lazy(gpsStatusTrackerProvider));
        EventInjectors.setSensorListenerManager(instance, DoubleCheck.lazy(sensorListenerManagerProvider));
        EventInjectors.setSensorEventHandler(instance, DoubleCheck.lazy(sensorEventHandlerProvider));
        EventInjectors.setLocationTaskRunner(instance, DoubleCheck.lazy(locationTaskRunnerProvider));
        EventInjectors.setMainThreadManager(instance, DoubleCheck.lazy(mainThreadManagerProvider));
        EventInjectors.setLocationRegistrar(instance, DoubleCheck.lazy(locationRegistrarProvider));
        // Both worker slots take a MainHandlerWorker, so this line and the next must each keep the
        // provider that matches its setter.
        EventInjectors.setBackgroundWorker(instance, DoubleCheck.lazy(backgroundWorkerProvider));
        EventInjectors.setHandlerWorker(instance, DoubleCheck.lazy(handlerWorkerProvider));
        EventInjectors.setProviderListenerRegistry(instance, DoubleCheck.lazy(providerListenerRegistryProvider));
        EventInjectors.setResolverProvider(instance, DoubleCheck.lazy(resolverProvider));
        return instance;
    }
}
