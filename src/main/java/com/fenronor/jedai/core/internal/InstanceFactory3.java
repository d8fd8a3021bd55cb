/*
 * Dagger factory for MinBoundsCalculator, kept as a lazily created singleton; each get still
 * builds a new calculator.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

public final class InstanceFactory3 implements Factory<MinBoundsCalculator> {

    static final class Holder {
        private static final InstanceFactory3 INSTANCE = new InstanceFactory3();
    }

    public static InstanceFactory3 of() {
        return Holder.INSTANCE;
    }

    @Override
    public final MinBoundsCalculator get() {
        return new MinBoundsCalculator();
    }
}
