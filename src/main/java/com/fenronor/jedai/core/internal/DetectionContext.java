/*
 * Holds the Context and DeviceInfo given to the constructor, plus two AvailabilityCheck slots.
 * Those slots start as null and are set by callers through the public fields. The static decode
 * method turns an encoded string back into text. It works pair by pair with CharSwapper.decrypt
 * and the four static key chars. Its counters are written as it runs, but the output does not
 * depend on them.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import javax.inject.Inject;

/**
 * Holds the context, the device info and the availability checks.
 */
public final class DetectionContext {

    private static char keyChar1 = 18075;
    private static char keyChar2 = 9347;
    private static int decodeCounter = 0;
    private static char keyChar3 = 13459;
    private static char keyChar4 = 47258;
    private static int decodeState = 1;

    // Decodes an obfuscated string two characters at a time; the first decoded char holds the length
    public static String decode(String encoded) {
        Object value = encoded;
        int counter = decodeCounter;
        int code = counter + 33;
        decodeState = code % 128;
        int parity = code % 2;
        int marker = 27;
        // A null input leaves value null, so the chars.length read below throws
        // NullPointerException.
        if (encoded != null) {
            marker = 45;
        }
        if (marker == 45) {
            counter += 99;
            decodeState = counter % 128;
            int parity2 = counter % 2;
            value = encoded.toCharArray();
        }
        char[] chars = (char[]) value;
        char[] result = new char[chars.length];
        char[] input = new char[2];
        int j = 0;
        // Each pass reads chars[j + 1], so the input length must be even or the last pair throws
        // ArrayIndexOutOfBoundsException.
        while ((j < chars.length ? '5' : '?') == '5') {
            input[0] = chars[j];
            input[1] = chars[j + 1];
            // Every pair is decrypted in place with the same four keys, passed in the order
            // keyChar3, keyChar2, keyChar1, keyChar4.
            CharSwapper.decrypt(input, keyChar3, keyChar2, keyChar1, keyChar4);
            result[j] = input[0];
            result[j + 1] = input[1];
            j = j + 2;
            int loopCode = decodeCounter + 107;
            decodeState = loopCode % 128;
            int loopParity = loopCode % 2;
        }
        char firstChar = result[0];
        // Skips the length char. If the first decoded char is 5, the next five decoded chars are
        // returned, and a length beyond the decoded data throws StringIndexOutOfBoundsException.
        String resultStr = new String(result, 1, firstChar);
        return resultStr;
    }

    public final Context context;

    public DeviceInfo deviceState;

    public AvailabilityCheck primaryCheck;

    public AvailabilityCheck secondaryCheck;

    @Inject
    public DetectionContext(final Context context, final DeviceInfo deviceState) {
        this.context = context;
        this.deviceState = deviceState;
    }
}
