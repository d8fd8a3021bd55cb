/*
 * Callback contract for Bluetooth, event, fix, location, mode, motion-sensor and speed input; an
 * implementer receives each reading through the matching method, with timestamps passed as long
 * values.
 */
package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothDevice;
import android.location.Location;

public interface Settings {
    void onBluetoothDevice(BluetoothDevice bluetoothDevice, int firstValue, int secondValue);

    void onEvent(int event, boolean active, long timestamp);

    void onFix(Location location);

    void onLocation(Location location);

    void onMode(int mode);

    void onSensor(float x, float y, float z, long timestamp);

    void onSpeed(float firstValue, float secondValue);
}
