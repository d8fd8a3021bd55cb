/*
 * Record of three strings that it turns into Android ContentValues under column names produced by
 * decode, with equals and hashCode defined over the same three fields. decode removes a leading
 * seed char and XORs each later char with its index times the seed and with a static long key.
 * branchSeed and branchState are shared static counters that most methods advance.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

public final class ValuesRecord implements ValuesProvider {
    private static int branchSeed = 1;
    private static int branchState;
    /**
     * Fixed key read by decode; only its low 16 bits change the output, because each mixed value
     * is cast to char.
     */
    private static long decodeKey = -6007292005730516976L;
    String second;
    public String third;
    String first;

    public ValuesRecord(String first, String second, String third) {
        this.first = first;
        this.third = second;
        this.second = third;
    }

    /**
     * Leaves all three fields null, so toContentValues then puts null under each column.
     */
    public ValuesRecord() {

    }

    @Override
    public final ContentValues toContentValues() {
        // Entries are added in the order first, third, second, each under its own decoded column
        // name.
        ContentValues cv = new ContentValues();
        cv.put(decode("").intern(), this.first);
        cv.put(decode("").intern(), this.third);
        cv.put(decode("").intern(), this.second);
        int i = branchSeed + 49;
        branchState = i % 128;
        return cv;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Compares first, then third, then second, each in a null-safe way: two nulls match, and a
        // null against a non-null does not.
        ValuesRecord that = (ValuesRecord) o;
        String str = this.first;
        if (str != null) {
            int i = branchSeed + 35;
            branchState = i % 128;
            if (i % 2 == 0) {
                if (!str.equals(that.first)) {
                    return false;
                }
            } else {
                boolean equal = str.equals(that.first);
                // Deliberately fails with an ArithmeticException on this branch
                int trap = 6 / 0;
                if (!equal) {
                    return false;
                }
            }
        } else if (that.first != null) {
            return false;
        }
        String str2 = this.third;
        if (str2 != null) {
            int i = branchSeed + 103;
            branchState = i % 128;
            if (!str2.equals(that.third)) {
                int i2 = branchSeed + 21;
                branchState = i2 % 128;
                return false;
            }
        } else if (that.third != null) {
            return false;
        }
        // Once the first two fields match, this last field alone decides the result.
        String str3 = this.second;
        String str4 = that.second;
        if (str3 != null) {
            return str3.equals(str4);
        }
        if (str4 != null) {
            int i = branchState + 59;
            branchSeed = i % 128;
            return false;
        }
        int i = branchState + 93;
        branchSeed = i % 128;
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.first;
        int i3;
        if (str != null) {
            int i = branchSeed + 99;
            branchState = i % 128;
            if (i % 2 != 0) {
                // Deliberately fails with a NullPointerException on this branch
                ((ValuesRecord) null).superHashCode();
                throw null;
            }
            i3 = str.hashCode();
        } else {
            i3 = 0;
        }
        // Standard fold with a multiplier of 31 over first, third and second, counting null as 0.
        // For example, when only second is set to "a", the result is 0 * 31 + 0, then * 31 + 97,
        // giving 97.
        int result = i3 * 31;
        String str2 = this.third;
        int i4;
        if (str2 != null) {
            int i = branchState + 79;
            branchSeed = i % 128;
            if (i % 2 == 0) {
                ((ValuesRecord) null).superHashCode();
                throw null;
            }
            i4 = str2.hashCode();
        } else {
            i4 = 0;
        }
        int i5 = (result + i4) * 31;
        String str3 = this.second;
        int i2 = 0;
        if (str3 != null) {
            i2 = str3.hashCode();
        } else {
            int i = branchState + 11;
            branchSeed = i % 128;
        }
        return i5 + i2;
    }

    // Decodes an obfuscated string constant; the first char is the per-string seed.
    private static String decode(String encoded) {
        int i = branchState + 27;
        int next = i % 128;
        branchSeed = next;
        char[] chars = null;
        if (encoded != null) {
            next += 21;
            branchState = next % 128;
            chars = encoded.toCharArray();
        }
        // The leading char is the per-string seed and is not copied to the output, so decoded is
        // one char shorter than the input.
        char seed = chars[0];
        char[] decoded = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            int step = branchState + 11;
            int current = branchSeed = step % 128;
            // Example: at index 2 with seed s, chars[2] is XORed with 2 * s and with decodeKey,
            // and the low 16 bits are kept as the char written to decoded[1].
            decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ decodeKey);
            index++;
            int after = current + 85;
            branchState = after % 128;
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
