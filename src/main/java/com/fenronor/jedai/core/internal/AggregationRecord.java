/*
 * Base record that turns an aggregation metric, group and status, plus a start and end time, into
 * one row of ContentValues, with equality and hashing over the same six stored fields. The main
 * constructor reads each enum's mValue, converts both times to calendars, and stores day ints and
 * the start year. toContentValues then writes those fields under keys produced by decode, which
 * deciphers int arrays with XteaCipher and the shared KT table.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

import com.fenronor.jedai.core.metrics.aggregation.AggregationGroup;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;
import com.fenronor.jedai.core.metrics.aggregation.AggregationStatus;

import java.util.Calendar;

public abstract class AggregationRecord implements ValuesProvider {
    private String metric;
    private String group;
    private int startDay;
    private int endDay;
    private int status;
    private int year;

    /**
     * The year comes from the start calendar only, so a record running from the last day of one
     * year into the next takes the earlier year.
     */
    public AggregationRecord(AggregationMetric metric, AggregationGroup group, AggregationStatus status, long startTime, long endTime) {
        Calendar startCal = TimeUtils.toCalendar(startTime);
        Calendar endCal = TimeUtils.toCalendar(endTime);
        this.metric = metric.mValue;
        this.group = group.mValue;
        this.status = status.mValue;
        this.startDay = TimeUtils.toDateInt(startCal);
        this.endDay = TimeUtils.toDateInt(endCal);
        extractYear(startCal);
    }

    /**
     * Leaves metric and group null and all ints zero; equals and hashCode both handle the null
     * strings.
     */
    public AggregationRecord() {

    }

    protected void extractYear(Calendar cal) {
        this.year = cal.get(Calendar.YEAR);
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(decode(new int[]{939135712, 1490770394, 1066033578, 1177860124}, 6).intern(), metric);
        cv.put(decode(new int[]{1812313050, -1198509487, -837191178, 1623363343, -544011316, 1723828196, -130064721, -534398766}, 16).intern(), group);
        cv.put(decode(new int[]{-1026319828, 1171579933, -1833042998, 154970032, 1676451342, -1332875655}, 9).intern(), startDay);
        cv.put(decode(new int[]{1847354684, 1539320098, 2099426376, -291756018}, 7).intern(), endDay);
        // The casts pick which ContentValues.put overload receives null, since a bare null would
        // match several overloads and not compile.
        cv.put(decode(new int[]{-6141861, 739568743, -1924703494, -281966265, -98355365, 1256489087}, 11).intern(), (String) null);
        cv.put(decode(new int[]{834249252, -481854329, -590495287, -872657843, 489697436, -986327210}, 12).intern(), (Double) null);
        cv.put(decode(new int[]{-1166035224, -68404868, -1053484758, -1330096073, 489697436, -986327210}, 12).intern(), (Long) null);
        cv.put(decode(new int[]{-1433546647, -690362702, 866256123, -1894402866}, 6).intern(), status);
        cv.put(decode(new int[]{-1801958348, -1150328325}, 4).intern(), year);
        return cv;
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final AggregationRecord that = (AggregationRecord) o;
        if (endDay != that.endDay) {
            return false;
        }
        if (startDay != that.startDay) {
            return false;
        }
        if (status != that.status) {
            return false;
        }
        if (year != that.year) {
            return false;
        }
        if (metric != null ? !metric.equals(that.metric) : that.metric != null) {
            return false;
        }
        if (group != null) {
            if (group.equals(that.group)) {
                return true;
            }
        } else if (that.group == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = (metric != null ? metric.hashCode() : 0) * 31
                + (group == null ? 0 : group.hashCode());
        result = result * 31 + startDay;
        result = result * 31 + endDay;
        // These three multiplications fold in no field, so the hash rests only on the six fields
        // that equals compares and stays consistent with it.
        result = 31 * result;
        result = 31 * result;
        result = 31 * result;
        result = 31 * result + status;
        result = 31 * result + year;
        return result;
    }

    private static int[] KT = new int[]{196270843, 125260787, -1108322946, 292976460, 2128738800, 94753745, -1527064642,
            -1488500240, -813043983, 955677536, -1595104740, 110531706, -680244493, 1100644842, -471372725, 759071609,
            -128791455, -1832439645};

    /*
     * Each pair of ints carries four chars that are deciphered together as one block;
     * the result is cut to the given length.
     */
    private static String decode(int[] code, int length) {
        char[] cA, cB;
        int[] key;

        cA = new char[4];
        // Each int yields two chars, so four ints give eight chars. code must have an even length
        // because code[i + 1] is read, and a length above code.length * 2 makes the String
        // constructor throw.
        cB = new char[code.length << 1];
        // Each call works on its own copy of KT, so the shared table is left unchanged whatever
        // processBlock does with the key.
        key = KT.clone();

        for (int i = 0; i < code.length; i += 2) {
            // Shifting by 16 takes the high half and the char cast keeps the low 16 bits, so one
            // int yields two chars.
            cA[0] = (char) (code[i] >> 16);
            cA[1] = (char) code[i];
            cA[2] = (char) (code[i + 1] >> 16);
            cA[3] = (char) code[i + 1];
            XteaCipher.processBlock(cA, key, false);
            int offset = i << 1;
            cB[offset] = cA[0];
            cB[offset + 1] = cA[1];
            cB[offset + 2] = cA[2];
            cB[offset + 3] = cA[3];
        }

        // For example, four ints with length 6 keep the first six of the eight deciphered chars.
        return (new String(cB, 0, length));
    }

}
