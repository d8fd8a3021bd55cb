/*
 * A Dagger module that gives one SensorSourceBase per component, built from the Clusterer,
 * SqliteClusterStore and ClusterRepository that Dagger injects.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class TrackingModule {
  @Provides
  @Singleton
  public final SensorSourceBase provideTracker(Clusterer clusterer, SqliteClusterStore clusterStore,
      ClusterRepository clustersRepository) {
    return new SensorSourceBase(clusterer, clusterStore, clustersRepository);
  }
}
