/*
 * Dagger module that binds three interfaces to their implementations, so injecting TripStore,
 * IntervalListener or LocationQuery yields SqliteActivityTripStore, VisitEventProcessor or
 * LocationHistoryReader respectively.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

@dagger.Module
public final class SourceProvidersModule {

    @Provides
    public final TripStore provideLocationSource(SqliteActivityTripStore locationSource) {
        return locationSource;
    }

    @Provides
    public final IntervalListener provideEventSource(VisitEventProcessor eventSource) {
        return eventSource;
    }

    @Provides
    public final LocationQuery provideMetricSource(LocationHistoryReader metricSource) {
        return metricSource;
    }
}
