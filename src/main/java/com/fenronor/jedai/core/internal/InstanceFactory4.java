package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

/**
 * Its get builds a new ActivityEventFactory on every call, while one shared instance of this
 * factory is created by the holder class when getInstance first runs.
 */
public final class InstanceFactory4 implements Factory {
    static final class SingletonHolder {
        private static final InstanceFactory4 INSTANCE = new InstanceFactory4();
    }

    public static InstanceFactory4 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        return new ActivityEventFactory();
    }
}
