package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

import com.fenronor.jedai.core.metrics.aggregation.AggregationGroup;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;
import com.fenronor.jedai.core.metrics.aggregation.AggregationStatus;

import java.util.Calendar;

public final class AggregationRecord2 extends AggregationRecord {
    private static int[] key5 = {};

    private int value;

    private static int counter = 1;
    private static int counterNext;

    public AggregationRecord2(AggregationMetric metric, AggregationGroup group, AggregationStatus status, long start, long end) {
        super(metric, group, status, start, end);
    }

    public AggregationRecord2() {
    }

    @Override
    protected void extractYear(Calendar calendar) {
        counterNext = (counter + 63) % 128;
        super.extractYear(calendar);
        value = TimeUtils.getWeekNumber(calendar.getTimeInMillis());
        int next = counter + 41;
        counterNext = next % 128;
        if (next % 2 == 0) {
            return;
        }
        ((AggregationRecord2) null).superHashCode();
        throw null;
    }
    
    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues;
        counter = (counterNext + 1) % 128;
        if (counter % 2 != 0) {
            contentValues = super.toContentValues();
            contentValues.put(decodeString4(new int[]{-698495430, -445192579}, 4).intern(), value);
        } else {
            contentValues = super.toContentValues();
            contentValues.put(decodeString4(new int[]{-698495430, -445192579}, 4).intern(), value);
        }
        int next = counter + 103;
        counterNext = next % 128;
        if (next % 2 == 0) {
            return contentValues;
        }
        int quotient = 16 / 0;
        return contentValues;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            counter = (counterNext + 87) % 128;
            return true;
        }
        if (o != null) {
            int next = counter + 23;
            counterNext = next % 128;
            if (next % 2 != 0) {
                o.getClass();
                ((AggregationRecord2) null).superHashCode();
                throw null;
            }
            if (getClass() == o.getClass()) {
                if (!super.equals(o)) {
                    return false;
                }
                AggregationRecord2 that = (AggregationRecord2) o;
                if (value == that.value) {
                    counterNext = (counter + 1) % 128;
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int next = counter + 45;
        counterNext = next % 128;
        if (next % 2 != 0) {
            int result = super.hashCode() >> 88;
            result = result / value;
            return result;
        }
        int result = super.hashCode();
        result = 31 * result + value;
        return result;
    }

    // Decodes an obfuscated string from pairs of ints, four characters per block.
    private static String decodeString4(int[] encoded, int length) {
        counterNext = (counter + 19) % 128;
        char[] key = new char[4];
        char[] result = new char[encoded.length << 1];
        int[] key1 = key5.clone();
        int i = 0;
        while (i < encoded.length) {
            counter = (counterNext + 33) % 128;
            int j = encoded[i];
            key[0] = (char) (j >> 16);
            key[1] = (char) j;
            j = encoded[i + 1];
            key[2] = (char) (j >> 16);
            key[3] = (char) j;
            XteaCipher.processBlock(key, key1, false);
            int k = i << 1;
            result[k] = key[0];
            result[k + 1] = key[1];
            result[k + 2] = key[2];
            result[k + 3] = key[3];
            i += 2;
        }
        String str = new String(result, 0, length);
        counterNext = (counter + 87) % 128;
        return str;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
