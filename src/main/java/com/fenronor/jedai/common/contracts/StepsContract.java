package com.fenronor.jedai.common.contracts;

/**
 * Database contract for the step counts.
 */
public class StepsContract {

    public static final String TABLE_NAME = "Steps";

    public static final String COLUMN_TIMESTAMP = "Timestamp";

    /**
     * Steps are read by time range.
     */
    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX IF NOT EXISTS StepsTimestampIndex ON " + TABLE_NAME + " (" + COLUMN_TIMESTAMP + ")",
    };
}
