package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class WorkerFactory implements Factory {
    private final Provider<SystemTime> timeProvider;
    private final Provider<PageCache> storeProvider;
    private final Provider<DetectionContext> locationStoreProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<MainThreadRunner> taskExecutorProvider;

    private WorkerFactory(Provider<SystemTime> timeProvider, Provider<PageCache> storeProvider, Provider<DetectionContext> locationStoreProvider, Provider<Executor> executorProvider, Provider<MainThreadRunner> taskExecutorProvider) {
        super();
        this.timeProvider = timeProvider;
        this.storeProvider = storeProvider;
        this.locationStoreProvider = locationStoreProvider;
        this.executorProvider = executorProvider;
        this.taskExecutorProvider = taskExecutorProvider;
    }

    public static WorkerFactory create(Provider<SystemTime> timeProvider, Provider<PageCache> storeProvider, Provider<DetectionContext> locationStoreProvider, Provider<Executor> executorProvider, Provider<MainThreadRunner> taskExecutorProvider) {
        return new WorkerFactory(timeProvider, storeProvider, locationStoreProvider, executorProvider, taskExecutorProvider);
    }

    @Override
    public final Object get() {
        return new JobScheduler2(timeProvider.get(), storeProvider.get(), locationStoreProvider.get(), executorProvider.get(), taskExecutorProvider.get());
    }
}
