/*
 * Dagger factory with a single shared instance held in a nested holder class; each get call builds
 * a new PoiJsonParser, so parsers are not shared.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ServiceFactory2 implements Factory {
    public static ServiceFactory2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new PoiJsonParser();
    }

    /**
     * The JVM initializes this holder on its first access from getInstance, so INSTANCE is created
     * only when first requested.
     */
    static final class SingletonHolder {
        private static final ServiceFactory2 INSTANCE = new ServiceFactory2();
    }
}
