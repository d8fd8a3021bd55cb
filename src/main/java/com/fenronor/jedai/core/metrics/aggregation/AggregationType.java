package com.fenronor.jedai.core.metrics.aggregation;

/**
 * The periods that aggregations cover, each with its own table.
 */
public enum AggregationType {
    DAY("AggregationDay"),
    WEEK("AggregationWeek"),
    MONTH("AggregationMonth");

    public final String mTableName;

    AggregationType(String tableName) {
        mTableName = tableName;
    }

    /**
     * Stands for the decode helper of the encoded messages that callers pass; their table is not
     * part of this code, so nothing is decoded.
     */
    public static String decode(char key, int offset, int length) {
        throw new UnsupportedOperationException("encoded string " + offset + "+" + length + " is not available");
    }
}
