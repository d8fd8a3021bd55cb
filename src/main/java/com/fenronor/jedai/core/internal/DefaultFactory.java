/*
 * Dagger factory, reached through a lazily created singleton, that returns a new DistanceChecker
 * on every get call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class DefaultFactory implements Factory {

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so the factory
     * is created on first use.
     */
    static final class SingletonHolder {
        private static final DefaultFactory INSTANCE = new DefaultFactory();

    }

    public static DefaultFactory getInstance() {
        return SingletonHolder.INSTANCE;

    }

    @Override
    public final Object get() {
        return new DistanceChecker();
    }
}
