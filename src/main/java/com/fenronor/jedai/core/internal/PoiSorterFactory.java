/*
 * Dagger factory with no dependencies: each get returns a new LocationChangeFilter from its
 * no-argument constructor.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class PoiSorterFactory implements Factory<LocationChangeFilter> {

    public static PoiSorterFactory create() {
        return new PoiSorterFactory();
    }

    @Override
    public final LocationChangeFilter get() {
        return new LocationChangeFilter();
    }
}
