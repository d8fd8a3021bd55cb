/*
 * Holds the last Bluetooth device and two integer codes, all replaced together by update after it
 * calls the inherited markUpdated.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;

public final class BluetoothVisit extends TimestampedSensor {
    private int secondCode;
    private BluetoothDevice device;
    private int firstCode;

    public final void update(BluetoothDevice bluetoothDevice, int i, int i2) {
        super.markUpdated();
        this.device = bluetoothDevice;
        this.firstCode = i;
        this.secondCode = i2;
    }
}
