/*
 * Dagger factory for PoiLocationProcessor. It holds five providers, and on every get it asks each
 * of them for a value and passes the values in a fixed order to a new processor.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiLoaderFactory implements Factory<PoiLocationProcessor> {
    private final Provider<Context> contextProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<PoiJsonParser> parserProvider;
    private final Provider<SdkContext> sdkContextProvider;
    private final Provider<ConfigManager> configManagerProvider;

    private PoiLoaderFactory(Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<PoiJsonParser> parserProvider, Provider<SdkContext> sdkContextProvider, Provider<ConfigManager> configManagerProvider) {
        this.contextProvider = contextProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.parserProvider = parserProvider;
        this.sdkContextProvider = sdkContextProvider;
        this.configManagerProvider = configManagerProvider;
    }

    /**
     * This method only stores the providers, and the constructor is private, so instances come
     * only from here.
     */
    public static PoiLoaderFactory create(Provider<Context> contextProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<PoiJsonParser> parserProvider, Provider<SdkContext> sdkContextProvider, Provider<ConfigManager> configManagerProvider) {
        return new PoiLoaderFactory(contextProvider, deviceInfoProvider, parserProvider, sdkContextProvider, configManagerProvider);
    }

    @Override
    public final PoiLocationProcessor get() {
        // The arguments go in the order context, device info, parser, SDK context, config manager,
        // which must match the processor's constructor. A new constructor parameter needs a
        // matching provider field, constructor argument and create argument here.
        return new PoiLocationProcessor(contextProvider.get(), deviceInfoProvider.get(), parserProvider.get(), sdkContextProvider.get(), configManagerProvider.get());
    }
}
