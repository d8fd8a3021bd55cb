/*
 * Injectable singleton that holds a ConfigManager and a ReportExporter, and offers a static decode
 * that rebuilds a string backwards through a static char table. decode picks one of three input
 * sources from the static flags useBytes and forward, and threads the static counters counter and
 * toggleSeed through each call.
 */
package com.fenronor.jedai.core.internal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class StringCodec {
    private static int counter;
    private static int offset;
    private static boolean forward;
    private static int toggleSeed;
    private static char[] table;
    private static boolean useBytes;

    static {
        try {
            // Nothing in this class reassigns these flags, so with useBytes true, decode always
            // takes the str2 byte path.
            useBytes = true;
            forward = true;
            offset = 263;
            toggleSeed = 1;
            table = new char[]{};
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Both are set once by the injected constructor; the field named logger holds the
     * ReportExporter and metrics holds the ConfigManager.
     */
    public final ReportExporter logger;
    public final ConfigManager metrics;

    @Inject
    public StringCodec(ConfigManager metrics, ReportExporter logger) {
        this.logger = logger;
        this.metrics = metrics;
    }

    // Decodes an obfuscated string by reversing it and mapping through the character table
    public static String decode(String str, int i, int[] iArr, String str2) {
        try {
            // ISO-8859-1 gives one byte per char, but Java bytes are signed, so a char above 0x7F
            // becomes a negative value before i is added.
            byte[] bytes = str2 != null ? str2.getBytes("ISO-8859-1") : null;
            char[] chars = null;
            if (str != null) {
                chars = str.toCharArray();
                int i1 = counter + 119;
                toggleSeed = i1 % 128;
            }
            char[] alphabet = table;
            int shift = offset;
            int pos = 0;
            if (!useBytes) {
                if (forward) {
                    int i4 = toggleSeed + 105;
                    counter = i4 % 128;
                    int length = chars.length;
                    char[] decoded = new char[length];
                    for (; pos < length; pos++) {
                        // Reading from length - 1 - pos reverses the order; here i is subtracted
                        // before indexing, whereas the byte path adds it.
                        decoded[pos] = (char) (alphabet[chars[length - 1 - pos] - i] - shift);
                    }
                    return new String(decoded);
                }
                int length = iArr.length;
                char[] decoded = new char[length];
                int i4 = toggleSeed + 5;
                counter = i4 % 128;
                for (; pos < length; pos++) {
                    decoded[pos] = (char) (alphabet[iArr[length - 1 - pos] - i] - shift);
                }
                return new String(decoded);
            }
            // Only the other branches write counter, so on this path it stays 0: i4 is 95, which
            // is odd, and pos starts at 0, whereas an even value would skip slot 0 and leave it as
            // the null char.
            int i4 = counter + 95;
            toggleSeed = i4 % 128;
            int length = bytes.length;
            char[] decoded = new char[length];
            if (i4 % 2 == 0) {
                pos = 1;
            }
            for (; pos < length; pos++) {
                decoded[pos] = (char) (alphabet[bytes[length - 1 - pos] + i] - shift);
            }
            String result = new String(decoded);
            // With counter at 0, i5 is 29, which is odd, so the decoded string is returned.
            int i5 = counter + 29;
            toggleSeed = i5 % 128;
            if (i5 % 2 != 0) {
                return result;
            }
            throw null;
        } catch (Throwable th) {
            // Any failure, including the checked UnsupportedEncodingException from getBytes, is
            // rethrown unchanged without being declared.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
