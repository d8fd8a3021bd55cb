/*
 * Dagger factory that builds a new TripRepositoryImpl from four providers each time get is called.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory {
  private final Provider<DatabaseHelper> repositoryProvider;

  private final Provider<Clusterer> configProvider;

  private final Provider<CountryResolver> clientProvider;

  private final Provider<SystemTime> timeProvider;

  private SchedulerFactory(
      Provider<DatabaseHelper> repositoryProvider,
      Provider<Clusterer> configProvider,
      Provider<CountryResolver> clientProvider,
      Provider<SystemTime> timeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configProvider = configProvider;
    this.clientProvider = clientProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public final Object get() {
    // Each call takes a value from every provider in constructor order. Whether those values are
    // shared between calls depends on how the providers are scoped.
    return new TripRepositoryImpl(repositoryProvider.get(), configProvider.get(), clientProvider.get(), timeProvider.get());
  }

  /**
   * The only way to obtain this factory, since the constructor is private.
   */
  public static SchedulerFactory create(
      Provider<DatabaseHelper> repositoryProvider,
      Provider<Clusterer> configProvider,
      Provider<CountryResolver> clientProvider,
      Provider<SystemTime> timeProvider) {
    return new SchedulerFactory(repositoryProvider, configProvider, clientProvider, timeProvider);
  }
}
