/*
 * Base for records that render themselves as JSON: subclasses supply toJSON, and toString turns
 * its result into text. A JSONException is logged through the class logger with a decoded message
 * instead of being thrown on. The static initializer runs initKeys before it creates the logger,
 * and those four key chars feed TeaDecryptor in decode. branchSeed and branchState are shared
 * static counters, advanced on each call, whose parity selects branches.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import org.json.JSONException;

public abstract class JsonRecord {
    private static int branchSeed = 1;
    private static final JedAILogger sLogger;
    private static int branchState;
    private static char keyFourth;
    private static char keySecond;
    private static char keyFirst;
    private static char keyThird;

    /**
     * Subclasses return an object whose toString yields the JSON text, such as a JSONObject or a
     * JSONArray.
     */
    protected abstract Object toJSON() throws JSONException;

    @Override
    public String toString() {
        int i = branchState + 15;
        branchSeed = i % 128;
        // If toJSON throws JSONException, s keeps this initial value after the error is logged.
        String s = "";
        try {
            s = toJSON().toString();
            if (i % 2 == 0) {
                // Deliberately fails with a NullPointerException on this branch
                throw null;
            }
        } catch (JSONException e) {
            sLogger.error(e, decode("").intern());
        }
        int i2 = branchSeed + 97;
        branchState = i2 % 128;
        if (i2 % 2 == 0) {
            return s;
        }
        ((JsonRecord) null).superHashCode();
        throw null;
    }

    // Decodes an obfuscated string constant; the first decoded char holds the length.
    private static String decode(String encoded) {
        int i = branchSeed + 69;
        branchState = i % 128;
        if (i % 2 == 0) {
            char[] charArray = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[charArray.length];
            char[] pair = new char[2];
            int index = 0;
            // Decrypts the input two chars at a time with TeaDecryptor.decrypt and the four static
            // key chars, writing each pair back at the same positions.
            while (index < charArray.length) {
                int step = branchSeed + 31;
                branchState = step % 128;
                pair[0] = charArray[index];
                int nextIndex = index + 1;
                pair[1] = charArray[nextIndex];
                TeaDecryptor.decrypt(pair, keyFirst, keySecond, keyThird, keyFourth);
                decoded[index] = pair[0];
                decoded[nextIndex] = pair[1];
                index += 2;
                int after = branchSeed + 1;
                branchState = after % 128;
            }
            // The first decrypted char holds the length and the text starts at index 1; for
            // example, if decoded[0] is 5, chars 1 to 5 are returned.
            return new String(decoded, 1, decoded[0]);
        }
        ((JsonRecord) null).superHashCode();
        throw null;
    }

    /**
     * Sets the four key chars that decode reads; the static block calls it before anything else.
     */
    static void initKeys() {
        keyThird = '\u29fe';
        keyFourth = '\u4fc8';
        keySecond = '\ud9c0';
        keyFirst = '\u001e';
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        initKeys();
        sLogger = JedAILogger.getLogger(JsonRecord.class);
        int i = branchState + 15;
        branchSeed = i % 128;
        if (i % 2 == 0) {
            ((JsonRecord) null).superHashCode();
            throw null;
        }
    }
}
