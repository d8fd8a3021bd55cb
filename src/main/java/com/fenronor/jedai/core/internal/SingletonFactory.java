/*
 * Dagger factory whose single instance is created lazily by the Holder class. Each get builds a
 * new StorageFileProvider, so the factory is shared but the providers it returns are not.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class SingletonFactory implements Factory {

    public static SingletonFactory getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new StorageFileProvider();
    }

    static final class Holder {
        private static final SingletonFactory INSTANCE = new SingletonFactory();
    }
}
