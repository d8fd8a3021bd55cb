/*
 * Names the Activity table and its thirteen columns as constants, so that writers, queries and row
 * readers share one spelling. PROJECTION_ALL fixes the column order that position-based reading
 * depends on: _ID first, then the start and stop timestamps each with a local form, the activity
 * type, the two location ids, ride confidence, vehicle type, role, extended info and Changed last.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Database contract for the Activity table. {@code ActivityRecord.restore} reads a row of
 * PROJECTION_ALL by position, from _ID at 0 to Changed at 12.
 */
public class ActivityHistoryContract implements BaseColumns {

    public static final String TABLE_NAME = "Activity";

    public static final String COLUMN_START_TIMESTAMP = "StartTimestamp";

    public static final String COLUMN_START_TIMESTAMP_LOCAL = "StartTimestampLocal";

    public static final String COLUMN_STOP_TIMESTAMP = "StopTimestamp";

    public static final String COLUMN_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal";

    public static final String COLUMN_ACTIVITY_TYPE = "ActivityType";

    public static final String COLUMN_START_LOCATION_ID = "StartLocationId";

    public static final String COLUMN_STOP_LOCATION_ID = "StopLocationId";

    public static final String COLUMN_RIDE_CONFIDENCE = "RideConfidence";

    public static final String COLUMN_VEHICLE_TYPE = "VehicleType";

    public static final String COLUMN_ROLE = "Role";

    public static final String COLUMN_EXTENDED_INFO = "ExtendedInfo";

    public static final String COLUMN_CHANGED = "Changed";

    /**
     * Inserting a column anywhere but the end shifts every later position that a reader by index
     * uses; appending a new column keeps positions 0 to 12 valid.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_START_TIMESTAMP,
            COLUMN_START_TIMESTAMP_LOCAL,
            COLUMN_STOP_TIMESTAMP,
            COLUMN_STOP_TIMESTAMP_LOCAL,
            COLUMN_ACTIVITY_TYPE,
            COLUMN_START_LOCATION_ID,
            COLUMN_STOP_LOCATION_ID,
            COLUMN_RIDE_CONFIDENCE,
            COLUMN_VEHICLE_TYPE,
            COLUMN_ROLE,
            COLUMN_EXTENDED_INFO,
            COLUMN_CHANGED,
    };
}
