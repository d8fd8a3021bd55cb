package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.contracts.ActivityHistoryContract;

/**
 * Indexes of the Activity table, created after the tables (see DatabaseHelper).
 */
public final class ActivityIndexes {

    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX IF NOT EXISTS ActivityStartTimestampIndex ON " + ActivityHistoryContract.TABLE_NAME + " ("
                    + ActivityHistoryContract.COLUMN_START_TIMESTAMP + ")",
    };

    private ActivityIndexes() {
    }
}
