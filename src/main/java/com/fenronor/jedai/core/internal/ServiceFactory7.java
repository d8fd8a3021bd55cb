/*
 * Dagger factory for ReportScheduler. It holds six providers and, on each get(), pulls one value
 * from each and passes them to the ReportScheduler constructor in a fixed order. Instances come
 * only through create(), since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory7 implements Factory<ReportScheduler>
{
    /**
     * Field names do not follow the types they hold; each name here holds the RecordMapper, the
     * next the PreferenceStore3, then ConfigDependency, KeyValueStore, SystemTime and
     * RecordRepository.
     */
    private final Provider<RecordMapper> sensorConfigProvider;
    private final Provider<PreferenceStore3> clockProvider;
    private final Provider<ConfigDependency> settingsProvider;
    private final Provider<KeyValueStore> statusProvider;
    private final Provider<SystemTime> timeProvider;
    private final Provider<RecordRepository>  clockSourceProvider;

    private ServiceFactory7(Provider<RecordMapper> sensorConfigProvider,
                            Provider<PreferenceStore3> clockProvider,
                            Provider<ConfigDependency> settingsProvider,
                            Provider<KeyValueStore> statusProvider,
                            Provider<SystemTime> timeProvider,
                            Provider<RecordRepository> clockSourceProvider) {

        this.sensorConfigProvider = sensorConfigProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
        this.statusProvider = statusProvider;
        this.timeProvider = timeProvider;
        this.clockSourceProvider = clockSourceProvider;
    }

    /**
     * The six parameter types are all distinct, so passing providers in the wrong order fails to
     * compile rather than silently mixing dependencies.
     */
    public static ServiceFactory7 create(Provider<RecordMapper> sensorConfigProvider,
                                                          Provider<PreferenceStore3> clockProvider,
                                                          Provider<ConfigDependency> settingsProvider,
                                                          Provider<KeyValueStore> statusProvider,
                                                          Provider<SystemTime> timeProvider,
                                                          Provider<RecordRepository> clockSourceProvider) {
        return new ServiceFactory7(sensorConfigProvider,
                clockProvider,
                settingsProvider,
                statusProvider,
                timeProvider,
                clockSourceProvider);
    }
    @Override
    public final ReportScheduler get() {
        // Every call asks each provider afresh and builds a new ReportScheduler; whether the
        // arguments are shared depends on each provider's own scoping. The argument order must
        // match the ReportScheduler constructor.
        return new ReportScheduler(sensorConfigProvider.get(),
                clockProvider.get(),
                settingsProvider.get(),
                statusProvider.get(),
                timeProvider.get(),
                clockSourceProvider.get());
    }

}
