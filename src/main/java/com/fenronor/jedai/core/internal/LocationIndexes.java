package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;

/**
 * Indexes of the Location table, created after the tables (see DatabaseHelper).
 */
public final class LocationIndexes {

    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX IF NOT EXISTS LocationTimestampIndex ON " + LocationHistoryContract.TABLE_NAME + " ("
                    + LocationHistoryContract.COLUMN_TIMESTAMP + ")",
    };

    private LocationIndexes() {
    }
}
