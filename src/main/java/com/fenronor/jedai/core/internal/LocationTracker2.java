package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.os.Handler;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class LocationTracker2 extends LocationProbe {

    private static final char[] ALPHABET = new char[]{};
    private static final char GRID_WIDTH = '\u0005';

    private static final JedAILogger logger = JedAILogger.getLogger(LocationTracker2.class.getName());

    private LocationCallback locationCallback;
    CacheStore locationSettings;
    private final Handler handler;

    @Inject
    public LocationTracker2(
            Context context,
            DeviceInfo appInfo,
            CacheStore locationSettings,
            @Named("manager") Handler handlerThread) {
        super(context, appInfo);
        this.locationSettings = locationSettings;
        this.handler = handlerThread;
    }

    @Override
    public final boolean reportResult(final Equivalent weight) {
        if (!super.reportResult(weight)) {
            return false;
        }
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    final Location location = locationResult.getLastLocation();
                    locationSettings.getListener().onLocationChanged(location);
                }

                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    // do nothing
                }
            };
        }
        final Sample sample = (Sample) weight;
        locationRequest.setInterval(sample.timestamp);
        locationRequest.setFastestInterval(sample.timestamp);
        locationRequest.setSmallestDisplacement(sample.value);
        locationClient.requestLocationUpdates(locationRequest, locationCallback, handler.getLooper());
        logger.fine(decode(16, "", (byte) 83).intern(), decode(13, "", (byte) 13).intern());
        return true;
    }

    @Override
    public final boolean stopListening() {
        if (!super.stopListening()) {
            return false;
        }
        locationClient.removeLocationUpdates(locationCallback);
        logger.fine(decode(18, "", (byte) 115).intern(), decode(13, "", (byte) 13).intern());
        return true;
    }

    @Override
    public final String getProviderName() {
        return decode(13, "", (byte) 13).intern();
    }

    private static String decode(int length, String encoded, byte offset) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] alphabet = ALPHABET;
        char gridWidth = GRID_WIDTH;
        char[] output = new char[length];
        int index = 0;
        // an odd trailing character is only shifted
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - offset);
        }
        if (length > 1) {
            // characters are decoded in pairs on a grid
            for (; index < length; index += 2) {
                char first = input[index];
                int nextIndex = index + 1;
                char second = input[nextIndex];
                if (first != second) {
                    int firstColumn = GridCipher.columnOf(first, gridWidth);
                    int firstRow = GridCipher.rowOf(first, gridWidth);
                    int secondColumn = GridCipher.columnOf(second, gridWidth);
                    int secondRow = GridCipher.rowOf(second, gridWidth);
                    if (firstRow == secondRow) {
                        int shiftedFirst = GridCipher.shift(firstColumn, gridWidth);
                        int shiftedSecond = GridCipher.shift(secondColumn, gridWidth);
                        int firstCell = GridCipher.cellIndex(shiftedFirst, firstRow, gridWidth);
                        int secondCell = GridCipher.cellIndex(shiftedSecond, secondRow, gridWidth);
                        output[index] = alphabet[firstCell];
                        output[nextIndex] = alphabet[secondCell];
                    } else if (firstColumn == secondColumn) {
                        int shiftedFirst = GridCipher.shift(firstRow, gridWidth);
                        int shiftedSecond = GridCipher.shift(secondRow, gridWidth);
                        int firstCell = GridCipher.cellIndex(firstColumn, shiftedFirst, gridWidth);
                        int secondCell = GridCipher.cellIndex(secondColumn, shiftedSecond, gridWidth);
                        output[index] = alphabet[firstCell];
                        output[nextIndex] = alphabet[secondCell];
                    } else {
                        int firstCell = GridCipher.cellIndex(firstColumn, secondRow, gridWidth);
                        int secondCell = GridCipher.cellIndex(secondColumn, firstRow, gridWidth);
                        output[index] = alphabet[firstCell];
                        output[nextIndex] = alphabet[secondCell];
                    }
                } else {
                    output[index] = (char) (first - offset);
                    output[nextIndex] = (char) (second - offset);
                }
            }
        }
        return new String(output);
    }
}
