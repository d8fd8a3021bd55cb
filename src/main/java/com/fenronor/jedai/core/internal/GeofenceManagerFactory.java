/*
 * Creates GeofenceManager instances for dependency injection through the Dagger Factory interface.
 * Each of the seven constructor dependencies comes from its own Provider. get resolves all of them
 * in constructor order and builds a new manager on every call. Instances come only from the static
 * create method, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceManagerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<LocationEventSink> dispatcherProvider;
    private final Provider<DeviceInfo> checkerProvider;
    private final Provider<MainThreadRunner> executorProvider;
    private final Provider<CacheManager> schedulerProvider;
    private final Provider<PlaceDetectorFactory> detectorFactoryProvider;
    private final Provider<CacheLocation> providerFactoryProvider;

    /**
     * Only stores the providers; nothing is resolved until get is called.
     */
    private GeofenceManagerFactory(Provider<Context> contextProvider, Provider<LocationEventSink> dispatcherProvider,
                                   Provider<DeviceInfo> checkerProvider, Provider<MainThreadRunner> executorProvider,
                                   Provider<CacheManager> schedulerProvider, Provider<PlaceDetectorFactory> detectorFactoryProvider,
                                   Provider<CacheLocation> providerFactoryProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.checkerProvider = checkerProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.detectorFactoryProvider = detectorFactoryProvider;
        this.providerFactoryProvider = providerFactoryProvider;
    }

    public static GeofenceManagerFactory create(Provider<Context> contextProvider, Provider<LocationEventSink> dispatcherProvider,
                                                Provider<DeviceInfo> checkerProvider, Provider<MainThreadRunner> executorProvider,
                                                Provider<CacheManager> schedulerProvider, Provider<PlaceDetectorFactory> detectorFactoryProvider,
                                                Provider<CacheLocation> providerFactoryProvider) {
        return new GeofenceManagerFactory(contextProvider, dispatcherProvider, checkerProvider,
                executorProvider, schedulerProvider, detectorFactoryProvider, providerFactoryProvider);
    }

    @Override
    public final Object get() {
        Context context = contextProvider.get();
        LocationEventSink dispatcher = dispatcherProvider.get();
        DeviceInfo checker = checkerProvider.get();
        MainThreadRunner executor = executorProvider.get();
        CacheManager scheduler = schedulerProvider.get();
        PlaceDetectorFactory detectorFactory = detectorFactoryProvider.get();
        CacheLocation providerFactory = providerFactoryProvider.get();
        return new GeofenceManager(context, dispatcher, checker, executor, scheduler, detectorFactory, providerFactory);
    }
}
