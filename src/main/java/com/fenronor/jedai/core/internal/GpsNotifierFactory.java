/*
 * Dagger factory that builds a GpsStatusNotifier from provided Settings; the static create method
 * is the only way to construct it, since the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpsNotifierFactory implements Factory<GpsStatusNotifier> {

    private final Provider<Settings> settings;

    private GpsNotifierFactory(Provider<Settings> settings) {
        this.settings = settings;
    }

    public static GpsNotifierFactory create(Provider<Settings> settings) {
        return new GpsNotifierFactory(settings);
    }

    @Override
    public final GpsStatusNotifier get() {
        // Each call asks the provider for settings and builds a new notifier.
        return new GpsStatusNotifier(settings.get());
    }

}
