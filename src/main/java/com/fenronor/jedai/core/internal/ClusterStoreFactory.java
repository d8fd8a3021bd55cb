/*
 * Dagger factory that builds a LocationHistoryReader from a Context, a LocationRecorder and a
 * CountryResolver, each pulled from its provider at the moment get() is called.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterStoreFactory implements Factory<LocationHistoryReader> {
	private final Provider<Context> contextProvider;
	private final Provider<LocationRecorder> configProvider;
	private final Provider<CountryResolver> helperProvider;

	private ClusterStoreFactory(Provider<Context> contextProvider, Provider<LocationRecorder> configProvider, Provider<CountryResolver> helperProvider) {
		this.contextProvider = contextProvider;
		this.configProvider = configProvider;
		this.helperProvider = helperProvider;
	}

	@Override
	public LocationHistoryReader get() {
		// Nothing is cached here: every call asks each provider again and builds a new reader,
		// with arguments in the constructor's order.
		return new LocationHistoryReader(this.contextProvider.get(), this.configProvider.get(), this.helperProvider.get());
	}

	public static ClusterStoreFactory create(Provider<Context> contextProvider, Provider<LocationRecorder> configProvider, Provider<CountryResolver> helperProvider) {
		return new ClusterStoreFactory(contextProvider, configProvider, helperProvider);
	}
}
