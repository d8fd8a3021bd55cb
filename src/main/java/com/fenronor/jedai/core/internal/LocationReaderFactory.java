package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationReaderFactory implements Factory<ClusterDataStore> {
    private final Provider<DatabaseHelper> databaseHelperProvider;

    private final Provider<SystemTime> clockProvider;

    private LocationReaderFactory(Provider<DatabaseHelper> databaseHelperProvider, Provider<SystemTime> clockProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
        this.clockProvider = clockProvider;
    }

    public static LocationReaderFactory create(Provider<DatabaseHelper> databaseHelperProvider, Provider<SystemTime> clockProvider) {
        return new LocationReaderFactory(databaseHelperProvider, clockProvider);
    }

    @Override
    public final ClusterDataStore get() {
        return new ClusterDataStore(this.databaseHelperProvider.get(), this.clockProvider.get());
    }
}
