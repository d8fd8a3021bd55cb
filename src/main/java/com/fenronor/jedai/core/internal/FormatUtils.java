/*
 * Holds string helpers: pair formatting with a pattern and a regex produced by decode, and array
 * concatenation. decode copies a slice of the static table and can undo a running difference
 * against a byte string. It then optionally rotates the slice left, reverses it and subtracts a
 * delta from every char.
 */
package com.fenronor.jedai.core.internal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class FormatUtils {

    private static char[] table = {};

    /**
     * Both k and v are passed twice: first with the regex matches removed from v, then unchanged;
     * Locale.ENGLISH keeps the output independent of the device locale.
     */
    public static String formatPair(String k, String v) {
        return String.format(
                Locale.ENGLISH,
                decode("", new int[]{}, false).intern(),
                k,
                v.replaceAll(decode("", new int[]{}, true).intern(), ""),
                k,
                v
        );
    }

    /** Returns the elements of all given arrays, in order. */
    public static String[] concat(String[]... arrays) {
        // Order and duplicates are kept; with no arrays the result is an empty array.
        List<String> list = new ArrayList<>();
        for (String[] array : arrays) {
            list.addAll(Arrays.asList(array));
        }
        return list.toArray(new String[list.size()]);
    }

    /** Decodes an obfuscated string from a slice of the character table. */
    private static String decode(String data, int[] params, boolean reverse) {
        byte[] bytes;
        try {
            bytes = data != null ? data.getBytes("ISO-8859-1") : null;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
        // params must hold at least four values, read in the order offset, count, delta, rotation.
        int offset = params[0];
        int count = params[1];
        int delta = params[2];
        int rotation = params[3];
        char[] source = table;
        char[] chars = new char[count];
        System.arraycopy(source, offset, chars, 0, count);
        if (bytes != null) {
            char[] decoded = new char[count];
            char previous = '\0';
            for (int i = 0; i < count; i++) {
                // Each char is doubled, plus one where the byte is 1, minus the previous result:
                // 'A' (65) with byte 1 gives 131, then 'B' (66) with byte 0 gives 132 - 131 = 1.
                if (bytes[i] == 1) {
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // This is a left rotation: count 5, rotation 2 turns "abcde" into "cdeab".
        if (rotation > 0) {
            char[] copy = new char[count];
            System.arraycopy(chars, 0, copy, 0, count);
            int rest = count - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[count];
            for (int i = 0; i < count; i++) {
                reversed[i] = chars[count - i - 1];
            }
            chars = reversed;
        }
        if (delta > 0) {
            for (int i = 0; i < count; i++) {
                chars[i] -= params[2];
            }
        }
        return new String(chars);
    }

    /**
     * The unchecked cast lets a checked exception escape without being declared; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
