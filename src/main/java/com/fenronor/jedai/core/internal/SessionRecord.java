/*
 * Value object for a session row. toContentValues maps its eight fields to ContentValues under
 * decoded column names for the ValuesProvider contract. The five-argument constructor sets the id,
 * the timing fields and count and zeroes confidence, type and status; the no-argument constructor
 * leaves Java defaults. equals checks sessionId, startTime, endTime, duration and count in that
 * order; hashCode also folds in type and status. All column names and toString labels come from
 * decodeString slices of one shared table.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

public final class SessionRecord implements ValuesProvider {
    /**
     * Multiplied by each char's position inside decodeString, so the same key changes every
     * position of a slice differently.
     */
    private static long decodeKey = -8063531549786736211L;
    private static int routeCounter = 1;
    private static int routeState = 0;
    /**
     * Holds all encoded text as back-to-back slices: the column names use offsets 0 to 114
     * (0+14=14, 14+19=33, and so on up to 99+15=114), and the toString labels continue from 114 to
     * 269.
     */
    private static char[] encodedChars = {};
    private double confidence;
    private long duration;
    private long endTime;
    private long sessionId;
    private long startTime;
    private int status;
    private int type;
    private int count = 0;

    public SessionRecord(long sessionId, long startTime, long endTime, long duration, int count) {
        this.sessionId = sessionId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.duration = duration;
        this.count = count;
        // Starts confidence, type and status at zero, so a freshly built record stores zeros in
        // those three columns.
        this.confidence = 0.0d;
        this.type = 0;
        this.status = 0;
    }

    public SessionRecord() {
    }

    @Override // com.fenronor.jedai.core.internal.ValuesProvider
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // Each column name is decoded again on every call and interned, so repeated calls reuse
        // the same String instances for the keys.
        contentValues.put(decodeString(0, (char) 0, 14).intern(), Long.valueOf(this.sessionId));
        contentValues.put(decodeString(14, (char) 0, 19).intern(), Long.valueOf(this.startTime));
        contentValues.put(decodeString(33, (char) 53593, 13).intern(), Long.valueOf(this.endTime));
        contentValues.put(decodeString(46, (char) 3083, 18).intern(), Long.valueOf(this.duration));
        contentValues.put(decodeString(64, (char) 0, 13).intern(), Integer.valueOf(this.count));
        contentValues.put(decodeString(77, (char) 51777, 8).intern(), Double.valueOf(this.confidence));
        contentValues.put(decodeString(85, (char) 31487, 14).intern(), Integer.valueOf(this.type));
        contentValues.put(decodeString(99, (char) 57165, 15).intern(), Integer.valueOf(this.status));
        int i = routeState + 89;
        routeCounter = i % 128;
        int i2 = i % 2;
        return contentValues;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            int i = routeCounter + 115;
            routeState = i % 128;
            int i2 = i % 2;
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SessionRecord sessionRecord = (SessionRecord) obj;
        // The first field that differs settles the result, and later fields are not compared.
        if (this.sessionId != sessionRecord.sessionId) {
            int i3 = routeState + 19;
            routeCounter = i3 % 128;
            if (i3 % 2 == 0) {
                int i4 = 65 / 0;
            }
            return false;
        }
        if (this.startTime != sessionRecord.startTime) {
            int i4 = routeState + 35;
            routeCounter = i4 % 128;
            return i4 % 2 == 0;
        }
        if (this.endTime != sessionRecord.endTime) {
            int i5 = routeCounter + 9;
            routeState = i5 % 128;
            return i5 % 2 != 0;
        }
        if (this.duration == sessionRecord.duration) {
            // Reached only when the id, start, end and duration all match; count must then match
            // too.
            return !(this.count != sessionRecord.count) && Double.compare(0.0d, 0.0d) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int i2 = routeState + 37;
        routeCounter = i2 % 128;
        int i3 = i2 % 2;
        long j = this.sessionId;
        long j2 = this.startTime;
        long j3 = this.endTime;
        long j4 = this.duration;
        long jDoubleToLongBits = Double.doubleToLongBits(0.0d);
        // Each long is folded to an int by xoring its high and low halves; for example, sessionId
        // 1 folds to 1. The parts are then combined with the usual multiply-by-31 scheme, in field
        // order.
        int i4 = (((((((((((((((int) (j ^ (j >>> 32))) * 31) + ((int) (j2 ^ (j2 >>> 32)))) * 31) + ((int) (j3 ^ (j3 >>> 32)))) * 31) + ((int) (j4 ^ (j4 >>> 32)))) * 31) + this.count) * 31) + ((int) (jDoubleToLongBits ^ (jDoubleToLongBits >>> 32)))) * 31) + this.type) * 31) + this.status;
        int i5 = routeState + 41;
        routeCounter = i5 % 128;
        if (i5 % 2 == 0) {
            Object[] objArr = null;
            int length = objArr.length;
            i = 54;
        } else {
            i = 87;
        }
        if (i == 87) {
            return i4;
        }
        super.hashCode();
        return i4;
    }

    @Override
    public final String toString() {
        // Labels alternate with field values in declaration order, and the text closes with a
        // fixed "0}" after the last label.
        String str = new StringBuilder().append(decodeString(114, (char) 0, 27).intern()).append(this.sessionId).append(decodeString(141, (char) 16395, 23).intern()).append(this.startTime).append(decodeString(164, (char) 0, 17).intern()).append(this.endTime).append(decodeString(181, (char) 0, 22).intern()).append(this.duration).append(decodeString(203, (char) 9702, 17).intern()).append(this.count).append(decodeString(220, (char) 61989, 12).intern()).append(this.confidence).append(decodeString(232, (char) 0, 18).intern()).append(this.type).append(decodeString(250, (char) 54999, 19).intern()).append("0}").toString();
        int i = routeState + 65;
        routeCounter = i % 128;
        int i2 = i % 2;
        return str;
    }

    // Decodes a slice of the shared character table, xoring each char with its position times the key and the given mask.
    private static String decodeString(int offset, char mask, int length) {
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            int i2 = routeCounter + 41;
            int i3 = routeState = i2 % 128;
            int i4 = i2 % 2;
            // The char cast keeps only the low 16 bits of the long product. At position 0 the key
            // term is zero, so with mask 0 the first char comes back unchanged from the table.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ (i * decodeKey) ^ mask);
            i++;
            int i5 = i3 + 95;
            routeCounter = i5 % 128;
            int i6 = i5 % 2;
        }
        String str = new String(chars);
        int i7 = routeState + 69;
        routeCounter = i7 % 128;
        int i8 = i7 % 2;
        return str;
    }
}
