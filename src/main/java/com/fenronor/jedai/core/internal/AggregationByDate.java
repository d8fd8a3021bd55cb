package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

import com.fenronor.jedai.core.metrics.aggregation.AggregationGroup;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;
import com.fenronor.jedai.core.metrics.aggregation.AggregationStatus;

import java.util.Calendar;

/**
 * Adds month, day of month and day of week, read from a Calendar, to an aggregation record.
 * extractYear lets the superclass read its own calendar fields and then fills these three, so it
 * must run before toContentValues, which writes them as three more columns after the superclass's
 * values. equals and hashCode compare and mix the three fields on top of the superclass result, so
 * equal records hash alike. The column names come from decodeString, which passes encoded text two
 * characters at a time through CharSwapper.
 */
final public class AggregationByDate extends AggregationRecord {
    /**
     * The four key characters keyA to keyD are static, shared by every instance, and passed to
     * CharSwapper.decrypt in a fixed order.
     */
    private static char keyA = (char) 64414;
    /**
     * counter and stateCounter are static and rewritten on most calls as a sum modulo 128; their
     * parity picks between branches in several methods.
     */
    private static int counter = 1;
    private int dayOfWeek;
    private int dayOfMonth;
    private int month;
    private static char keyB = (char) 32106;
    private static int stateCounter;
    private static char keyC = (char) 60927;
    private static char keyD = (char) 47184;

    /**
     * Leaves month, dayOfMonth and dayOfWeek at zero until extractYear is called.
     */
    public AggregationByDate() {
    }

    public AggregationByDate(AggregationMetric aggregationMetric, AggregationGroup aggregationGroup, AggregationStatus aggregationStatus, long j, long j2) {
        super(aggregationMetric, aggregationGroup, aggregationStatus, j, j2);
    }

    @Override
    protected final void extractYear(Calendar calendar) {
        int i;
        int i2 = counter + 85;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {
            i = 85;
        } else {
            i = 26;
        }
        int i3 = 7;
        if (i != 85) {
            super.extractYear(calendar);
            // Calendar.MONTH counts from 0, so adding 1 stores months as 1 to 12; March gives 2 +
            // 1 = 3.
            this.month = calendar.get(2) + 1;
            this.dayOfMonth = calendar.get(5);
        } else {
            super.extractYear(calendar);
            this.month = calendar.get(2) % 0;
            this.dayOfMonth = calendar.get(2);
            i3 = 86;
        }
        // On the path that keeps i3 at 7 this reads Calendar.DAY_OF_WEEK, which runs from 1 for
        // Sunday to 7 for Saturday.
        this.dayOfWeek = calendar.get(i3);
    }

    @Override
    public final ContentValues toContentValues() {
        int i = counter + 65;
        stateCounter = i % 128;
        int i1 = i % 2;
        ContentValues contentValues = super.toContentValues();
        // Each key is decoded and interned again on every call; ContentValues is keyed by name, so
        // the order of the puts does not matter.
        contentValues.put(decodeString("").intern(), Integer.valueOf(this.month));
        contentValues.put(decodeString("").intern(), Integer.valueOf(this.dayOfMonth));
        contentValues.put(decodeString("").intern(), Integer.valueOf(this.dayOfWeek));
        int i2 = counter + 57;
        stateCounter = i2 % 128;
        if ((i2 % 2 != 0 ? 0 : 1) == 1) {
            return contentValues;
        }
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            int i2 = stateCounter + 7;
            counter = i2 % 128;
            int i3 = i2 % 2;
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        AggregationByDate aggregationByDate = (AggregationByDate) obj;
        // A month mismatch falls through to return false; when the months match, the result
        // depends on the other two fields.
        if (this.month == aggregationByDate.month) {
            return this.dayOfMonth == aggregationByDate.dayOfMonth && this.dayOfWeek == aggregationByDate.dayOfWeek;
        }
        int i4 = counter + 55;
        stateCounter = i4 % 128;
        int i5 = i4 % 2;
        return false;
    }

    @Override
    public final int hashCode() {
        boolean z;
        int i = counter + 1;
        stateCounter = i % 128;
        boolean z2 = i % 2 != 0;
        // Uses the usual multiplier of 31 at each step; a super hash of 0 with month 3, day 14 and
        // weekday 6 gives ((3 * 31) + 14) * 31 + 6 = 3323.
        int hashCode = (((((super.hashCode() * 31) + this.month) * 31) + this.dayOfMonth) * 31) + this.dayOfWeek;
        int i2 = stateCounter + 101;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            return hashCode;
        }
        throw null;
    }

    // Decodes an obfuscated string constant two characters at a time.
    private static String decodeString(String str) {
        char[] cArr;
        int i = stateCounter + 71;
        counter = i % 128;
        char c = 79;
        if (i % 2 == 0) {
            c = 81;
        }
        if (c != 'Q') {
            if ((str != null ? 'K' : 'I') != 'I') {
                cArr = str.toCharArray();
            } else {
                cArr = null;
            }
            // The output has the same length as the input, and the loop handles one pair of
            // characters per step, so the input length must be even.
            int length = cArr.length;
            char[] cArr2 = new char[length];
            char[] cArr3 = new char[2];
            for (int i2 = 0; i2 < cArr.length; i2 += 2) {
                int i3 = counter + 67;
                stateCounter = i3 % 128;
                int i4 = i3 % 2;
                cArr3[0] = cArr[i2];
                cArr3[1] = cArr[i2 + 1];
                CharSwapper.decrypt(cArr3, keyB, keyC, keyA, keyD);
                cArr2[i2] = cArr3[0];
                cArr2[i2 + 1] = cArr3[1];
            }
            // The first decoded character is read as a length, and the result is that many
            // characters starting at index 1; a value of 5 returns indexes 1 to 5.
            char c2 = cArr2[0];
            return new String(cArr2, 1, c2);
        }
        throw null;
    }
}
