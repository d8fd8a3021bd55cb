/*
 * Answers availability by asking the injected DeviceInfo whether the device behind the held
 * Context is charging; nothing is cached, so every isAvailable call checks again.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

public final class AvailabilityCheck2 implements AvailabilityCheck {
    private final Context context;
    private DeviceInfo checker;

    public AvailabilityCheck2(Context context, DeviceInfo checker) {
        this.context = context;
        this.checker = checker;
    }

    @Override
    public boolean isAvailable() {
        return checker.isCharging(context);
    }
}
