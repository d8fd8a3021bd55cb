/*
 * Provider-based factory: each get() builds a new ClusterRepository from fresh values of the
 * Clusterer and DatabaseHelper providers. The private constructor leaves create as the only way to
 * obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorDataFactory implements Factory {
  private final Provider<Clusterer> sourceProvider;
  private final Provider<DatabaseHelper> helperProvider;

  private SensorDataFactory(Provider<Clusterer> sourceProvider,
      Provider<DatabaseHelper> helperProvider) {
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public final Object get() {
    return new ClusterRepository(sourceProvider.get(), helperProvider.get());
  }

  public static SensorDataFactory create(Provider<Clusterer> sourceProvider,
      Provider<DatabaseHelper> helperProvider) {
    return new SensorDataFactory(sourceProvider, helperProvider);
  }
}
