/*
 * Builds a ConfigManager2 for dagger from six injected providers that create stores. Each get()
 * takes one value from every provider and passes them to the ConfigManager2 constructor. Nothing
 * is cached here, so repeated get() calls construct separate instances.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiCacheFactory implements Factory {
    /**
     * The field names do not match the types they hold, so rely on each Provider's type parameter.
     */
    private final Provider<ReportSender2> providerSettings;

    private final Provider<ConfigDependency> providerDbHelper;

    private final Provider<SdkContext> providerGeo;

    private final Provider<MainThreadRunner> providerPolicy;

    private final Provider<ConfigListeners> providerGeoHash;

    private final Provider<NetworkStatus> providerPoiId;

    private PoiCacheFactory(final Provider<ReportSender2> provider, final Provider<ConfigDependency> provider2, final Provider<SdkContext> provider3, final Provider<MainThreadRunner> provider4, final Provider<ConfigListeners> provider5, final Provider<NetworkStatus> provider6) {
        providerSettings = provider;
        providerDbHelper = provider2;
        providerGeo = provider3;
        providerPolicy = provider4;
        providerGeoHash = provider5;
        providerPoiId = provider6;
    }

    public static PoiCacheFactory create(final Provider<ReportSender2> provider, final Provider<ConfigDependency> provider2, final Provider<SdkContext> provider3, final Provider<MainThreadRunner> provider4, final Provider<ConfigListeners> provider5, final Provider<NetworkStatus> provider6) {
        return new PoiCacheFactory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    @Override public final Object get() {
        // The arguments must follow the ConfigManager2 constructor's parameter order, which
        // matches the provider order taken by create.
        return new ConfigManager2(providerSettings.get(), providerDbHelper.get(), providerGeo.get(), providerPolicy.get(), providerGeoHash.get(), providerPoiId.get());
    }
}
