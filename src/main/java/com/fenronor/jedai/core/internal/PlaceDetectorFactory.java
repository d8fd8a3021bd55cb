/*
 * Creates a place detector for a config, and passes each detector one path built once from the app
 * cache directory plus two strings returned by decodeString. createDetector picks the detector
 * class from the config's runtime type. A GenericPlaceDetectorConfig gets a LowSpeedPlaceDetector,
 * a PersonalPlaceDetectorConfig gets a PersonalPlaceDetector, and any other type raises
 * IllegalStateException. Static counters are updated as it runs, and their parity decides which
 * branches run.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placedetector.GenericPlaceDetectorConfig;
import com.fenronor.jedai.common.geofence.placedetector.PersonalPlaceDetectorConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton scope means the injector builds this factory, and so computes cachePath, once per
 * component.
 */
@Singleton
public final class PlaceDetectorFactory {
    /**
     * Every detector this factory creates receives this same path string unchanged.
     */
    private final String cachePath;
    /**
     * Kept in the range 0..127 by modulo 128, and reassigned from counter; createDetector tests
     * its parity before dispatching.
     */
    private static int flagCounter;
    private static boolean reverseDecode;
    private static char[] decodeKeys;

    private static boolean useReverseDecode;
    private static int counter;
    /**
     * Subtracted from each table character that decodeString reads.
     */
    private static int decodeOffset;
    static {
        decodeOffset = 69;
        reverseDecode = true;
        decodeKeys = new char[] {};
        // With this flag set, decodeString always takes its first branch and reads only the key
        // bytes. The str and offset arguments then have no effect on the result.
        useReverseDecode = true;
        counter = 1;
    }

    @Inject
    public PlaceDetectorFactory(Context context) {
        // Concatenation calls toString on the File returned by getCacheDir, so the path is the
        // directory's path text followed by both decoded parts.
        cachePath = context.getCacheDir() + decodeString(null, 127, null, "").intern()
                + decodeString(null, 127, null, "").intern();
    }

    // Decodes a string through the shared table; the static flags choose whether the
    // key bytes, the characters of str or the offset array are used as indices
    private static String decodeString(String str, int operation, int[] offset, String key) {
        try {
            byte[] keyBytes = key != null ? key.getBytes("") : null;
            char[] literal = null;
            if (str != null) {
                flagCounter = (counter + 57) % 128;
                literal = str.toCharArray();
            }
            char[] table = decodeKeys;
            int shift = decodeOffset;

            if (useReverseDecode) {
                int length = keyBytes.length;
                char[] res = new char[length];
                for (int i = 0; i < length; i++) {
                    // Walks the key bytes from last to first, so the output is reversed relative
                    // to the key. Each byte plus operation indexes the table, so a byte of 3 with
                    // operation 127 reads table[130], and shift is then subtracted.
                    res[i] = (char) (table[keyBytes[length - 1 - i] + operation] - shift);
                }
                return new String(res);
            }

            if (reverseDecode) {
                counter = (flagCounter + 83) % 128;
                int length = literal.length;
                char[] res = new char[length];
                for (int i = 0; i < length; i++) {
                    flagCounter = (counter + 121) % 128;
                    // Same reversed walk, but each character of str minus operation gives the
                    // table index.
                    res[i] = (char) (table[literal[length - 1 - i] - operation] - shift);
                }
                String result = new String(res);
                counter = (flagCounter + 105) % 128;
                // counter always stays odd, so this branch is never taken
                if (counter % 2 == 0) {
                    int quotient = 46 / 0;
                }
                return result;
            }

            int length = offset.length;
            char[] res = new char[length];
            flagCounter = (counter + 105) % 128;
            for (int i = 0; i < length; i++) {
                flagCounter = (counter + 11) % 128;
                // Reversed walk over the offset array, where each entry minus operation gives the
                // table index.
                res[i] = (char) (table[offset[length - 1 - i] - operation] - shift);
            }
            return new String(res);
        } catch (Throwable e) {
            // Any failure, checked exceptions included, leaves through rethrowUnchecked, so
            // callers see the original throwable rather than a wrapper.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown as is. The declared
        // return type only lets callers write "throw".
        throw (T) thrown;
    }

    public final PlaceDetector createDetector(BasePlaceDetectorConfig config) {
        // counter stays at 1, so flagCounter becomes 72, which is even, and the config dispatch
        // below runs.
        flagCounter = (counter + 71) % 128;
        if (!(flagCounter % 2 != 0)) {
            if (config instanceof GenericPlaceDetectorConfig) {
                final LowSpeedPlaceDetector result = new LowSpeedPlaceDetector((GenericPlaceDetectorConfig) config, cachePath);
                // With counter at 1 this gives 38, which is even, so the detector is returned on
                // the next branch.
                flagCounter = (counter + 37) % 128;
                if (!(flagCounter % 2 != 0)) {
                    return result;
                } else {
                    int quotient = 46 / 0;
                    return result;
                }
            } else if (config instanceof PersonalPlaceDetectorConfig) {
                // Personal configs get a PersonalPlaceDetector that uses the same cachePath.
                return new PersonalPlaceDetector((PersonalPlaceDetectorConfig) config, cachePath);
            } else {
                // Unknown config subtypes fail at once, and the message ends with the class's
                // simple name. A null config also reaches this line, because instanceof is false
                // for null, and then fails on getClass() with NullPointerException.
                throw new IllegalStateException(decodeString(null, 127, null, "").intern() + config.getClass().getSimpleName());
            }
        } else {
            throw null;
        }
    }
}
