package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.contracts.TripContract;

/**
 * Indexes of the Trip table, created after the tables (see DatabaseHelper).
 */
public final class TripIndexes {

    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX IF NOT EXISTS TripStartTimestampIndex ON " + TripContract.TABLE_NAME + " ("
                    + TripContract.COLUMN_START_TIMESTAMP + ")",
    };

    private TripIndexes() {
    }
}
