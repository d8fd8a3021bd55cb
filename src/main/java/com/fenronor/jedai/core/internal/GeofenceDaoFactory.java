/*
 * Dagger factory that builds a new SqliteActivityTripStore from the DatabaseHelper its provider
 * supplies, each time get is called; this class caches nothing.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceDaoFactory implements Factory<SqliteActivityTripStore> {
    private final Provider<DatabaseHelper> databaseHelperProvider;

    private GeofenceDaoFactory(Provider<DatabaseHelper> databaseHelperProvider) {
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static GeofenceDaoFactory create(Provider<DatabaseHelper> databaseHelperProvider) {
        return new GeofenceDaoFactory(databaseHelperProvider);
    }

    @Override
    public final SqliteActivityTripStore get() {
        // The helper is requested from the provider only here, not when the factory is created.
        return new SqliteActivityTripStore(databaseHelperProvider.get());
    }
}
