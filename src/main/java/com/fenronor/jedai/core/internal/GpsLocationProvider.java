package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class GpsLocationProvider extends LocationProviderBase {
    private static int counter = 1;
    private static int counterNext;
    private static char[] alphabet = {};
    private static char gridWidth = '\u0004';

    @Inject
    public GpsLocationProvider(Context context, LocationManager locationManager, CacheStore cacheStore, DeviceInfo deviceInfo, @Named("manager") Handler handler) {
        super(context, locationManager, cacheStore, decodeString(3, "", (byte) 1).intern(), deviceInfo, handler);
    }

    @Override
    public String getProviderName() {
        counter = (counterNext + 21) % 128;
        String name = decodeString(11, "", (byte) 93).intern();
        counter = (counterNext + 35) % 128;
        return name;
    }

    // Decodes an obfuscated string: characters are handled in pairs through a substitution grid.
    private static String decodeString(int length, String encoded, byte shift) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] table = alphabet;
        char width = gridWidth;
        char[] result = new char[length];
        int i = 0;
        // With an odd length the last character is only shifted back.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
            counter = (counterNext + 3) % 128;
        }
        if (length > 1) {
            counter = (counterNext + 99) % 128;
            counterNext = (counter + 51) % 128;
            for (; i < length; i += 2) {
                char first = chars[i];
                int nextIndex = i + 1;
                char second = chars[nextIndex];
                if (first == second) {
                    counter = (counterNext + 1) % 128;
                    result[i] = (char) (first - shift);
                    result[nextIndex] = (char) (second - shift);
                } else {
                    int firstColumn = CipherGrid.columnOf(first, width);
                    int firstRow = CipherGrid.rowOf(first, width);
                    int secondColumn = CipherGrid.columnOf(second, width);
                    int secondRow = CipherGrid.rowOf(second, width);
                    if (firstRow == secondRow) {
                        int firstShifted = CipherGrid.shift(firstColumn, width);
                        int secondShifted = CipherGrid.shift(secondColumn, width);
                        result[i] = table[CipherGrid.cellAt(firstShifted, firstRow, width)];
                        result[nextIndex] = table[CipherGrid.cellAt(secondShifted, secondRow, width)];
                    } else if (firstColumn == secondColumn) {
                        int firstShifted = CipherGrid.shift(firstRow, width);
                        int secondShifted = CipherGrid.shift(secondRow, width);
                        result[i] = table[CipherGrid.cellAt(firstColumn, firstShifted, width)];
                        result[nextIndex] = table[CipherGrid.cellAt(secondColumn, secondShifted, width)];
                    } else {
                        result[i] = table[CipherGrid.cellAt(firstColumn, secondRow, width)];
                        result[nextIndex] = table[CipherGrid.cellAt(secondColumn, firstRow, width)];
                    }
                }
            }
        }
        return new String(result);
    }
}
