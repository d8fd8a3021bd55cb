/*
 * Acts as a Dagger factory that builds a MainHandlerWorker from four providers. Each get call asks
 * every provider once and constructs a new worker from their results.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TaskFactoryProvider implements Factory {
    private final Provider<LocationJob> taskProvider;
    private final Provider<BackgroundService> sourceProvider;
    private final Provider<MinBoundsCalculator> boundsProvider;
    private final Provider<Handler> handlerProvider;

    /**
     * The constructor is private, so instances come only through create.
     */
    private TaskFactoryProvider(
            Provider<LocationJob> taskProvider,
            Provider<BackgroundService> sourceProvider,
            Provider<MinBoundsCalculator> boundsProvider,
            Provider<Handler> handlerProvider
    ) {
        this.taskProvider = taskProvider;
        this.sourceProvider = sourceProvider;
        this.boundsProvider = boundsProvider;
        this.handlerProvider = handlerProvider;
    }

    public static TaskFactoryProvider create(
            Provider<LocationJob> taskProvider,
            Provider<BackgroundService> sourceProvider,
            Provider<MinBoundsCalculator> boundsProvider,
            Provider<Handler> handlerProvider
    ) {
        return new TaskFactoryProvider(taskProvider, sourceProvider, boundsProvider, handlerProvider);
    }

    @Override
    public final Object get() {
        LocationJob job = taskProvider.get();
        BackgroundService source = sourceProvider.get();
        MinBoundsCalculator calculator = boundsProvider.get();
        Handler handler = handlerProvider.get();
        return new MainHandlerWorker(job, source, calculator, handler);
    }
}
