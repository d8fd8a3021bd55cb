/*
 * Dagger factory that holds ten providers and builds a ReportFactoryRegistry on each call to get.
 * create stores the providers in their parameter order, and get asks every provider for an
 * instance, in the order the fields are declared, before calling the registry constructor with
 * those instances in the same positions. Nothing is resolved when the factory is created; all work
 * happens in get.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReporterFactory2 implements Factory {
    /**
     * Each field keeps a provider, not a value, so dependencies are resolved only when get runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<KeyValueStore> keyValueStoreProvider;
    private final Provider<SystemTime> systemTimeProvider;
    private final Provider<ReportIDCreator> reportIdCreatorProvider;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<ReportWriter> reportJsonWriterProvider;
    private final Provider<ConfigManager> configManagerProvider;
    private final Provider<ReportExporter> reportExporterProvider;
    private final Provider<IdStore> idStoreProvider;
    private final Provider<ScheduledTasks> statsStoreProvider;

    private ReporterFactory2(Provider<Context> provider, Provider<KeyValueStore> provider2, Provider<SystemTime> provider3, Provider<ReportIDCreator> provider4, Provider<DeviceInfo> provider5, Provider<ReportWriter> provider6, Provider<ConfigManager> provider7, Provider<ReportExporter> provider8, Provider<IdStore> provider9, Provider<ScheduledTasks> provider10) {
        this.contextProvider = provider;
        this.keyValueStoreProvider = provider2;
        this.systemTimeProvider = provider3;
        this.reportIdCreatorProvider = provider4;
        this.deviceInfoProvider = provider5;
        this.reportJsonWriterProvider = provider6;
        this.configManagerProvider = provider7;
        this.reportExporterProvider = provider8;
        this.idStoreProvider = provider9;
        this.statsStoreProvider = provider10;
    }

    public static ReporterFactory2 create(Provider<Context> provider, Provider<KeyValueStore> provider2, Provider<SystemTime> provider3, Provider<ReportIDCreator> provider4, Provider<DeviceInfo> provider5, Provider<ReportWriter> provider6, Provider<ConfigManager> provider7, Provider<ReportExporter> provider8, Provider<IdStore> provider9, Provider<ScheduledTasks> provider10) {
        // This is the only way to build the factory, because the constructor is private; the
        // argument order must match the fields one for one.
        return new ReporterFactory2(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10);
    }

    @Override
    public final Object get() {
        // If any provider throws, the providers after it are not called and no registry is built.
        Context context = this.contextProvider.get();
        KeyValueStore keyValueStore = this.keyValueStoreProvider.get();
        SystemTime time = this.systemTimeProvider.get();
        ReportIDCreator creator = this.reportIdCreatorProvider.get();
        DeviceInfo deviceInfo = this.deviceInfoProvider.get();
        ReportWriter reportJsonWriter = this.reportJsonWriterProvider.get();
        ConfigManager configManager = this.configManagerProvider.get();
        ReportExporter reportExporter = this.reportExporterProvider.get();
        IdStore idStore = this.idStoreProvider.get();
        ScheduledTasks statsStore = this.statsStoreProvider.get();
        // Each get call asks every provider again and builds a new registry, unless the component
        // applies scoping outside this factory.
        return new ReportFactoryRegistry(context, keyValueStore, time, creator, deviceInfo, reportJsonWriter, configManager, reportExporter, idStore, statsStore);
    }
}
