/*
 * Names the Location table and its nine columns: _ID plus provider, latitude, longitude, accuracy,
 * altitude, timestamp, elapsed realtime nanos and bearing.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Database contract for the Location table. Readers take the row id from position 0 and the
 * other fields by column name.
 */
public class LocationHistoryContract implements BaseColumns {

    public static final String TABLE_NAME = "Location";

    public static final String COLUMN_PROVIDER = "Provider";

    public static final String COLUMN_LATITUDE = "Latitude";

    public static final String COLUMN_LONGITUDE = "Longitude";

    public static final String COLUMN_ACCURACY = "Accuracy";

    public static final String COLUMN_ALTITUDE = "Altitude";

    public static final String COLUMN_TIMESTAMP = "Timestamp";

    public static final String COLUMN_ELAPSED_REALTIME_NANOS = "ElapsedRealtimeNanos";

    public static final String COLUMN_BEARING = "Bearing";

    /**
     * Readers look up every entry after _ID by name, so reordering those entries is harmless to
     * them, but _ID must stay first.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_PROVIDER,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_ACCURACY,
            COLUMN_ALTITUDE,
            COLUMN_TIMESTAMP,
            COLUMN_ELAPSED_REALTIME_NANOS,
            COLUMN_BEARING,
    };
}
