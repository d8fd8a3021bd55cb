/*
 * Dagger module that supplies a small thread pool and binds ConfigDependency to the JobDispatcher.
 */
package com.fenronor.jedai.core.internal;

import dagger.Provides;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Singleton;

@dagger.Module
public final class ExecutorModule {
    @Provides
    public Executor provideExecutor() {
        return Executors.newFixedThreadPool(2);
    }

    @Provides
    @Singleton
    public ConfigDependency provideVisitSource(final JobDispatcher jobDispatcher) {
        // Returns the JobDispatcher singleton itself as the ConfigDependency.
        return jobDispatcher;
    }
}
