/*
 * Dagger factory that builds a new JobDispatcher on every get() call from four injected providers.
 * create() forwards its providers unchanged to the private constructor, and get() reads one value
 * from each provider and passes them positionally to JobDispatcher. Nothing is cached, so repeated
 * get() calls never share a dispatcher instance.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClockedServiceFactory implements Factory<JobDispatcher> {
	private final Provider<PageCache> deviceInfoProvider;
	private final Provider<JobScheduler2> configStoreProvider;
	private final Provider<AlarmScheduler> sessionManagerProvider;
	private final Provider<SystemTime> timeProvider;
	/**
	 * The field names do not describe the provider types, so match each field to its constructor
	 * slot by type, not by name.
	 */
	private ClockedServiceFactory(Provider<SystemTime> provider, Provider<PageCache> provider2, Provider<JobScheduler2> provider3, Provider<AlarmScheduler> provider4) {
		this.timeProvider = provider;
		this.deviceInfoProvider = provider2;
		this.configStoreProvider = provider3;
		this.sessionManagerProvider = provider4;
	}

	public static ClockedServiceFactory create(Provider<SystemTime> provider, Provider<PageCache> provider2, Provider<JobScheduler2> provider3, Provider<AlarmScheduler> provider4) {
		return new ClockedServiceFactory(provider, provider2, provider3, provider4);
	}

	@Override
	public final JobDispatcher get() {
		// The argument order must follow JobDispatcher's constructor: SystemTime, PageCache,
		// JobScheduler2, then AlarmScheduler.
		return new JobDispatcher(this.timeProvider.get(), this.deviceInfoProvider.get(), this.configStoreProvider.get(), this.sessionManagerProvider.get());
	}

}
