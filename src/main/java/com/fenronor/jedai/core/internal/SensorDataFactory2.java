/*
 * Provider-based factory: each get() builds a new SqliteClusterStore from fresh values of the
 * Clusterer and DatabaseHelper providers. The private constructor leaves create as the only way to
 * obtain a factory.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorDataFactory2 implements Factory {
  private final Provider<Clusterer> sourceProvider;
  private final Provider<DatabaseHelper> helperProvider;

  private SensorDataFactory2(Provider<Clusterer> sourceProvider,
      Provider<DatabaseHelper> helperProvider) {
    this.sourceProvider = sourceProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public final Object get() {
    return new SqliteClusterStore(sourceProvider.get(), helperProvider.get());
  }

  public static SensorDataFactory2 create(Provider<Clusterer> sourceProvider,
      Provider<DatabaseHelper> helperProvider) {
    return new SensorDataFactory2(sourceProvider, helperProvider);
  }
}
