/*
 * Builds a new LocationTracker2 on each get() call from four injected providers, pulling a fresh
 * Context, DeviceInfo, CacheStore and Handler from them every time. The private constructor means
 * instances come only from the static create method. The factory keeps no state beyond the
 * providers, so repeated get() calls share nothing except what the providers themselves return.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityCollectorFactory implements Factory {
	private final Provider<Context> contextProvider;
	private final Provider<DeviceInfo> appInfoProvider;
	private final Provider<CacheStore> passiveSensorSourceProvider;
	private final Provider<Handler> handlerProvider;

	private ActivityCollectorFactory(Provider<Context> contextProvider, Provider<DeviceInfo> appInfoProvider, Provider<CacheStore> passiveSensorSourceProvider, Provider<Handler> handlerProvider) {
		this.contextProvider = contextProvider;
		this.appInfoProvider = appInfoProvider;
		this.passiveSensorSourceProvider = passiveSensorSourceProvider;
		this.handlerProvider = handlerProvider;
	}

	@Override
	public final Object get() {
		// Providers are queried in constructor-argument order, so any side effects of their get()
		// calls happen in that order.
		return new LocationTracker2(contextProvider.get(), appInfoProvider.get(), passiveSensorSourceProvider.get(), handlerProvider.get());
	}

	public static ActivityCollectorFactory create(Provider<Context> contextProvider, Provider<DeviceInfo> appInfoProvider, Provider<CacheStore> passiveSensorSourceProvider, Provider<Handler> handlerProvider) {
		return new ActivityCollectorFactory(contextProvider, appInfoProvider, passiveSensorSourceProvider, handlerProvider);
	}
}
