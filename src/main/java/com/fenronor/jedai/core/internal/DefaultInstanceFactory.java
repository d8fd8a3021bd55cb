/*
 * Supplies SetUnionMerger objects to Dagger: one shared factory comes from a lazily loaded holder
 * class, and each get call builds a new merger.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class DefaultInstanceFactory implements Factory<SetUnionMerger> {
    /**
     * The holder class is first loaded when getInstance reads INSTANCE, so the JVM creates the
     * shared factory once, on first use.
     */
    static final class InstanceHolder {
        private static final DefaultInstanceFactory INSTANCE = new DefaultInstanceFactory();
    }

    @Override
    public final SetUnionMerger get() {
        return new SetUnionMerger();
    }

    public static DefaultInstanceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
