/*
 * Dagger factory that builds a new PoiDatabaseNotifier around the PoiRepository from its provider
 * on each get call. The constructor is private, so create is the only entry point.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VisitSourceFactory implements Factory {
    private final Provider<PoiRepository> poiResolverProvider1;

    private VisitSourceFactory(Provider<PoiRepository> poiResolverProvider) {
        this.poiResolverProvider1 = poiResolverProvider;
    }

    public static VisitSourceFactory create(Provider<PoiRepository> poiResolverProvider) {
        return new VisitSourceFactory(poiResolverProvider);
    }

    @Override
    public Object get() {
        PoiDatabaseNotifier c = new PoiDatabaseNotifier(poiResolverProvider1.get());
        return c;
    }
}
