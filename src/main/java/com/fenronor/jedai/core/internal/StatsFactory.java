/*
 * Dagger factory that wraps the SettingsStore from contextProvider1 in a new PageCache on every
 * get call, with no caching between calls.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatsFactory implements Factory {
    private final Provider<SettingsStore> contextProvider1;
    private StatsFactory(Provider<SettingsStore> contextProvider) {
        this.contextProvider1 = contextProvider;
    }
    public static StatsFactory create(Provider<SettingsStore> contextProvider) {
        return new StatsFactory(contextProvider);
    }

    @Override
    public Object get() {
        PageCache c = new PageCache(contextProvider1.get());
        return c;
    }
}
