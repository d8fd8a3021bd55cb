/*
 * Stateless Dagger factory returning a new DefaultClusterEngine per get(); one shared factory
 * instance comes lazily from the holder class.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ObjectFactory2 implements Factory<DefaultClusterEngine> {

    static final class InstanceHolder {
        private static final ObjectFactory2 INSTANCE = new ObjectFactory2();
    }

    @Override
    public final DefaultClusterEngine get() {
        return new DefaultClusterEngine();
    }

    public static ObjectFactory2 getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
