package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationTrackerFactory implements Factory<SdkContext> {
	private final Provider<Context> contextProvider;
	private final Provider<StorageFileProvider> settingsProvider;
	private final Provider<SdkConfigParser> storeProvider;
	private final Provider<NetworkStatus> clientProvider;

	private LocationTrackerFactory(Provider<Context> contextProvider, Provider<StorageFileProvider> settingsProvider, Provider<SdkConfigParser> storeProvider, Provider<NetworkStatus> clientProvider) {
		this.contextProvider = contextProvider;
		this.settingsProvider = settingsProvider;
		this.storeProvider = storeProvider;
		this.clientProvider = clientProvider;
	}

	@Override
	public SdkContext get() {
		return new SdkContext(this.contextProvider.get(), this.settingsProvider.get(), this.storeProvider.get(), this.clientProvider.get());
	}

	public static LocationTrackerFactory create(Provider<Context> contextProvider, Provider<StorageFileProvider> settingsProvider, Provider<SdkConfigParser> storeProvider, Provider<NetworkStatus> clientProvider) {
		return new LocationTrackerFactory(contextProvider, settingsProvider, storeProvider, clientProvider);
	}
}
