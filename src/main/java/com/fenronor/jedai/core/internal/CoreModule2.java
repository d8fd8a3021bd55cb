/*
 * Dagger module that supplies one application-wide RecordMapper and one RecordRepository built on
 * the SettingsStore that the graph injects.
 */
package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreModule2 {
    @Provides
    @Singleton
    public final RecordMapper provideStore() {
        return new ThreadPoolTaskExecutor();
    }

    @Provides
    @Singleton
    public final RecordRepository provideRepository(SettingsStore store) {
        return new RecordRepository(store);
    }
}
