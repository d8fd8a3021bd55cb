/*
 * Singleton location source built from injected settings, whose listener is a secondary location
 * listener fed the inherited listener collection.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class CacheStore extends LocationSource {

    @Inject
    public CacheStore(Settings settings) {
        super(settings);
        listener = new SecondaryLocationListener(settings, listeners);
    }

}
