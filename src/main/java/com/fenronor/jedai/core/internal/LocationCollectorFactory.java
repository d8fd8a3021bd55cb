/*
 * Builds a new GpsLocationProvider on each get() call from five injected providers, fetching a
 * fresh Context, LocationManager, CacheStore, DeviceInfo and Handler each time. The static create
 * method is the only way to obtain the factory, because the constructor is private. No state is
 * held beyond the providers, so every instance it returns shares only what the providers
 * themselves hand back.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationCollectorFactory implements Factory {
	private final Provider<Context> contextProvider;
	private final Provider<LocationManager> locationManagerProvider;
	private final Provider<CacheStore> cacheStoreProvider;
	private final Provider<DeviceInfo> appInfoProvider;
	private final Provider<Handler> handlerProvider;

	/**
	 * The providers are stored unchanged; none is queried until get() is called.
	 */
	private LocationCollectorFactory(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<CacheStore> cacheStoreProvider, Provider<DeviceInfo> appInfoProvider, Provider<Handler> handlerProvider) {
		this.contextProvider = contextProvider;
		this.locationManagerProvider = locationManagerProvider;
		this.cacheStoreProvider = cacheStoreProvider;
		this.appInfoProvider = appInfoProvider;
		this.handlerProvider = handlerProvider;
	}

	@Override
	public final Object get() {
		// Providers are queried in constructor-argument order, so any side effects of their get()
		// calls happen in that order.
		return new GpsLocationProvider(contextProvider.get(), locationManagerProvider.get(), cacheStoreProvider.get(), appInfoProvider.get(), handlerProvider.get());
	}

	public static LocationCollectorFactory create(Provider<Context> contextProvider, Provider<LocationManager> locationManagerProvider, Provider<CacheStore> cacheStoreProvider, Provider<DeviceInfo> appInfoProvider, Provider<Handler> handlerProvider) {
		return new LocationCollectorFactory(contextProvider, locationManagerProvider, cacheStoreProvider, appInfoProvider, handlerProvider);
	}
}
