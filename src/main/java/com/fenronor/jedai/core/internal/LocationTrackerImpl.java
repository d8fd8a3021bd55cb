package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocationTrackerImpl extends LocationProviderBase {
    private static boolean useChars = true;
    private static int delta = 208;
    private static char[] table = {};
    private static boolean useBytes = true;

    @Inject
    public LocationTrackerImpl(
            final Context context,
            final LocationManager locationManager,
            final SessionStore sessionStore,
            final DeviceInfo deviceInfo,
            @Named("manager") final Handler handler) {
        super(context, locationManager, sessionStore, decode(null, 127, null, "").intern(), deviceInfo, handler);
    }

    @Override
    public final String getProviderName() {
        return decode(null, 127, null, "").intern();
    }

    // Decodes an obfuscated string by reverse lookup in the character table.
    private static String decode(String chars, int offset, int[] codes, String bytes) {
        try {
            Object source = chars;
            byte[] byteData = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
            if (chars != null) {
                source = chars.toCharArray();
            }
            char[] charData = (char[]) source;
            char[] lookup = table;
            int shift = delta;
            int index = 0;
            if (!useBytes) {
                if (useChars) {
                    int length = charData.length;
                    char[] result = new char[length];
                    while (index < length) {
                        result[index] = (char) (lookup[charData[length - 1 - index] - offset] - shift);
                        index++;
                    }
                    return new String(result);
                }
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (lookup[codes[length - 1 - index] - offset] - shift);
                }
                return new String(result);
            }
            int length = byteData.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                result[index] = (char) (lookup[byteData[length - 1 - index] + offset] - shift);
            }
            return new String(result);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
