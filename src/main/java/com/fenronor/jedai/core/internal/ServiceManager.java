package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A singleton LocationSource whose listener is a PrimaryLocationListener built from the injected
 * settings.
 */
@Singleton
public final class ServiceManager extends LocationSource {
    @Inject
    public ServiceManager(Settings settings) {
        super(settings);
        // The new listener gets the same settings and the inherited listeners collection, so it
        // works on the set that the base class keeps.
        this.listener = new PrimaryLocationListener(settings, this.listeners);
    }
}
