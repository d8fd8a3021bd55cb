/*
 * Holds one set of detection settings: an enabled switch chosen by the caller, three flags that
 * the only constructor sets to true, and numeric thresholds, window sizes, sample counts and
 * timings that the constructor fills with defaults. The non-final numeric fields have no setters
 * here, so they keep these defaults. A static routine rebuilds a string from a static byte or
 * short table.
 */
package com.fenronor.jedai.core.internal;

// Detection thresholds and timings with their default values.
public final class DetectionConfig {
    private final boolean enabled;
    private float stillThreshold;
    private float walkThreshold;
    private int windowSize;
    private float minSpeed;
    private float maxSpeed;
    private float maxAccel;
    private float tiltLimit;
    private float motionLimit;

    private long windowMillis;
    private long sampleMillis;

    private float gyroLimit;
    private final boolean flagA;
    private long idleMillis;
    private final boolean flagB;

    private long activeMillis;
    private long debounceMillis;

    private long maxAgeMillis;
    private final boolean flagC;

    private int minSamples;

    private int maxSamples;

    private float accelRange;
    private float gyroRange;

    private float filterAlpha;
    private float filterLimit;
    private float gain;

    /**
     * Only the enabled switch comes from the caller; every other value is a fixed default.
     */
    public DetectionConfig(boolean enabled) {
        flagA = true;
        this.enabled = enabled;
        flagB = true;
        flagC = true;

        stillThreshold = 0.65f;
        walkThreshold = 0.9f;
        windowSize = 30;
        minSpeed = 3.0f;
        maxSpeed = 7.0f;
        maxAccel = 7.0f;
        tiltLimit = 40.0f;
        motionLimit = 150.0f;
        // 25 * 60 * 1000 is worked out in int as 1,500,000 and then widened to long.
        windowMillis = 25 * 60 * 1000;
        sampleMillis = 25 * 60 * 1000;
        gyroLimit = 200.0f;
        idleMillis = 60 * 1000;
        activeMillis = 60 * 1000;
        debounceMillis = 500;
        // 2 * 60 * 60 * 1000 = 7,200,000 fits in an int, so the int product does not overflow
        // before it is widened.
        maxAgeMillis = 2 * 60 * 60 * 1000;
        minSamples = 20;
        maxSamples = 70;
        accelRange = 2000.0f;
        gyroRange = 200.0f;
        filterAlpha = 0.7f;
        filterLimit = 150.0f;
        gain = 2.0f;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    // Decodes a string from the static byte or short table.
    public static String decodeString(int length, int start, short seed, byte offset, int delta) {
        StringBuilder result = new StringBuilder();
        // The char count is delta + 28. When that is -1 (delta = -29), the count is read from the
        // table entry next to start instead.
        int n = delta + 28;
        boolean isInt = n == -1;
        if (isInt) {
            n = byteArray == null ? (short) (shortArray[start + -1649877075] + 28) : (byte) (byteArray[start + -1649877075] + 28);
        }
        // A count of zero or less returns an empty string.
        if (n > 0) {
            start = start + n - 2 + -1649877075 + (isInt ? 1 : 0);
            int k = 1;
            char temp = (char) (-854323318 + length);
            result.append(temp);
            while (k < n) {
                // The byte table is used whenever byteArray is non-null, and the short table only
                // when it is null. Entries are read backwards from start, and each one, plus seed
                // and XORed with offset, is added to the previous char.
                int value = byteArray != null ? (byte) (byteArray[start] + seed) : (short) (shortArray[start] + seed);
                start--;
                temp += value ^ offset;
                result.append(temp);
                k++;
            }
        }
        return result.toString();
    }
    
    private static byte[] byteArray = {};
    private static short[] shortArray;

}
