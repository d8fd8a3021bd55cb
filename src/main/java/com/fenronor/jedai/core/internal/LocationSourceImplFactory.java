/*
 * Dagger factory that builds LocationSourceImpl instances from six injected providers. create only
 * stores the providers and resolves none of them. Each call to get resolves all six providers in
 * field order and passes the results positionally to the LocationSourceImpl constructor. Adding,
 * removing or reordering a dependency means changing the fields, create, the constructor and get
 * together.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationSourceImplFactory implements Factory<LocationSourceImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<SystemTime> timeProvider;
    /**
     * Supplies the LocationRecorder argument, despite its field name.
     */
    private final Provider<LocationRecorder> configProvider;
    /**
     * Supplies the DeviceInfo argument.
     */
    private final Provider<DeviceInfo> apiProvider;
    /**
     * Supplies the CacheManager argument.
     */
    private final Provider<CacheManager> storageProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * Private, so create is the only way to obtain an instance.
     */
    private LocationSourceImplFactory(Provider<Context> contextProvider, Provider<SystemTime> timeProvider, Provider<LocationRecorder> configProvider, Provider<DeviceInfo> apiProvider, Provider<CacheManager> storageProvider, Provider<Handler> handlerProvider) {
        this.contextProvider = contextProvider;
        this.timeProvider = timeProvider;
        this.configProvider = configProvider;
        this.apiProvider = apiProvider;
        this.storageProvider = storageProvider;
        this.handlerProvider = handlerProvider;
    }

    public static LocationSourceImplFactory create(Provider<Context> contextProvider, Provider<SystemTime> timeProvider, Provider<LocationRecorder> configProvider, Provider<DeviceInfo> apiProvider, Provider<CacheManager> storageProvider, Provider<Handler> handlerProvider) {
        return new LocationSourceImplFactory(contextProvider, timeProvider, configProvider, apiProvider, storageProvider, handlerProvider);
    }

    @Override
    public final LocationSourceImpl get() {
        Context contextProvider = this.contextProvider.get();
        SystemTime timeProvider = this.timeProvider.get();
        LocationRecorder configProvider = this.configProvider.get();
        DeviceInfo apiProvider = this.apiProvider.get();
        CacheManager storageProvider = this.storageProvider.get();
        Handler handlerProvider = this.handlerProvider.get();
        // The argument order must match LocationSourceImpl's constructor: context, time, recorder,
        // device info, cache, handler.
        return new LocationSourceImpl(contextProvider, timeProvider, configProvider, apiProvider, storageProvider, handlerProvider);
    }
}
