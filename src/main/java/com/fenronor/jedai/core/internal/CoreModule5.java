/*
 * Dagger module that binds StatsStorage to StatsStore2, StateListener to AggregationScheduler and
 * ScheduledTasks to StatsCollector by returning the injected object unchanged. Because each method
 * is @Singleton, the component keeps the first returned object for that interface and hands it out
 * on later requests.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreModule5 {
    @Provides
    @Singleton
    public final StatsStorage provideStore(StatsStore2 store) {
        return store;
    }

    @Provides
    @Singleton
    public final StateListener provideConfig(AggregationScheduler config) {
        return config;
    }

    @Provides
    @Singleton
    public final ScheduledTasks provideEngine(StatsCollector engine) {
        return engine;
    }
}
