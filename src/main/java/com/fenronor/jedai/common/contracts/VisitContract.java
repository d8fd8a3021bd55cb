/*
 * Names the Visit table's columns: the POI id and algorithm type, the enter and exit timestamps
 * each with a local form, the position with altitude and accuracy, and the network and SIM
 * countries. CREATE_INDEXES holds two IF NOT EXISTS statements, so running them again on an
 * existing database changes nothing.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Database contract for the Visit table. {@code VisitRecord.restore} reads a row of
 * PROJECTION_ALL by position, from _ID at 0 to SimCountry at 12.
 */
public class VisitContract implements BaseColumns {

    public static final String TABLE_NAME = "Visit";

    /**
     * A visit names its POI by id and algorithm type together; the second index covers this pair
     * in this order, just as the VisitedPois index covers poiId and algorithmType.
     */
    public static final String COLUMN_POI_ID = "PoiId";

    public static final String COLUMN_POI_ALGORITHM_TYPE = "PoiAlgorithmType";

    public static final String COLUMN_ENTER_TIMESTAMP = "EnterTimestamp";

    public static final String COLUMN_EXIT_TIMESTAMP = "ExitTimestamp";

    public static final String COLUMN_ENTER_TIMESTAMP_LOCAL = "EnterTimestampLocal";

    public static final String COLUMN_EXIT_TIMESTAMP_LOCAL = "ExitTimestampLocal";

    public static final String COLUMN_LATITUDE = "Latitude";

    public static final String COLUMN_LONGITUDE = "Longitude";

    public static final String COLUMN_ALTITUDE = "Altitude";

    public static final String COLUMN_ACCURACY = "Accuracy";

    public static final String COLUMN_NET_COUNTRY = "NetCountry";

    public static final String COLUMN_SIM_COUNTRY = "SimCountry";

    /**
     * Thirteen entries at positions 0 to 12; adding a column at the end keeps every position that
     * VisitRecord.restore reads valid.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_POI_ID,
            COLUMN_POI_ALGORITHM_TYPE,
            COLUMN_ENTER_TIMESTAMP,
            COLUMN_EXIT_TIMESTAMP,
            COLUMN_ENTER_TIMESTAMP_LOCAL,
            COLUMN_EXIT_TIMESTAMP_LOCAL,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_ALTITUDE,
            COLUMN_ACCURACY,
            COLUMN_NET_COUNTRY,
            COLUMN_SIM_COUNTRY,
    };

    /**
     * Visits are read by time range and by POI.
     */
    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX IF NOT EXISTS VisitEnterTimestampIndex ON " + TABLE_NAME + " (" + COLUMN_ENTER_TIMESTAMP + ")",
            "CREATE INDEX IF NOT EXISTS VisitPoiIdIndex ON " + TABLE_NAME + " (" + COLUMN_POI_ID + ", "
                    + COLUMN_POI_ALGORITHM_TYPE + ")",
    };
}
