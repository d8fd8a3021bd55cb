package com.fenronor.jedai.core.internal;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class TrackerModule {
    @Singleton
    @Provides
    public final LocationUpdates provideListener(ActivityTransitionTracker tracker) {
        return tracker;
    }
}
