/*
 * Implements the license-manager contract by keeping a token in memory and building a ConfigParser
 * from sectioned text, backed by a private SharedPreferences file whose name is decoded at
 * runtime. The static initializer runs initDecodeTables first, because decode reads the key table,
 * shift and mode flags set there. putToken and getToken share the instance field value. getEntry
 * splits its input on a decoded separator, gathers parts between marker tokens into two buffers
 * and passes them with the prefs to ConfigParser.parse, caching the result in parsed.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PrefsStore implements LicenseManager {

    /**
     * These decode settings are filled by initDecodeTables, and decode reads all four of them on
     * each call.
     */
    private static char[] decodeKey;
    private static boolean useIndexArray;
    private static boolean reverseDecode;
    /**
     * cursor and lastCursor are static counters kept in 0..127 by the % 128 updates, so every
     * instance and thread shares them.
     */
    private static int cursor = 1;
    private static int decodeShift;
    private static final JedAILogger log;

    static {
        // This must run before any decode call, including the one in the constructor.
        initDecodeTables();
        log = JedAILogger.getLogger(PrefsStore.class);
        int next = cursor + 99;
        lastCursor = next % 128;
        if ((next % 2 != 0 ? 27 : '\n') == 27) {
            int trap = 79 / 0;
        }
    }

    /**
     * Holds the token stored by putToken and returned by getToken, and is null until putToken
     * runs.
     */
    private String value;
    private final DeviceInfo configSource;
    private final Context context;
    /**
     * Holds the last result of getEntry and stays null until getEntry has run.
     */
    private ConfigParser parsed = null;
    private final SharedPreferences prefs;
    private final SystemTime clock;

    private static int lastCursor;

    @Inject
    public PrefsStore(Context context, DeviceInfo configSource, SystemTime clock) {
        // The file name is decoded and interned, logged at finest level, then opened with
        // MODE_PRIVATE so only this app can read the file.
        String prefsFileName = decode(null, 127, (int[]) null, "").intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), prefsFileName);
        this.prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        this.configSource = configSource;
        this.context = context;
        this.clock = clock;
    }

    @Override
    public final void putToken(String token){
        // Both parity branches store the token and log it, and only the decoded message differs.
        int next = (lastCursor + 115) % 128;
        cursor = next;
        if ((next % 2 == 0 ? (char) 1 : 'Z') != 1) {
            value = token;
            log.fine(decode(null, 127, (int[]) null, "").intern(), this.value);
            return;
        }
        value = token;
        log.fine(decode(null, 63, (int[]) null, "").intern(), this.value);
    }

    @Override
    public final String getToken() {
        int next = (lastCursor + 5) % 128;
        cursor = next;
        if ((next % 2 == 0 ? '\b' : 21) != '\b') {
            // This returns the stored token, which may be null if putToken was never called.
            String current = this.value;
            int step = next + 7;
            lastCursor = step % 128;
            if ((step % 2 != 0 ? '2' : '7') != '2') {
                return current;
            }
            int trap = 52 / 0;
            return current;
        }
        throw null;
    }

    @Override
    public final ConfigParser getEntry(String text) {
        // Parts are split on this decoded separator, and a null text makes split throw before any
        // work is done.
        String separator = decode(null, 127, (int[]) null, "").intern();
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        boolean inFirst = false;
        boolean inSecond = false;
        // length fixes the loop bound from one split, and each iteration re-splits the text and
        // takes part i.
        int length = text.split(separator).length;
        int i = 0;
        // Marker tokens switch between collecting into the first and the second section.
        while (i < length) {
            String part = text.split(separator)[i].trim();
            int marker;
            // Switching on hashCode and then confirming with equals maps each known marker to
            // 0..3, while any other part, a hash collision included, gets -1.
            switch (part.hashCode()) {
                case -2049713339:
                    if (part.equals(decode(null, 127, (int[]) null, "").intern())) {
                        int next = lastCursor + 67;
                        cursor = next % 128;
                        int parity = next % 2;
                        marker = 1;
                    } else {
                        marker = -1;
                    }
                    break;
                case -1431231315:
                    if (part.equals(decode(null, 127, (int[]) null, "").intern())) {
                        marker = 3;
                    } else {
                        marker = -1;
                    }
                    break;
                case -829611233:
                    if (part.equals(decode(null, 127, (int[]) null, "").intern())) {
                        marker = 2;
                    } else {
                        marker = -1;
                    }
                    break;
                case 581567799:
                    if (part.equals(decode(null, 127, (int[]) null, "").intern())) {
                        marker = 0;
                    } else {
                        marker = -1;
                    }
                    break;
                default:
                    marker = -1;
                    break;
            }
            // Marker 0 opens the first section, 2 opens the second, and 1 or 3 closes both; other
            // parts are appended only while a section is open. For example, parts [m0, a, b, m2,
            // c, m1, d] give first "ab" and second "c", with d dropped, and parts are joined with
            // no separator.
            if (marker == 0) {
                inFirst = true;
                inSecond = false;
            } else if (marker == 1 || marker == 3) {
                inFirst = false;
                inSecond = false;
            } else if (marker == 2) {
                inSecond = true;
                inFirst = false;
            } else if (inFirst) {
                int next = lastCursor + 105;
                cursor = next % 128;
                if (next % 2 == 0) {
                    sb.append(part);
                    int trap = 91 / 0;
                } else {
                    sb.append(part);
                }
            } else if (inSecond) {
                int next = lastCursor + 43;
                cursor = next % 128;
                if ((next % 2 == 0 ? 'b' : '.') != 'b') {
                    sb2.append(part);
                } else {
                    sb2.append(part);
                    int trap = 87 / 0;
                }
            }
            i++;
            int next = lastCursor + 77;
            cursor = next % 128;
            int parity = next % 2;
        }
        // Both buffers are trimmed before parsing, so input with no markers yields two empty
        // strings, and the result is cached in parsed.
        ConfigParser parse = ConfigParser.parse(sb.toString().trim(), sb2.toString().trim(), this.prefs);
        this.parsed = parse;
        int last = cursor + 117;
        lastCursor = last % 128;
        int lastParity = last % 2;
        return parse;
    }

    // Decodes an obfuscated string through the static key table.
    private static String decode(String chars, int offset, int[] indices, String encoded) {
        // The output char mode is chosen by reverseDecode and then useIndexArray, and each output
        // char is decodeKey at a computed index minus decodeShift, narrowed to char.
        char[] result;
        try {
            char[] source = null;
            int next = lastCursor + 39;
            cursor = next % 128;
            int parity = next % 2;
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            if (chars != null) {
                source = chars.toCharArray();
                int step = cursor + 29;
                lastCursor = step % 128;
            }
            char[] key = decodeKey;
            int shift = decodeShift;
            boolean reverse = reverseDecode;
            // In reverse mode, char i comes from the encoded byte at length-1-i added to offset,
            // so for three bytes the output uses bytes 2, 1, 0 in that order.
            if (reverse) {
                int length = bytes.length;
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (key[offset + bytes[(length - 1) - i]] - shift);
                }
            } else if (!useIndexArray) {
                int length = indices.length;
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (key[indices[(length - 1) - i] - offset] - shift);
                }
                int check = lastCursor + 63;
                cursor = check % 128;
                if (check % 2 == 0) {
                    throw null;
                }
            } else {
                int step = cursor + 111;
                lastCursor = step % 128;
                int length = source.length;
                result = new char[length];
                for (int i = 0; i < length; i++) {
                    result[i] = (char) (key[source[(length - 1) - i] - offset] - shift);
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // rethrow passes any Throwable through unchanged, checked or not, without wrapping it.
            throw rethrow(thrown);
        }
    }

    /**
     * The flags set here send decode down the reverse-byte path.
     */
    static void initDecodeTables() {
        decodeShift = 119;
        useIndexArray = true;
        decodeKey = new char[]{};
        reverseDecode = true;
    }

    /**
     * The unchecked cast to T lets a checked exception leave a method that declares none, and the
     * RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
