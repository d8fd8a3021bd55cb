package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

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
}
