package com.fenronor.jedai.core.internal;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class CoreBindingModule {
    @Provides
    @Singleton
    public final DataStore provideTracker(PrefsStore prefsStore) {
        return prefsStore;
    }
}
