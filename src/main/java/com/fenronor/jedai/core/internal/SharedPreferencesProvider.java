/*
 * Supplies SharedPreferences by name as a singleton PreferencesProvider and logs each request at
 * finest level first. decryptString turns a char sequence into text by passing each pair of chars,
 * with four keys set by initKeys, to CharSwapper.decrypt, then treating the first output char as
 * the length of the result. The static counters are stepped modulo 128 on each call as shared
 * state.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SharedPreferencesProvider implements PreferencesProvider {

    private static char fourthKey;
    private static char secondKey;
    private static char firstKey;
    private static char thirdKey;
    private static int stateIndex;
    public static final JedAILogger logger;
    private static int stateCounter;

    static {
        stateCounter = 1;
        initKeys();
        logger = JedAILogger.getLogger(SharedPreferencesProvider.class);
        int state = stateIndex + 63;
        stateCounter = state % 128;
    }

    @Inject
    public SharedPreferencesProvider() {
    }

    @Override
    public final SharedPreferences getPreferences(Context ctx, String prefName) {
        int state = stateCounter + 47;
        stateIndex = state % 128;
        logger.finest(decryptString("").intern(), prefName);
        // Mode 0 is Context.MODE_PRIVATE, so the file can only be read by the calling app.
        SharedPreferences preferences = ctx.getSharedPreferences(prefName, 0);
        int next = stateIndex + 83;
        stateCounter = next % 128;
        return preferences;
    }

    // Decrypts the characters pairwise; the first decrypted char holds the result length.
    public static String decryptString(String data) {
        Object value = data;
        int state = stateCounter + 83;
        stateIndex = state % 128;
        if ((data != null ? 72 : 89) == 72) {
            value = data.toCharArray();
            int next = stateIndex + 41;
            stateCounter = next % 128;
        }
        char[] input = (char[]) value;
        char[] output = new char[input.length];
        char[] pair = new char[2];
        // Reads two chars per step, so the input needs an even length or input[i + 1] goes past
        // the end of the array.
        for (int i = 0; (i < input.length ? 80 : 29) != 29; i += 2) {
            pair[0] = input[i];
            int second = i + 1;
            pair[1] = input[second];
            // The pair array is reused and decrypted in place, so its two slots have to be copied
            // out before the next pair overwrites them.
            CharSwapper.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey);
            output[i] = pair[0];
            output[second] = pair[1];
        }
        // The first decrypted char gives how many chars follow; a value of 3, for example, returns
        // output[1] to output[3].
        char length = output[0];
        return new String(output, 1, length);
    }

    /**
     * These four keys have to be set before decryptString runs, so the static initializer calls
     * this first.
     */
    static void initKeys() {
        thirdKey = '\u3015';
        fourthKey = '\u34c6';
        secondKey = '\ue123';
        firstKey = '\u0c33';
    }
}
