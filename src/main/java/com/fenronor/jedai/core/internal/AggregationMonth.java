/*
 * Extends the aggregation record with a month number and stores it alongside the inherited columns
 * in the ContentValues it produces. The month is filled in only when extractYear is handed a
 * Calendar; a record built without one keeps month at 0. Equality and hashing add the month on top
 * of the superclass result, so records that differ only by month stay distinct.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

import com.fenronor.jedai.core.metrics.aggregation.AggregationGroup;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;
import com.fenronor.jedai.core.metrics.aggregation.AggregationStatus;

import java.util.Calendar;

public final class AggregationMonth extends AggregationRecord {

    // Subtracted from every shifted character while decoding
    private static final int DECODE_OFFSET = 51;

    private int month;

    public AggregationMonth(AggregationMetric metric, AggregationGroup group,
                            AggregationStatus status, long value, long timestamp) {
        super(metric, group, status, value, timestamp);
    }

    public AggregationMonth() {

    }

    @Override
    protected final void extractYear(Calendar cal) {
        super.extractYear(cal);
        // For Gregorian calendars this gives 1 for January through 12 for December.
        month = cal.get(Calendar.MONTH) + 1; // 0 based
    }

    @Override
    public final ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        // The column name is built at run time by decode and interned, so repeated calls share one
        // String instance.
        cv.put((decode(3, "", 5, 154, true).intern()), month);
        return cv;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The superclass check runs before the month comparison, so the inherited fields must also
        // match.
        if (o == null || getClass() != o.getClass() || !super.equals(o)) {
            return false;
        }
        AggregationMonth that = (AggregationMonth) o;
        return month == that.month;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + month;
        return result;
    }

    // Shifts each character, then optionally rotates the result left and reverses it
    private static String decode(int rotation, String data, int length, int shift, boolean reverse) {
        char[] source = data != null ? data.toCharArray() : null;
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) ((char) (source[i] + shift) - DECODE_OFFSET);
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int rest = length - rotation;
            System.arraycopy(copy, 0, result, rest, rotation);
            System.arraycopy(copy, rotation, result, 0, rest);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }
}
