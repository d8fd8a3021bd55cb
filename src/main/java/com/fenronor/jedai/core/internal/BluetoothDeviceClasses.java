package com.fenronor.jedai.core.internal;

import android.bluetooth.BluetoothClass;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The Bluetooth device classes of a car's audio: a connection to one of them tells that the user
 * is in a vehicle.
 */
public final class BluetoothDeviceClasses {
    public static final Set<Integer> ids = new HashSet<>(Arrays.asList(
            BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO,
            BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE));
}
