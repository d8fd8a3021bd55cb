/*
 * Dagger module binding TripRepositoryImpl as the singleton TripRepository and creating one
 * TripExporter from the injected Context per component.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class StorageModule {

    @Provides
    @Singleton
    public final TripRepository provideRepository(TripRepositoryImpl repository) {
        return repository;
    }

    @Provides
    @Singleton
    public final TripExporter provideDatabase(Context context) {
        return new TripExporter(context);
    }
}
