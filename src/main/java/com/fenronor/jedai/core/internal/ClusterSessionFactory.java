/*
 * Dagger factory for CountryFilter. It keeps five providers and, on each get(), takes one value
 * from each and passes them to a new CountryFilter in a fixed order. Whether those dependencies
 * are shared or fresh depends on the providers given to create(), not on this class.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClusterSessionFactory implements Factory<CountryFilter> {
	private final Provider<ObserverHolder> repositoryProvider;
	private final Provider<AlarmScheduler> indexProvider;
	private final Provider<Context> contextProvider;
	private final Provider<DeviceInfo> schedulerProvider;
	private final Provider<MainThreadRunner> filterProvider;

	private ClusterSessionFactory(Provider<ObserverHolder> repositoryProvider, Provider<AlarmScheduler> indexProvider, Provider<Context> contextProvider, Provider<DeviceInfo> schedulerProvider, Provider<MainThreadRunner> filterProvider) {
		this.repositoryProvider = repositoryProvider;
		this.indexProvider = indexProvider;
		this.contextProvider = contextProvider;
		this.schedulerProvider = schedulerProvider;
		this.filterProvider = filterProvider;
	}

	@Override
	public CountryFilter get() {
		// The five values are passed positionally, so their order must match CountryFilter's
		// constructor; swapping two providers of different types fails to compile, but there are
		// no same-typed pairs to guard against.
		return new CountryFilter(this.repositoryProvider.get(), this.indexProvider.get(), this.contextProvider.get(), this.schedulerProvider.get(), this.filterProvider.get());
	}

	/**
	 * The constructor is private, so this is the only way to get a factory, and each call returns
	 * a new one.
	 */
	public static ClusterSessionFactory create(Provider<ObserverHolder> repositoryProvider, Provider<AlarmScheduler> indexProvider, Provider<Context> contextProvider, Provider<DeviceInfo> schedulerProvider, Provider<MainThreadRunner> filterProvider) {
		return new ClusterSessionFactory(repositoryProvider, indexProvider, contextProvider, schedulerProvider, filterProvider);
	}
}
