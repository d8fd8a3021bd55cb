/*
 * Holds one set of location readings (speed, bearing, accuracy, distance, an enabled flag, a ready
 * flag, a level code and a count) in fields that other code writes directly. The query methods
 * read those fields back; isValid and isActive turn the level code into booleans. Every method
 * also reassigns two static counters shared by all instances. toString joins a decoded label
 * before each field value and ends the text with a closing brace.
 */
package com.fenronor.jedai.core.internal;

public final class LocationSnapshot {
    /**
     * Static and shared across instances; each method sets one counter from the other plus a
     * constant, taken mod 128, so both stay within 0..127.
     */
    private static int stateCounter;
    /**
     * Seed passed to CharPermuter.permute; its low 16 bits are also multiplied into each char in
     * decodeString.
     */
    private static long key = 2214018521068634667L;

    public float bearing = 0.0f;
    public boolean enabled = false;
    public float accuracy = 0.0f;
    /**
     * Starts at 4, so a fresh snapshot is neither valid (needs 0) nor active (needs 1) until level
     * is set.
     */
    int level = 4;

    public int count = 0;

    public final boolean isEnabled() {
        int i = otherStateCounter + 99;
        stateCounter = i % 128;
        int i2 = i % 2;
        boolean z = this.enabled;
        int i3 = otherStateCounter + 119;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return z;
    }

    public float distance = 0.0f;
    public float speed = 0.0f;

    /**
     * Package-private; outside the package it is read only through isReady.
     */
    boolean ready = false;

    private static int otherStateCounter = 1;

    public final boolean isReady() {
        int i = stateCounter + 93;
        otherStateCounter = i % 128;
        if (!(i % 2 == 0)) {
            return this.ready;
        }
        try {
            Object obj = null;
            obj.hashCode();
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    /**
     * Returns false for any level other than 0 before touching the counters.
     */
    public final boolean isValid() {
        if (!(this.level == 0)) {
            return false;
        }
        int i = stateCounter;
        int i2 = i + 31;
        otherStateCounter = i2 % 128;
        int i3 = i2 % 2;
        int i4 = i + 29;
        otherStateCounter = i4 % 128;
        int i5 = i4 % 2;
        return true;
    }

    /**
     * For level 1 the result is the parity of stateCounter + 79: with stateCounter 0 the sum is
     * 79, which is odd, so true; with 1 it is 80, so false.
     */
    public final boolean isActive() {
        if (this.level == 1) {
            int i = stateCounter + 79;
            otherStateCounter = i % 128;
            return i % 2 != 0;
        }
        int i2 = stateCounter + 51;
        otherStateCounter = i2 % 128;
        int i3 = i2 % 2;
        return false;
    }

    @Override
    public final String toString() {
        // Eight decoded labels alternate with eight field values, and the appends below keep that
        // order.
        Object[] objArr = {decodeString("").intern(), Float.valueOf(this.speed), decodeString("").intern(), Float.valueOf(this.bearing), decodeString("").intern(), Float.valueOf(this.accuracy), decodeString("").intern(), Float.valueOf(this.distance), decodeString("").intern(), Boolean.valueOf(this.enabled), decodeString("").intern(), Boolean.valueOf(this.ready), decodeString("").intern(), Integer.valueOf(this.level), decodeString("").intern(), Integer.valueOf(this.count)};
        StringBuilder sb = new StringBuilder();
        sb.append(objArr[0]);
        sb.append(objArr[1]);
        sb.append(objArr[2]);
        sb.append(objArr[3]);
        sb.append(objArr[4]);
        sb.append(objArr[5]);
        sb.append(objArr[6]);
        sb.append(objArr[7]);
        sb.append(objArr[8]);
        sb.append(objArr[9]);
        sb.append(objArr[10]);
        sb.append(objArr[11]);
        sb.append(objArr[12]);
        sb.append(objArr[13]);
        sb.append(objArr[14]);
        sb.append(objArr[15]);
        sb.append('}');
        String sb2 = sb.toString();
        int i = otherStateCounter + 11;
        stateCounter = i % 128;
        if (!(i % 2 != 0)) {
            return sb2;
        }
        throw null;
    }

    // Decodes an obfuscated string constant; the first four chars of the permuted block are the key.
    private static String decodeString(String str) {
        int i = otherStateCounter + 87;
        stateCounter = i % 128;
        int i2 = i % 2;
        // A null input is handed on to permute as a null array.
        char[] charArray = str != null ? str.toCharArray() : null;
        char[] permute = CharPermuter.permute(key, charArray);
        // From index 4 on, each char is XORed with one of the first four chars, cycling by index
        // mod 4, and with the low 16 bits of key times (index − 4). For example, index 5 uses char
        // 1 and key × 1.
        for (int i3 = 4; i3 < permute.length; i3++) {
            permute[i3] = (char) ((permute[i3 % 4] ^ permute[i3]) ^ (((char) key) * ((char) (i3 - 4))));
        }
        // Drops the four key chars, so the permuted array must hold at least four chars, and the
        // result is four chars shorter than it.
        String str2 = new String(permute, 4, permute.length - 4);
        int i4 = stateCounter + 93;
        otherStateCounter = i4 % 128;
        int i5 = i4 % 2;
        return str2;
    }
}
