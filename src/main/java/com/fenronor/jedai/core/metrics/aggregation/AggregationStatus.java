package com.fenronor.jedai.core.metrics.aggregation;

/**
 * The state of an aggregation record; the value is the one stored in its row.
 */
public enum AggregationStatus {
    PENDING(0),
    MARKED(1),
    IN_PROGRESS(2),
    COMPLETE(3),
    FAILED(4);

    public final int mValue;

    AggregationStatus(int value) {
        mValue = value;
    }
}
