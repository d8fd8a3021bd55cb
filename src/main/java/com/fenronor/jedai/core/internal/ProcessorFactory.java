package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessorFactory implements Factory {
    private final Provider<Handler> primaryHandlerProvider;
    private final Provider<Handler> secondaryHandlerProvider;
    private final Provider<MainThreadScheduler> schedulerProvider;
    private final Provider<FixedSystemTime> systemTimeProvider;
    private final Provider<LogFileWriter> poolProvider;
    private final Provider<LoggerBootstrap> dispatcherProvider;

    private ProcessorFactory(Provider<Handler> primaryHandlerProvider, Provider<Handler> secondaryHandlerProvider, Provider<MainThreadScheduler> schedulerProvider, Provider<FixedSystemTime> systemTimeProvider, Provider<LogFileWriter> poolProvider, Provider<LoggerBootstrap> dispatcherProvider) {
        super();
        this.primaryHandlerProvider = primaryHandlerProvider;
        this.secondaryHandlerProvider = secondaryHandlerProvider;
        this.schedulerProvider = schedulerProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.poolProvider = poolProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static ProcessorFactory create(Provider<Handler> primaryHandlerProvider, Provider<Handler> secondaryHandlerProvider, Provider<MainThreadScheduler> schedulerProvider, Provider<FixedSystemTime> systemTimeProvider, Provider<LogFileWriter> poolProvider, Provider<LoggerBootstrap> dispatcherProvider) {
        return new ProcessorFactory(primaryHandlerProvider, secondaryHandlerProvider, schedulerProvider, systemTimeProvider, poolProvider, dispatcherProvider);
    }

    @Override
    public final Object get() {
        return new DefaultSensorLocationRegistry((Handler) primaryHandlerProvider.get(), (Handler) secondaryHandlerProvider.get(), (MainThreadScheduler) schedulerProvider.get(), (FixedSystemTime) systemTimeProvider.get(), (LogFileWriter) poolProvider.get(), (LoggerBootstrap) dispatcherProvider.get());
    }
}
