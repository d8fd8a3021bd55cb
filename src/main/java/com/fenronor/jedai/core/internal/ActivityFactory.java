/*
 * Holds one shared factory, created on first access through the holder class, whose get call
 * builds a new IdentityMerger on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory {

    static final class InstanceHolder {
        private static final ActivityFactory INSTANCE = new ActivityFactory();
    }

    public static ActivityFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new IdentityMerger();
    }
}
