/*
 * Holds one activity as timestamps, a type code, two location ids, confidence values, a vehicle
 * type, a role, extended info and two flags, and moves it between an Android Cursor row,
 * ContentValues and the Activity interface. restore fills the fields from cursor columns by fixed
 * position, and toContentValues writes them back under keys built by decodeString. equals,
 * hashCode and toString cover the same fields. Every method also advances two static counters that
 * all instances share, and mapFlag and activityTypeToFlag turn codes into small integer values
 * without touching any record.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.common.activity.Activity;
import com.google.android.gms.common.util.ArrayUtils;

public class ActivityRecord implements Activity {

    /**
     * decodeString multiplies this by each character position and mixes the product into the
     * character, so changing it changes every key and label the class builds.
     */
    private static long decodeKey = -2048692713628719664L;
    /**
     * Shared by all instances and advanced by each method through additions reduced modulo 128, so
     * from its start of 1 it stays in the range 0 to 127; no stored field depends on it.
     */
    private static int opCounter = 1;
    /**
     * Partner counter to opCounter, starting at 0 and kept in 0 to 127 the same way; methods
     * usually compute one counter from the other.
     */
    private static int lastOpCounter;
    /**
     * Character source for decodeString, indexed from the offset each caller passes, so each
     * offset plus its length must stay inside this array.
     */
    private static char[] decodeTable = {};

    /**
     * Package-private, unlike the other fields, so code in the same package can assign the id
     * directly; toContentValues writes it only when positive.
     */
    long activityId;
    private long startTimestamp;
    private long startTimestampLocal;
    private long stopTimestamp;
    private long stopTimestampLocal;
    private int activityType;
    private long startLocationId;
    private long stopLocationId;
    private int rideConfidence;
    private int inCarConfidence;
    private int vehicleType;
    private int role;
    private int extendedInfo;
    private boolean canceled;
    private int changed;

    /**
     * Assigns every field as given; changed comes before canceled in the parameter list, the
     * reverse of their field order, so callers must pass them in that order.
     */
    public ActivityRecord(long activityId, long startTimestamp, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal,
                          int activityType, long startLocationId, long stopLocationId, int rideConfidence,
                          int inCarConfidence, int vehicleType, int role, int extendedInfo, int changed, boolean canceled) {
        this.activityId = activityId;
        this.startTimestamp = startTimestamp;
        this.startTimestampLocal = startTimestampLocal;
        this.stopTimestamp = stopTimestamp;
        this.stopTimestampLocal = stopTimestampLocal;
        this.activityType = activityType;
        this.startLocationId = startLocationId;
        this.stopLocationId = stopLocationId;
        this.rideConfidence = rideConfidence;
        this.inCarConfidence = inCarConfidence;
        this.vehicleType = vehicleType;
        this.role = role;
        this.extendedInfo = extendedInfo;
        this.changed = changed;
        this.canceled = canceled;
    }

    /**
     * Leaves every field at zero or false until restore fills it from a cursor row.
     */
    public ActivityRecord() {
    }

    @Override
    public long getId() {
        // Returns activityId; the arithmetic around the read only moves the shared counters.
        int i = opCounter + 101;
        int i1 = lastOpCounter = i % 128;
        long j = activityId;
        int i2 = i1 + 41;
        opCounter = i2 % 128;
        return j;
    }

    @Override
    public long getStartTimestamp() {
        // lastOpCounter is read once and opCounter written twice from it, so only the second write
        // survives: with lastOpCounter at 30, opCounter ends as (30 + 105) % 128 = 7.
        int i = lastOpCounter;
        int i1 = i + 61;
        opCounter = i1 % 128;
        long j = startTimestamp;
        int i2 = i + 105;
        opCounter = i2 % 128;
        return j;
    }

    @Override
    public long getStartTimestampLocal() {
        int i = opCounter + 3;
        int i1 = lastOpCounter = i % 128;
        long j = startTimestampLocal;
        int i2 = i1 + 59;
        opCounter = i2 % 128;
        return j;
    }

    @Override
    public long getStopTimestamp() {
        int i = lastOpCounter + 37;
        int i1 = opCounter = i % 128;
        long j = stopTimestamp;
        int i2 = i1 + 107;
        lastOpCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return j;
        }
        int i3 = 76 / 0;
        return j;
    }

    @Override
    public long getStopTimestampLocal() {
        int i = opCounter + 67;
        int i1 = i % 128;
        lastOpCounter = i1;
        if (i % 2 == 0) {
            long j = stopTimestampLocal;
            i1 += 89;
            opCounter = i1 % 128;
            if (i1 % 2 != 0) {
                return j;
            }
            ((ActivityRecord) null).superHashCode();
            throw null;
        }
        ((ActivityRecord) null).superHashCode();
        throw null;
    }

    @Override
    public int getActivityType() {
        // As in getStartTimestamp, the later write wins: opCounter ends as lastOpCounter plus 5,
        // modulo 128.
        int i = lastOpCounter;
        int i1 = i + 87;
        opCounter = i1 % 128;
        int i2 = activityType;
        int i3 = i + 5;
        opCounter = i3 % 128;
        return i2;
    }

    @Override
    public long getStartLocationId() {
        int i = opCounter;
        int i1 = i + 1;
        lastOpCounter = i1 % 128;
        long j = startLocationId;
        int i2 = i + 23;
        lastOpCounter = i2 % 128;
        if (i2 % 2 == 0) {
            return j;
        }
        throw null;
    }

    @Override
    public long getStopLocationId() {
        int i = opCounter;
        int i1 = i + 39;
        lastOpCounter = i1 % 128;
        if (i1 % 2 == 0) {
            long j = stopLocationId;
            i += 101;
            lastOpCounter = i % 128;
            if (i % 2 == 0) {
                return j;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public int getRideConfidence() {
        int i = opCounter + 91;
        int i1 = lastOpCounter = i % 128;
        int i2 = rideConfidence;
        int i3 = i1 + 45;
        opCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return i2;
        }
        int i4 = 30 / 0;
        return i2;
    }

    @Override
    public int getInCarConfidence() {
        // inCarConfidence is set only by the constructor; restore reads no column for it, so a
        // restored record keeps whatever value it held before.
        int i = opCounter + 45;
        int i1 = lastOpCounter = i % 128;
        int i2 = inCarConfidence;
        int i3 = i1 + 61;
        opCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return i2;
        }
        throw null;
    }

    @Override
    public int getVehicleType() {
        // Example: with opCounter at 20, lastOpCounter becomes 125 and opCounter becomes (125 +
        // 35) % 128 = 32 before vehicleType is returned.
        int i = opCounter + 105;
        int i1 = lastOpCounter = i % 128;
        int i2 = vehicleType;
        int i3 = i1 + 35;
        opCounter = i3 % 128;
        return i2;
    }

    @Override
    public int getRole() {
        int i = lastOpCounter + 31;
        int i1 = i % 128;
        opCounter = i1;
        int i2;
        if (i % 2 == 0) {
            i2 = role;
            int i3 = 81 / 0;
        } else {
            i2 = role;
        }
        i1 += 13;
        lastOpCounter = i1 % 128;
        if (i1 % 2 == 0) {
            return i2;
        }
        throw null;
    }

    @Override
    public int getExtendedInfo() {
        int i = lastOpCounter;
        int i1 = i + 23;
        opCounter = i1 % 128;
        int i2 = extendedInfo;
        int i3 = i + 53;
        opCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return i2;
        }
        throw null;
    }

    @Override
    public int getChanged() {
        // For rows restored without the changed column this returns the default of 1 set in
        // restore.
        int i = lastOpCounter;
        int i1 = i + 113;
        opCounter = i1 % 128;
        int i2 = changed;
        int i3 = i + 67;
        opCounter = i3 % 128;
        if (i3 % 2 != 0) {
            return i2;
        }
        throw null;
    }

    @Override
    public boolean isCanceled() {
        // restore does not assign canceled, so a record made by the no-argument constructor and
        // then restored reports false.
        int i = opCounter;
        int i1 = i + 37;
        lastOpCounter = i1 % 128;
        boolean z = canceled;
        int i2 = i + 99;
        lastOpCounter = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 60 / 0;
            return z;
        }
        return z;
    }

    @Override
    public void restore(Cursor cursor) {
        int i = lastOpCounter + 3;
        opCounter = i % 128;
        // Columns are read by position, so the query's projection must list id, start, local
        // start, stop, local stop, type, start location, stop location, ride confidence, vehicle
        // type, role and extended info as columns 0 to 11 in that order.
        activityId = cursor.getLong(0);
        startTimestamp = cursor.getLong(1);
        startTimestampLocal = cursor.getLong(2);
        stopTimestamp = cursor.getLong(3);
        stopTimestampLocal = cursor.getLong(4);
        activityType = cursor.getInt(5);
        startLocationId = cursor.getLong(6);
        stopLocationId = cursor.getLong(7);
        rideConfidence = cursor.getInt(8);
        vehicleType = cursor.getInt(9);
        role = cursor.getInt(10);
        extendedInfo = cursor.getInt(11);
        // Older rows may lack the "changed" column; default to 1 then
        if (ArrayUtils.contains(cursor.getColumnNames(), decodeString(7, '\0', 0).intern())) {
            int i1 = lastOpCounter + 35;
            opCounter = i1 % 128;
            changed = cursor.getInt(12);
            int i2 = opCounter + 63;
            lastOpCounter = i2 % 128;
            return;
        }
        // Example: a cursor whose column names lack that key leaves changed at 1, regardless of
        // any earlier value.
        changed = 1;
    }

    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        // An id of zero or below, as in a record not yet stored, leaves the id key out of the
        // values entirely.
        if (activityId > 0L) {
            int i = opCounter + 111;
            lastOpCounter = i % 128;
            contentValues.put(decodeString(3, '\uce0a', 7).intern(), Long.valueOf(activityId));
        }
        // Each key comes from decodeString with its own length, mask character and table offset,
        // and intern makes repeated calls share one String; longs and ints are boxed to match each
        // field's type.
        contentValues.put(decodeString(14, '\u4f5d', 10).intern(), Long.valueOf(startTimestamp));
        contentValues.put(decodeString(19, '\uf668', 24).intern(), Long.valueOf(startTimestampLocal));
        contentValues.put(decodeString(13, '\0', 43).intern(), Long.valueOf(stopTimestamp));
        contentValues.put(decodeString(18, '\0', 56).intern(), Long.valueOf(stopTimestampLocal));
        contentValues.put(decodeString(12, '\u7752', 74).intern(), Integer.valueOf(activityType));
        contentValues.put(decodeString(15, '\ub10f', 86).intern(), Long.valueOf(startLocationId));
        contentValues.put(decodeString(14, '\u570f', 101).intern(), Long.valueOf(stopLocationId));
        contentValues.put(decodeString(10, '\u2818', 115).intern(), Integer.valueOf(rideConfidence));
        contentValues.put(decodeString(11, '\u9144', 125).intern(), Integer.valueOf(vehicleType));
        contentValues.put(decodeString(4, '\u46fe', 136).intern(), Integer.valueOf(role));
        contentValues.put(decodeString(12, '\ue2de', 140).intern(), Integer.valueOf(extendedInfo));
        // Uses the same arguments as the column check in restore, so writer and reader agree on
        // this key.
        contentValues.put(decodeString(7, '\0', 0).intern(), Integer.valueOf(changed));
        int i = opCounter + 77;
        lastOpCounter = i % 128;
        if (i % 2 != 0) {
            int i1 = 62 / 0;
            return contentValues;
        }
        return contentValues;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            int i = opCounter + 33;
            lastOpCounter = i % 128;
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals an ActivityRecord, even
        // with identical field values.
        if (obj != null && getClass() == obj.getClass()) {
            Activity activity = (Activity) obj;
            // Fields are compared in declaration order through the other object's getters, and the
            // first mismatch returns false; those getters also advance the shared counters.
            if (activityId != activity.getId()) {
                int i = lastOpCounter + 57;
                opCounter = i % 128;
                return false;
            }
            if (startTimestamp != activity.getStartTimestamp()) {
                int i = lastOpCounter + 53;
                opCounter = i % 128;
                return false;
            }
            if (startTimestampLocal != activity.getStartTimestampLocal()) {
                int i = lastOpCounter + 79;
                opCounter = i % 128;
                return false;
            }
            if (stopTimestamp != activity.getStopTimestamp()) {
                int i = lastOpCounter + 87;
                opCounter = i % 128;
                return false;
            }
            if (stopTimestampLocal == activity.getStopTimestampLocal()) {
                if (activityType != activity.getActivityType()) {
                    return false;
                }
                if (startLocationId != activity.getStartLocationId()) {
                    return false;
                }
                if (stopLocationId != activity.getStopLocationId()) {
                    int i = opCounter + 89;
                    lastOpCounter = i % 128;
                    return false;
                }
                if (rideConfidence != activity.getRideConfidence()) {
                    return false;
                }
                if (inCarConfidence != activity.getInCarConfidence()) {
                    int i = lastOpCounter + 121;
                    opCounter = i % 128;
                    return false;
                }
                if (vehicleType != activity.getVehicleType()) {
                    int i = lastOpCounter + 117;
                    opCounter = i % 128;
                    return false;
                }
                if (role != activity.getRole()) {
                    int i = opCounter + 59;
                    lastOpCounter = i % 128;
                    return false;
                }
                if (extendedInfo != activity.getExtendedInfo()) {
                    return false;
                }
                if (changed != activity.getChanged()) {
                    int i = opCounter + 71;
                    lastOpCounter = i % 128;
                    return i % 2 != 0;
                }
                // canceled is the last field checked, so reaching this line with it matching
                // returns true.
                if (canceled == activity.isCanceled()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int counter = lastOpCounter;
        opCounter = (counter + 111) % 128;
        // Uses the 17-and-31 pattern: 527 is 17 times 31, each long is folded to an int by XOR of
        // its high and low halves, and each value is added after multiplying the total by 31, with
        // overflow wrapping. Example: activityId 1 gives 1 ^ 0 = 1, so the first total is 528, and
        // a zero startTimestamp makes the next total 528 * 31 = 16368.
        int i = (int) (activityId ^ (activityId >>> 32)) + 527;
        int i2 = (i * 31) + ((int) (startTimestamp ^ (startTimestamp >>> 32)));
        int i3 = (i2 * 31) + ((int) (startTimestampLocal ^ (startTimestampLocal >>> 32)));
        int i4 = (i3 * 31) + ((int) (stopTimestamp ^ (stopTimestamp >>> 32)));
        int i5 = (i4 * 31) + ((int) (stopTimestampLocal ^ (stopTimestampLocal >>> 32)));
        int i6 = (i5 * 31) + activityType;
        int i7 = (i6 * 31) + ((int) (startLocationId ^ (startLocationId >>> 32)));
        int i8 = (i7 * 31) + ((int) (stopLocationId ^ (stopLocationId >>> 32)));
        int i9 = (i8 * 31) + rideConfidence;
        int i10 = (i9 * 31) + inCarConfidence;
        int i11 = (i10 * 31) + vehicleType;
        int i12 = (i11 * 31) + role;
        int i13 = (i12 * 31) + extendedInfo;
        int i14 = (i13 * 31) + changed;
        int i15 = i14 * 31;
        int i16;
        // canceled adds 1 when true and 0 when false, so the hash covers the same fields that
        // equals compares and equal records hash alike.
        if (canceled) {
            int i17 = counter + 57;
            opCounter = i17 % 128;
            counter += 55;
            opCounter = counter % 128;
            i16 = 1;
        } else {
            i16 = 0;
        }
        return i15 + i16;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Labels from decodeString alternate with field values in declaration order, and the
        // literal brace closes the text.
        sb.append(decodeString(13, '\u4bd3', 152).intern());
        sb.append(activityId);
        sb.append(decodeString(18, '\uf035', 165).intern());
        sb.append(startTimestamp);
        sb.append(decodeString(23, '\0', 183).intern());
        sb.append(startTimestampLocal);
        sb.append(decodeString(17, '\0', 206).intern());
        sb.append(stopTimestamp);
        sb.append(decodeString(22, '\0', 223).intern());
        sb.append(stopTimestampLocal);
        sb.append(decodeString(16, '\0', 245).intern());
        sb.append(activityType);
        sb.append(decodeString(19, '\ue9f8', 261).intern());
        sb.append(startLocationId);
        sb.append(decodeString(18, '\u1120', 280).intern());
        sb.append(stopLocationId);
        sb.append(decodeString(18, '\0', 298).intern());
        sb.append(rideConfidence);
        sb.append(decodeString(19, '\u2977', 316).intern());
        sb.append(inCarConfidence);
        sb.append(decodeString(15, '\u876e', 335).intern());
        sb.append(vehicleType);
        sb.append(decodeString(8, '\0', 350).intern());
        sb.append(role);
        sb.append(decodeString(16, '\u0a23', 358).intern());
        sb.append(extendedInfo);
        sb.append(decodeString(11, '\u54c9', 374).intern());
        sb.append(changed);
        sb.append(decodeString(14, '\0', 385).intern());
        sb.append(canceled);
        sb.append("}");
        String sb2 = sb.toString();
        int i = lastOpCounter + 3;
        opCounter = i % 128;
        return sb2;
    }

    /**
     * Returns 0 unless the first argument is 4; then it returns 2 when the second is positive and
     * 1 when it is zero or negative. Example: mapFlag(4, 3) is 2, mapFlag(4, 0) is 1 and
     * mapFlag(5, 9) is 0.
     */
    public static int mapFlag(int i, int i2) {
        int i3 = opCounter;
        int i4 = i3 + 11;
        lastOpCounter = i4 % 128;
        int result = 0;
        if (i == 4) {
            i3 += 25;
            lastOpCounter = i3 % 128;
            result = i2 > 0 ? 2 : 1;
        }
        return result;
    }

    /**
     * When lastOpCounter plus 89 is odd, maps a type code to a single-bit value: 0 gives 4, 1
     * gives 8, 3 gives 2, 7 gives 16, 8 gives 32 and any other code gives -1.
     */
    public static int activityTypeToFlag(int i) {
        int i1 = lastOpCounter + 89;
        int i2 = i1 % 128;
        opCounter = i2;
        if (i1 % 2 != 0) {
            if (i == 0) {
                i2 += 9;
                lastOpCounter = i2 % 128;
                return 4;
            } else if (i == 1) {
                return 8;
            } else {
                if (i != 3) {
                    return i != 7 ? i != 8 ? -1 : 32 : 16;
                }
                return 2;
            }
        }
        throw null;
    }

    // Decodes an obfuscated string from the character table
    private static String decodeString(int length, char c, int index) {
        // The result has exactly length characters, and index selects where in decodeTable this
        // string's characters begin.
        char[] cArr = new char[length];
        int i = opCounter + 113;
        lastOpCounter = i % 128;
        int i2 = 0;
        while (i2 < length) {
            int i3 = lastOpCounter + 61;
            opCounter = i3 % 128;
            if (i3 % 2 == 0) {
                cArr[i2] = (char) (int) (decodeTable[index >> i2] % (i2 & decodeKey) % c);
                i2 += 84;
                continue;
            }
            // Each character is the table entry at index plus position, XORed with position times
            // decodeKey and with the mask character c; the long result is cut to its low 16 bits
            // by the char cast.
            cArr[i2] = (char) (int) (decodeTable[index + i2] ^ i2 * decodeKey ^ c);
            i2++;
        }
        // Callers intern the result, so each distinct key or label ends up as one shared instance.
        String str = new String(cArr);
        int i4 = lastOpCounter + 81;
        opCounter = i4 % 128;
        if (i4 % 2 != 0) {
            return str;
        }
        ((ActivityRecord) null).superHashCode();
        throw null;
    }

    /**
     * Returns Object's identity hash, bypassing the field-based hashCode above.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
