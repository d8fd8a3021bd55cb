/*
 * Maps a file name to its location in the app's private files directory and logs each request. The
 * message text is built by decodeString from four character keys, which the static initializer
 * sets when the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageFileProvider {

    private static final JedAILogger log = JedAILogger.getLogger(StorageFileProvider.class);

    @Inject
    public StorageFileProvider() { }

    public static File getFile(Context context, String filename) {
        log.info(decodeString(""
        ).intern(), filename);
        // getFileStreamPath only resolves the path inside the app's private files directory; it
        // does not create the file.
        return context.getFileStreamPath(filename);
    }
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    private static int stateA;
    private static int stateB = 1;

    // Decodes an obfuscated string two characters at a time; the first decoded char holds the length.
    private static String decodeString(String toDecode) {
        // Input is read two chars at a time, so an odd-length string throws at input[index + 1].
        char[] input = toDecode.toCharArray();
        stateA = (stateB + 55) % 128;
        stateA = (stateB + 71) % 128;
        char[] output = new char[input.length];
        char[] chunk = new char[2];

        for (int index = 0; index < input.length; index += 2) {
            stateB = (stateA + 97) % 128;
            chunk[0] = input[index];
            chunk[1] = input[index + 1];
            // The four keys are passed in the order C, A, D, B.
            CharSwapper.decrypt(chunk, keyC, keyA, keyD, keyB);
            output[index] = chunk[0];
            output[index + 1] = chunk[1];
        }

        // The first decoded char gives the result length; a value larger than output.length - 1
        // makes the String constructor throw.
        int length = output[0];
        String result = new String(output, 1, length);
        return result;
    }

    /**
     * These keys must be set before decodeString runs, which the static block ensures.
     */
    static void initKeys() {
        keyD = '\uaa81';
        keyB = '\u844f';
        keyA = '\u5659';
        keyC = '\u7534';
    }
static {
        initKeys();
        int s = stateA + 21;
        stateB = s % 128;
    }

}
