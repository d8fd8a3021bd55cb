/*
 * Dagger factory that assembles a VisitEventProcessor from five injected dependencies. Callers
 * obtain the factory through create, since the constructor is private. Each get call resolves all
 * five providers and passes their results in a fixed order.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportFactory2 implements Factory<VisitEventProcessor> {

    /**
     * Providers are held instead of values, so each dependency is resolved only when get runs.
     */
    private final Provider<LocationEventSink> locationEventSinkProvider;
    private final Provider<VisitDao> visitDaoProvider;
    private final Provider<LocationQuery> locationQueryProvider;
    private final Provider<TripStore> tripStoreProvider;
    private final Provider<DistanceChecker> distanceCheckerProvider;

    private ReportFactory2(Provider<LocationEventSink> locationEventSinkProvider,
                           Provider<VisitDao> visitDaoProvider,
                           Provider<LocationQuery> locationQueryProvider,
                           Provider<TripStore> tripStoreProvider,
                           Provider<DistanceChecker> distanceCheckerProvider
    ) {
        this.locationEventSinkProvider = locationEventSinkProvider;
        this.visitDaoProvider = visitDaoProvider;
        this.locationQueryProvider = locationQueryProvider;
        this.tripStoreProvider = tripStoreProvider;
        this.distanceCheckerProvider = distanceCheckerProvider;

    }

    public static ReportFactory2 create(Provider<LocationEventSink> locationEventSinkProvider,
                                        Provider<VisitDao> visitDaoProvider,
                                        Provider<LocationQuery> locationQueryProvider,
                                        Provider<TripStore> tripStoreProvider,
                                        Provider<DistanceChecker> distanceCheckerProvider
    ) {
        return new ReportFactory2(locationEventSinkProvider,
                visitDaoProvider,
                locationQueryProvider,
                tripStoreProvider,
                distanceCheckerProvider);
    }

    @Override
    public final VisitEventProcessor get() {
        // The argument order must match the VisitEventProcessor constructor. A new processor is
        // built on every call, with whatever scoping the providers themselves apply.
        return new VisitEventProcessor(locationEventSinkProvider.get(),
                visitDaoProvider.get(),
                locationQueryProvider.get(),
                tripStoreProvider.get(),
                distanceCheckerProvider.get());
    }

}
