/*
 * Singleton location source wired like the cache store: settings go to the base, and a secondary
 * listener wraps the inherited listeners.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DiskCacheStore extends LocationSource {

    @Inject
    public DiskCacheStore(Settings settings) {
        super(settings);
        listener = new SecondaryLocationListener(settings, listeners);
    }

}
