/*
 * Holds one stat value of a given Stats.Type in one of three slots (string, decimal or integer)
 * and fills the matching slot from a database cursor. readFrom asks StatTypeMappings which data
 * type the stat uses and reads only that column, leaving the other slots as they were. Column
 * names come from decodeString, and rethrow lets a checked encoding exception escape without a
 * throws clause.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.stats.Stats;

import java.io.UnsupportedEncodingException;

public final class StatValue {
    private static final char[] ENCODED_CHARS = {};
    /**
     * Fixed at construction; it decides which slot readFrom fills.
     */
    final Stats.Type type;
    /**
     * Only the slot that matches the type's data type is meaningful; the others stay null or zero
     * unless the full constructor set them.
     */
    String stringValue;
    double decimalValue;
    long integerValue;

    public StatValue(Stats.Type type, String stringValue, double decimalValue, long integerValue){
        this.type = type;
        this.stringValue = stringValue;
        this.decimalValue = decimalValue;
        this.integerValue = integerValue;

    }

    /**
     * All three slots start at their defaults (null, 0.0, 0) until readFrom fills one.
     */
    public StatValue(Stats.Type type){
        this.type = type;
    }


    public final void readFrom(Cursor cur){
        // The switch has no default, so any other data type leaves every slot unchanged.
        switch (StatTypeMappings.getDataType(type)){
            case STRING:
                stringValue = cur.getString(cur.getColumnIndex(decodeString("", new int[]{}, false).intern()));
                break;
            case DECIMAL:
                decimalValue = cur.getDouble(cur.getColumnIndex(decodeString("", new int[]{}, false).intern()));
                break;
            case INTEGER:
                integerValue = cur.getLong(cur.getColumnIndex(decodeString("", new int[]{}, false).intern()));
                break;
        }
    }

    // Decodes an obfuscated string from the shared character table: optional bit-flag unpacking,
    // rotation, reversal and a constant shift, each driven by the given parameters.
    private static String decodeString(String flagString, int[] params, boolean reverse) {
        byte[] flags;
        try {
            // A null flagString sets flags to null, which skips the unpacking step.
            flags = flagString != null ? flagString.getBytes("") : null;
        } catch (UnsupportedEncodingException e) {
            throw rethrow(e);
        }
        // params must hold at least four entries in the order offset, length, shift, rotation.
        int offset = params[0];
        int length = params[1];
        int shift = params[2];
        int rotation = params[3];
        char[] chars = new char[length];
        System.arraycopy(ENCODED_CHARS, offset, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            char previous = '\0';
            for (int i = 0; i < length; i++) {
                if (flags[i] == 1) {
                    // Each char becomes twice the stored char minus the previous decoded char,
                    // plus one where the flag byte is 1. For example, stored 5 after a previous 3
                    // with flag 1 gives 10 + 1 - 3 = 8.
                    decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                } else {
                    decoded[i] = (char) ((chars[i] << 1) - previous);
                }
                previous = decoded[i];
            }
            chars = decoded;
        }
        // Rotates left by rotation places: for "abcde" with rotation 2, "cde" moves to the front
        // and "ab" to the end, giving "cdeab".
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, chars, rest, rotation);
            System.arraycopy(copy, rotation, chars, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = chars[length - i - 1];
            }
            chars = reversed;
        }
        if (shift > 0) {
            for (int i = 0; i < length; i++) {
                // Char arithmetic wraps modulo 65536, so a shift past zero wraps to high values.
                chars[i] -= shift;
            }
        }
        return new String(chars);
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(e), which satisfies
        // definite-assignment checks.
        throw (T) thrown;
    }
}
