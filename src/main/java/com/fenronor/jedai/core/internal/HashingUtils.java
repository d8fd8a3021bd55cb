package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class for hashing-related operations, providing methods for generating hex digests and other
 * hashing functionalities.
 */
public final class HashingUtils {

    private static char[] table;
    private static char key;
    private static final JedAILogger LOGGER;

    static {
        initTable();
        LOGGER = JedAILogger.getLogger(HashingUtils.class);
    }

    /**
     * Checks if the given object is an instance of the specified expected class.
     *
     * @param obj The object to check.
     * @param expectedClass The class to check against.
     * @param log The logger to use for logging.
     * @return true if the object is not an instance of the expected class, false otherwise.
     */
    public static boolean checkInstance(Object obj, Class<?> expectedClass, JedAILogger log) {
        if (expectedClass.isInstance(obj)) {
            return false;
        } else {
            log.warning(decode(36, "", (byte) 1).intern(), expectedClass.getName(),
                    obj.getClass().getName());
            return true;
        }
    }

    /**
     * Adds two long values.
     *
     * @param a The first long value.
     * @param b The second long value.
     * @return 0 if the first value is 0, otherwise the sum of the two long values.
     */
    public static long addLongs(long a, long b) {
        if (a != 0) {
            return a + b;
        } else return 0;
    }

    /**
     * Generates a hex digest for the given message.
     *
     * @param message The message to hash.
     * @return The hex digest as a string, or null if the digest algorithm is not available.
     */
    @SuppressWarnings("PMD.AvoidFinalLocalVariable")
    public static String hexDigest(String message) {
        decode(3, "", (byte) 71).intern();

        try {
            final MessageDigest digest = MessageDigest.getInstance(decode(3, "", (byte) 71).intern());
            digest.update(message.getBytes());
            final byte[] hashedBytes = digest.digest();

            final StringBuilder hashBuilder = new StringBuilder();
            for (byte b : hashedBytes) {
                String hashed = Integer.toHexString(b & 0xff);
                while (hashed.length() < 2) {
                    hashed = decode(1, "", (byte) 15).intern() + hashed;
                }
                hashBuilder.append(hashed);
            }
            return hashBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            LOGGER.info(decode(22, "", (byte) 50).intern(), e.getLocalizedMessage());
            return null;
        }
    }

    /** Decodes an obfuscated string pairwise through the character grid. */
    private static String decode(int length, String data, byte shift) {
        char[] chars = data != null ? data.toCharArray() : null;
        char[] alphabet = table;
        char gridKey = key;
        char[] result = new char[length];
        // An odd trailing character is only shifted.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                int next = i + 1;
                char second = chars[next];
                if (first != second) {
                    int firstRow = GridCipher.row(first, gridKey);
                    int firstColumn = GridCipher.column(first, gridKey);
                    int secondRow = GridCipher.row(second, gridKey);
                    int secondColumn = GridCipher.column(second, gridKey);
                    if (firstColumn == secondColumn) {
                        int firstShifted = GridCipher.next(firstRow, gridKey);
                        int secondShifted = GridCipher.next(secondRow, gridKey);
                        int firstIndex = GridCipher.index(firstShifted, firstColumn, gridKey);
                        int secondIndex = GridCipher.index(secondShifted, secondColumn, gridKey);
                        result[i] = alphabet[firstIndex];
                        result[next] = alphabet[secondIndex];
                    } else if (firstRow == secondRow) {
                        int firstShifted = GridCipher.next(firstColumn, gridKey);
                        int secondShifted = GridCipher.next(secondColumn, gridKey);
                        int firstIndex = GridCipher.index(firstRow, firstShifted, gridKey);
                        int secondIndex = GridCipher.index(secondRow, secondShifted, gridKey);
                        result[i] = alphabet[firstIndex];
                        result[next] = alphabet[secondIndex];
                    } else {
                        int firstIndex = GridCipher.index(firstRow, secondColumn, gridKey);
                        int secondIndex = GridCipher.index(secondRow, firstColumn, gridKey);
                        result[i] = alphabet[firstIndex];
                        result[next] = alphabet[secondIndex];
                    }
                } else {
                    result[i] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                }
            }
        }
        return new String(result);
    }

    static void initTable() {
        table = new char[]{};
        key = '\u0006';
    }
}
