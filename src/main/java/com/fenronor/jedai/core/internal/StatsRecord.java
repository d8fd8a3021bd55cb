/*
 * Holds one stats entry: a name, two timestamps, two index strings and a value stored as text,
 * decimal or integer, plus its DataType. A record is filled either by the full constructor or by
 * the type-only constructor followed by readFromCursor, which reads a query row by column
 * position. toContentValues turns the same eight data fields into a ContentValues for writing, and
 * equals and hashCode cover all nine fields.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;

public final class StatsRecord implements Stats, ValuesProvider {
    
    private String name;
    private long timestamp;
    private long timestampLocal;
    private String index1;
    private String index2;
    private String stringValue;
    private Double decimalValue;
    private Long integerValue;
    private DataType metricType;
    
    /**
     * index2 is always set to null here; only readFromCursor can give it a value.
     */
    public StatsRecord(String name, long timestamp, long timestampLocal, String index1, String stringValue, Double decimalValue, Long integerValue, DataType metricType) {
        this.name = name;
        this.timestamp = timestamp;
        this.timestampLocal = timestampLocal;
        this.index1 = index1;
        this.index2 = null;
        this.stringValue = stringValue;
        this.decimalValue = decimalValue;
        this.integerValue = integerValue;
        this.metricType = metricType;
    }
    
    /**
     * All other fields keep their defaults (null or 0) until readFromCursor fills them.
     */
    public StatsRecord(DataType metricType) {
        this.metricType = metricType;
    }

    @Override
    public final String getName() {
        return name;
    }
    
    @Override
    public final long getTimestamp() {
        return timestamp;
    }
    
    @Override
    public final long getTimestampLocal() {
        return timestampLocal;
    }

    @Override
    public final String getIndex1() {
        return index1;
    }

    @Override
    public final String getIndex2() {
        return index2;
    }

    @Override
    public final String getStringValue() {
        return stringValue;
    }

    @Override
    public final Double getDecimalValue() {
        return decimalValue;
    }

    @Override
    public final Long getIntegerValue() {
        return integerValue;
    }

    @Override
    public final DataType getMetricType() {
        return metricType;
    }

    /**
     * Columns are read by position, so the row must list name, timestamp, timestampLocal, index1,
     * index2, stringValue, decimal and integer in that order; metricType is not read and keeps the
     * constructor's value.
     */
    public final void readFromCursor(Cursor cursor) {
        name = cursor.getString(0);
        timestamp = cursor.getLong(1);
        timestampLocal = cursor.getLong(2);
        index1 = cursor.getString(3);
        index2 = cursor.getString(4);
        stringValue = cursor.getString(5);
        // Checking isNull first keeps a SQL NULL as a Java null instead of whatever number
        // getDouble returns for it; the integer column below is handled the same way.
        if (!cursor.isNull(6)) {
            decimalValue = cursor.getDouble(6);
        }
        else {
            decimalValue = null;
        }
        
        if (!cursor.isNull(7)) {
            integerValue = cursor.getLong(7);
        }
        else {
            integerValue = null;
        }
    }

    @Override
    public final ContentValues toContentValues() {
        
        ContentValues values = new ContentValues();
        
        // Each key comes from decryptString and is interned; the put overload is chosen by the
        // field's type (String, long, Double or Long), and metricType is not written, matching
        // readFromCursor.
        values.put(decryptString("").intern(), this.name);
        values.put(decryptString("").intern(), this.timestamp);
        values.put(decryptString("").intern(), this.timestampLocal);
        values.put(decryptString("").intern(), this.index1);
        values.put(decryptString("").intern(), this.index2);
        values.put(decryptString("").intern(), this.stringValue);
        values.put(decryptString("").intern(), this.decimalValue);
        values.put(decryptString("").intern(), this.integerValue);
        
        return values;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        StatsRecord statsRecord = (StatsRecord) o;
        // metricType is compared with != (by reference), while the string and boxed number fields
        // are compared null-safely with equals.
        if (metricType != statsRecord.metricType) return false;
        if ( timestamp != statsRecord.timestamp ) return false;
        if(timestampLocal != statsRecord.timestampLocal ) return false;
        if(name != null ? !name.equals(statsRecord.name) : statsRecord.name != null) return false;
        if(index1 != null ? !index1.equals(statsRecord.index1) : statsRecord.index1 != null) return false;
        if(index2 != null ? !index2.equals(statsRecord.index2) : statsRecord.index2 != null) return false;
        if(stringValue != null ? !stringValue.equals(statsRecord.stringValue) : statsRecord.stringValue != null)
            return false;
        if(decimalValue != null ? !decimalValue.equals(statsRecord.decimalValue) : statsRecord.decimalValue != null)
            return false;
        return !(integerValue != null ? !integerValue.equals(statsRecord.integerValue) : statsRecord.integerValue != null);
    }

    @Override
    public final int hashCode() {
        // Uses the same nine fields as equals, so records that are equal get the same hash.
        int result = name != null ? name.hashCode() : 0;
        // Folds the 64-bit value into 32 bits by XORing its high and low halves; for timestamp
        // 2^32+1, (2^32+1) ^ 1 = 2^32, whose low 32 bits give 0.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        result = 31 * result + (int) (timestampLocal ^ (timestampLocal >>> 32));
        result = 31 * result + (index1 != null ? index1.hashCode() : 0);
        result = 31 * result + (index2 != null ? index2.hashCode() : 0);
        result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
        result = 31 * result + (stringValue != null ? stringValue.hashCode() : 0);
        result = 31 * result + (decimalValue != null ? decimalValue.hashCode() : 0);
        result = 31 * result + (integerValue != null ? integerValue.hashCode() : 0);
        return result;
    }

    /**
     * Passed to CharPermuter.permute and also mixed into each character by decryptString.
     */
    private static long serialKey = -4477265930899157676L;

    private static String decryptString(String str) {
        
        char[] chars = (str != null ? str.toCharArray() : null);
        // After permuting, every character from index 4 on is XORed with one of the first four
        // characters and (i - 4) * serialKey; ^= on a char keeps only the low 16 bits of that mix.
        chars = CharPermuter.permute(serialKey, chars);
        for(int i=4;i<chars.length;i++) {
            chars[i] ^= chars[i % 4] ^ ((i - 4) * serialKey);
        }

        // The first four characters act only as the XOR source and are dropped from the result, so
        // the array needs at least four characters.
        return new String(chars, 4, chars.length - 4);
    }
}
