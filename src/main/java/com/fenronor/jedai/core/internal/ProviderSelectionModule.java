/*
 * Dagger module that picks one of two implementations per singleton binding by asking
 * selector.isEnabled(). Only the chosen Lazy is resolved, so the other candidate is never
 * constructed.
 */
package com.fenronor.jedai.core.internal;

import dagger.Lazy;
import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class ProviderSelectionModule {
    @Singleton
    @Provides
    public final AlarmScheduler provideLocationSource(ParcelableUriHolder selector, Lazy<BaseScheduler> primary, Lazy<MainThreadScheduler> fallback) {
        // An enabled selector picks the fallback.
        return selector.isEnabled() ? fallback.get() : primary.get();
    }

    @Singleton
    @Provides
    public final TaskFactory provideActivitySource(ParcelableUriHolder selector, Lazy<HandlerTaskFactory2> primary, Lazy<HandlerTimerTaskFactory> fallback) {
        return selector.isEnabled() ? fallback.get() : primary.get();
    }
}
