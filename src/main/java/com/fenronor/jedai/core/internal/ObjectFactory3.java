package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ObjectFactory3 implements Factory {
    @Override
    public final Object get() {
        return new DeviceSystemTime();
    }

    public static ObjectFactory3 create() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        private static final ObjectFactory3 INSTANCE = new ObjectFactory3();
    }
}
