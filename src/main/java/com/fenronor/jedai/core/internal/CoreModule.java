/*
 * Dagger module binding four types for the graph: three providers return an already injected
 * implementation as a broader type, and one constructs an ActivityLocationTracker from four
 * dependencies. All are @Singleton, so each is created once per component.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module providing the activity location tracker and the motion listener.
 */
@dagger.Module
public final class CoreModule {
  @Provides
  @Singleton
  public final ConfigManager provideStore(ConfigManager2 configManager) {
    return configManager;
  }

  @Provides
  @Singleton
  public final OperationalCountries provideStoreAlias(CountryFilter countryFilter) {
    return countryFilter;
  }

	@Provides
	@Singleton
	public final ActivityLocationTracker provideActivityLocationTracker(SystemTime systemTime, TripRepository tripStore,
														   LocationRecorder locationStore, PairedDeviceStore pairedDeviceStore) {
		return new ActivityLocationTracker(systemTime, tripStore, locationStore, pairedDeviceStore);
	}

	@Provides
	@Singleton
	public final MotionListener provideMotionListener(ActivityRecorder activityRecorder) {
		return activityRecorder;
	}
}
