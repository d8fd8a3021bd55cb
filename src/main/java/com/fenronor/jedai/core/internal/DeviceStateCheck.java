/*
 * AvailabilityCheck that passes exactly when DeviceInfo reports roaming for the stored Context.
 * The answer is asked for again on each call and never cached.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

/**
 * Check for roaming
 */
public final class DeviceStateCheck implements AvailabilityCheck {
    private final Context context;
    private DeviceInfo deviceState;

    public DeviceStateCheck(Context context, DeviceInfo deviceState1) {
        this.context = context;
        deviceState = deviceState1;
    }

    @Override
    public boolean isAvailable() {
        return deviceState.isRoaming(context);
    }
}
