/*
 * A Dagger factory that builds a new ActivityTransitionDetector on each get(). It fetches a
 * Context, DeviceInfo, ActivityRecognitionManager and ActivityTransitionManager from their
 * providers at that moment. The constructor is private, so create() is the only way to get a
 * factory.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory9 implements Factory<ActivityTransitionDetector> {

    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> configProvider;
    private final Provider<ActivityRecognitionManager> storageProvider;
    private final Provider<ActivityTransitionManager> clientProvider;


    private ServiceFactory9(Provider<Context> contextProvider, Provider<DeviceInfo> configProvider, Provider<ActivityRecognitionManager> storageProvider, Provider<ActivityTransitionManager> clientProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.clientProvider = clientProvider;


    }

    public static ServiceFactory9 create(Provider<Context> contextProvider, Provider<DeviceInfo> configProvider, Provider<ActivityRecognitionManager> storageProvider, Provider<ActivityTransitionManager> clientProvider) {
        return new ServiceFactory9(contextProvider, configProvider, storageProvider, clientProvider);
    }


    @Override
    public ActivityTransitionDetector get() {
        // No detector is kept, so each call returns a new instance, and the providers decide
        // whether the inputs are shared.
        return new ActivityTransitionDetector(
                contextProvider.get(),
                configProvider.get(),
                storageProvider.get(),
                clientProvider.get()
        );
    }
}
