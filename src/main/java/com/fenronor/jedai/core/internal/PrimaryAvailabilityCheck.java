package com.fenronor.jedai.core.internal;

import android.content.Context;

/**
 * The first job condition: the device is plugged in. {@code DeviceInfoProvider} answers it under
 * {@code isRoaming}, which reads the battery's plugged state.
 */
public final class PrimaryAvailabilityCheck implements AvailabilityCheck {
    private final Context context;
    private final DeviceInfo checker;

    public PrimaryAvailabilityCheck(Context context, DeviceInfo checker) {
        this.context = context;
        this.checker = checker;
    }

    @Override
    public boolean isAvailable() {
        return checker.isRoaming(context);
    }
}
