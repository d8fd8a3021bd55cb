/*
 * Turns a Base64 string into a set of named text settings: parse decodes it, splits it into
 * entries and key-value pairs, and copies each recognised value into a new instance's fields. The
 * key names, separators, charset name and date pattern all come from decodeString, which reads the
 * static character table that loadTable fills once in the static initializer. The static counter
 * and state integers are shared by every call, and both parse and decodeString rewrite them. Their
 * parity picks branches in both methods, so earlier calls affect later results.
 */
package com.fenronor.jedai.core.internal;

import android.content.SharedPreferences;
import android.util.Base64;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parses a Base64-encoded configuration string into its individual values.
 */
public class ConfigParser {
    /**
     * Holds the 514 characters loaded by loadTable; decodeString reads slices of it by offset and
     * length.
     */
    private static char[] charTable;
    /**
     * Starts at 1; parse and decodeString rewrite it and state modulo 128, so after their first
     * update both stay within 0 to 127.
     */
    private static int counter = 1;
    /**
     * Set by loadTable before the table is stored, and mixed into every character decodeString
     * builds on its even branch.
     */
    private static long key;
    private static int state;

    private final String decodedConfig;
    private final String encodedConfig;
    private final String sourceName;
    private final SharedPreferences preferences;
    private final DateFormat dateFormat;

    private String host;
    /**
     * Filled from the table as each instance is created, before the constructor body runs.
     */
    private String tag = decodeString('\u23c6', 0, 398).intern();
    private String port;
    private String apiKey;
    private String appId;
    private String path;
    private String version;
    private String region;
    private String endpoint;

    static {
        loadTable();
        JedAILogger.getLogger(ConfigParser.class);
        // With counter still at 1, next is 18, so state becomes 18 and the branch below is not
        // entered.
        int next = counter + 17;
        state = next % 128;
        if (next % 2 != 0) {
            ((ConfigParser) null).superHashCode();
            throw null;
        }
    }

    private ConfigParser(String decodedConfig, String encodedConfig, String sourceName, SharedPreferences preferences) {
        this.decodedConfig = decodedConfig;
        this.encodedConfig = encodedConfig;
        this.sourceName = sourceName;
        this.preferences = preferences;

        // Locale.ENGLISH makes any locale-sensitive parts of the pattern independent of the device
        // locale.
        this.dateFormat = new SimpleDateFormat(decodeString('\u25ac', 398, 10).intern(), Locale.ENGLISH);
    }

    /**
     * Flag 0 is Base64.DEFAULT. Returns null only when the charset name is unsupported; malformed
     * Base64 makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    public static ConfigParser parse(String encodedConfig, String sourceName, SharedPreferences preferences) {
        String decodedConfig;
        try {
            decodedConfig = new String(Base64.decode(encodedConfig, 0), decodeString('\u5b6c', 408, 5).intern());
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        ConfigParser config = new ConfigParser(decodedConfig, encodedConfig, sourceName, preferences);
        String[] values = decodedConfig.split(decodeString('\ud03d', 413, 1).intern());
        for (String value : values) {
            // Entries that split into other than exactly two parts are skipped: a key with no
            // value after the separator yields one part, and a value containing the separator
            // yields more than two.
            String[] keyVal = value.trim().split(decodeString('\0', 414, 1).intern());
            if (keyVal.length == 2) {
                String key = keyVal[0].trim();
                String val = keyVal[1].trim();
                int field;
                int next;
                // Matches the key's hash first and then confirms with equals, so a key that only
                // shares a hash gets -1 and is ignored, as does any unknown key.
                switch (key.hashCode()) {
                    case -1323166228:
                        field = key.equals(decodeString('\u71bf', 415, 9).intern()) ? 0 : -1;
                        break;
                    case -921079430:
                        field = key.equals(decodeString('\0', 434, 10).intern()) ? 2 : -1;
                        break;
                    case 517049552:
                        if (key.equals(decodeString('\0', 472, 18).intern())) {
                            next = state + 61;
                            counter = next % 128;
                            field = 5;
                        } else {
                            field = -1;
                        }
                        break;
                    case 569266309:
                        if (key.equals(decodeString('\0', 498, 16).intern())) {
                            next = state + 79;
                            counter = next % 128;
                            // an even step leaves this entry unassigned
                            field = next % 2 == 0 ? -1 : 7;
                        } else {
                            field = -1;
                        }
                        break;
                    case 943795597:
                        field = key.equals(decodeString('\0', 444, 13).intern()) ? 3 : -1;
                        break;
                    case 1721156698:
                        field = key.equals(decodeString('\u590e', 490, 8).intern()) ? 6 : -1;
                        break;
                    case 1855288959:
                        if (key.equals(decodeString('\ub510', 457, 15).intern())) {
                            next = state + 85;
                            counter = next % 128;
                            // an even step stores the value in the port field instead
                            field = next % 2 != 0 ? 4 : 2;
                        } else {
                            field = -1;
                        }
                        break;
                    case 1899344565:
                        field = key.equals(decodeString('\u8fff', 424, 10).intern()) ? 1 : -1;
                        break;
                    default:
                        field = -1;
                        break;
                }
                // Entries are applied in input order, so a key that appears twice keeps its last
                // value.
                switch (field) {
                    case 0:
                        config.host = val;
                        break;
                    case 1:
                        config.region = val;
                        next = state + 97;
                        counter = next % 128;
                        break;
                    case 2:
                        config.port = val;
                        break;
                    case 3:
                        config.apiKey = val;
                        break;
                    case 4:
                        config.appId = val;
                        next = counter + 55;
                        state = next % 128;
                        break;
                    case 5:
                        config.path = val;
                        break;
                    case 6:
                        config.version = val;
                        break;
                    case 7:
                        config.endpoint = val;
                        break;
                    default:
                        break;
                }
            }
        }
        return config;
    }

    // Decodes an obfuscated string from the character table.
    private static String decodeString(char mask, int offset, int length) {
        int next = counter + 79;
        state = next % 128;
        char[] chars = new char[length];
        int index = 0;
        // When counter plus 45 is even, each character is the table entry at offset plus index,
        // XORed with index times key and with mask. With counter at its starting value 1, that sum
        // is 46, which takes the even branch.
        while (index < length) {
            int step = counter + 45;
            state = step % 128;
            if (step % 2 == 0) {
                chars[index] = (char) (charTable[offset + index] ^ index * key ^ mask);
                index++;
            } else {
                chars[index] = (char) (charTable[offset >>> index] / (index + key) + mask);
                index += 81;
            }
        }
        return new String(chars);
    }

    /**
     * Runs from the static initializer, so the table and key are in place before any decodeString
     * call, including the one in the tag field initializer.
     */
    static void loadTable() {
        try {
            key = 1514441617098905912L;
            char[] table = new char[514];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 514);
            charTable = table;
        } catch (Throwable thrown) {
            // rethrow lets checked exceptions such as UnsupportedEncodingException escape without
            // a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Returns Object's identity-based hash code for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
