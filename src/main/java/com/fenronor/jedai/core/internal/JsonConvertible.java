/*
 * Base class whose toString delegates to the subclass's toJson result. A JSONException is logged
 * instead of thrown, and an empty string is returned. The log text is decoded with keys that the
 * static initializer fills in.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import org.json.JSONException;

public abstract class JsonConvertible {

    private static final JedAILogger logger = JedAILogger.getLogger(JsonConvertible.class);

    /**
     * May return any object whose toString gives the JSON text, so subclasses can return either an
     * object or an array form.
     */
    protected abstract Object toJson() throws JSONException;

    
    @Override
    public String toString() {
        // Starting from "" means a failed conversion yields an empty string rather than null.
        String string = "";
        try {
            string = toJson().toString();
        } catch (JSONException e1) {
            logger.error(e1, decodeString("").intern());
        }
        return string;
    }

    /**
     * These keys have no field initializers, so the static block's values are not overwritten by
     * later declarations.
     */
    private static char key1;
    private static char key2;
    private static char key3;
    private static char key4;

    static {
        // Runs during class initialization, so the keys are set before toString can reach
        // decodeString.
        initConstants();
    }

    // The first decoded character holds the length of the resulting string.
    private static String decodeString(String encoded) {
        char[] input;
        if (encoded != null) {
            input = encoded.toCharArray();
        } else {
            input = (char []) null;
        }
        int length = input.length;
        char[] output = new char[length];
        int pos = 0;
        char[] pair = new char[2];
        // Decrypts two characters per pass with the four keys; TeaDecryptor.decrypt modifies pair
        // in place.
        while (pos < length) {
            pair[0] = input[pos];
            pair[1] = input[pos + 1];
            TeaDecryptor.decrypt(pair, key1, key2, key3, key4);
            output[pos] = pair[0];
            output[pos + 1] = pair[1];
            pos += 2;
        }
        // The first decoded character is used as the count, not as text.
        return new String(output, 1, output[0]);
    }

    static void initConstants() {
        key3 = '\uf811';
        key4 = '\uddd1';
        key2 = '\u54f8';
        key1 = '\uc29a';
    }
}
