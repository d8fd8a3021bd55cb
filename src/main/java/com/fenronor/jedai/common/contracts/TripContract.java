/*
 * Schema contract for the Trip table: column names, cursor indexes that match PROJECTION_ALL, one
 * CREATE statement for each schema version from 29 to 34, a statement that drops the table, and a
 * V_Trip view with readable dates. Each later CREATE string repeats the previous one and appends
 * or retypes columns, so the newest one, CREATE_TABLE_34, is the only one with every column that
 * PROJECTION_ALL names.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Database contract for the Trip table.
 */
public class TripContract implements BaseColumns {

    /**
     * Each CREATE_TABLE string writes "Trip" as a literal rather than using this constant, so
     * renaming TABLE_NAME alone would make UPGRADE_TABLE and the view point at a table those
     * statements never create.
     */
    public static final String TABLE_NAME = "Trip";

    /**
     * The V_Trip view treats all four timestamp columns as milliseconds and divides by 1000 before
     * datetime(..., 'unixepoch'), e.g. 3600000 is shown as 01:00:00 on the epoch day.
     */
    public static final String COLUMN_START_TIMESTAMP = "StartTimestamp";

    public static final String COLUMN_START_TIMESTAMP_LOCAL = "StartTimestampLocal";

    public static final String COLUMN_STOP_TIMESTAMP = "StopTimestamp";

    public static final String COLUMN_STOP_TIMESTAMP_LOCAL = "StopTimestampLocal";

    public static final String COLUMN_DRIVING_TIME = "DrivingTime";

    /**
     * Declared INTEGER in the version-29 table and REAL from version 31 on; this type change is
     * the only difference between those two schemas.
     */
    public static final String COLUMN_DRIVING_DISTANCE = "DrivingDistance";

    public static final String COLUMN_AVG_SPEED = "AvgSpeed";

    public final static String COLUMN_START_LATITUDE = "StartLatitude";

    public final static String COLUMN_START_LONGITUDE = "StartLongitude";

    public final static String COLUMN_STOP_LATITUDE = "StopLatitude";

    public final static String COLUMN_STOP_LONGITUDE = "StopLongitude";

    /**
     * VehicleType first appears in the version-33 table, and both country columns first appear in
     * version 34; older tables lack them, so SQLite rejects a query with PROJECTION_ALL against
     * those tables.
     */
    public static final String COLUMN_VEHICLE_TYPE = "VehicleType";

    public static final String COLUMN_START_COUNTRY = "StartCountry";

    public static final String COLUMN_STOP_COUNTRY = "StopCountry";

    /**
     * Cursor positions for PROJECTION_ALL, from _ID at 0 to StopCountry at 14; adding a column in
     * the middle of the projection shifts every later index and must be matched here.
     */
    public static final int COLUMN_ID_ID = 0;

    public static final int COLUMN_ID_START_TIMESTAMP = 1;

    public static final int COLUMN_ID_START_TIMESTAMP_LOCAL = 2;

    public static final int COLUMN_ID_STOP_TIMESTAMP = 3;

    public static final int COLUMN_ID_STOP_TIMESTAMP_LOCAL = 4;

    public static final int COLUMN_ID_DRIVING_TIME = 5;

    public static final int COLUMN_ID_DRIVING_DISTANCE = 6;

    public static final int COLUMN_ID_AVG_SPEED = 7;

    public final static int COLUMN_ID_START_LATITUDE = 8;

    public final static int COLUMN_ID_START_LONGITUDE = 9;

    public final static int COLUMN_ID_STOP_LATITUDE = 10;

    public final static int COLUMN_ID_STOP_LONGITUDE = 11;

    public static final int COLUMN_ID_VEHICLE_TYPE = 12;

    public static final int COLUMN_ID_START_COUNTRY = 13;

    public static final int COLUMN_ID_STOP_COUNTRY = 14;

    /**
     * Begins with BaseColumns._ID ("_id"), which the V_Trip view renames to Id and sorts by.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_START_TIMESTAMP,
            COLUMN_START_TIMESTAMP_LOCAL,
            COLUMN_STOP_TIMESTAMP,
            COLUMN_STOP_TIMESTAMP_LOCAL,
            COLUMN_DRIVING_TIME,
            COLUMN_DRIVING_DISTANCE,
            COLUMN_AVG_SPEED,
            COLUMN_START_LATITUDE,
            COLUMN_START_LONGITUDE,
            COLUMN_STOP_LATITUDE,
            COLUMN_STOP_LONGITUDE,
            COLUMN_VEHICLE_TYPE,
            COLUMN_START_COUNTRY,
            COLUMN_STOP_COUNTRY,
    };

    /**
     * In this version-29 baseline, _ID is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid
     * and gives an insert without an id the next free value.
     */
    public static final String CREATE_TABLE_29 = "CREATE TABLE IF NOT EXISTS Trip (" +
            TripContract._ID + " INTEGER PRIMARY KEY, " +
            COLUMN_START_TIMESTAMP + " INTEGER, " +
            COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_DRIVING_TIME + " INTEGER, " +
            COLUMN_DRIVING_DISTANCE + " INTEGER, " +
            COLUMN_AVG_SPEED + " REAL," +
            COLUMN_START_LATITUDE + " REAL," +
            COLUMN_START_LONGITUDE + " REAL," +
            COLUMN_STOP_LATITUDE + " REAL," +
            COLUMN_STOP_LONGITUDE + " REAL" + " )";

    public static final String CREATE_TABLE_31 = "CREATE TABLE IF NOT EXISTS Trip (" +
            TripContract._ID + " INTEGER PRIMARY KEY, " +
            COLUMN_START_TIMESTAMP + " INTEGER, " +
            COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_DRIVING_TIME + " INTEGER, " +
            COLUMN_DRIVING_DISTANCE + " REAL, " +
            COLUMN_AVG_SPEED + " REAL," +
            COLUMN_START_LATITUDE + " REAL," +
            COLUMN_START_LONGITUDE + " REAL," +
            COLUMN_STOP_LATITUDE + " REAL," +
            COLUMN_STOP_LONGITUDE + " REAL" + " )";

    /**
     * Version 33 keeps the version-31 columns and appends VehicleType as INTEGER.
     */
    public static final String CREATE_TABLE_33 = "CREATE TABLE IF NOT EXISTS Trip (" +
            TripContract._ID + " INTEGER PRIMARY KEY, " +
            COLUMN_START_TIMESTAMP + " INTEGER, " +
            COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_DRIVING_TIME + " INTEGER, " +
            COLUMN_DRIVING_DISTANCE + " REAL, " +
            COLUMN_AVG_SPEED + " REAL," +
            COLUMN_START_LATITUDE + " REAL," +
            COLUMN_START_LONGITUDE + " REAL," +
            COLUMN_STOP_LATITUDE + " REAL," +
            COLUMN_STOP_LONGITUDE + " REAL," +
            COLUMN_VEHICLE_TYPE + " INTEGER" + " )";

    /**
     * Version 34 appends StartCountry and StopCountry as TEXT, giving the 15 columns
     * PROJECTION_ALL names.
     */
    public static final String CREATE_TABLE_34 = "CREATE TABLE IF NOT EXISTS Trip (" +
            TripContract._ID + " INTEGER PRIMARY KEY, " +
            COLUMN_START_TIMESTAMP + " INTEGER, " +
            COLUMN_START_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP + " INTEGER, " +
            COLUMN_STOP_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_DRIVING_TIME + " INTEGER, " +
            COLUMN_DRIVING_DISTANCE + " REAL, " +
            COLUMN_AVG_SPEED + " REAL," +
            COLUMN_START_LATITUDE + " REAL," +
            COLUMN_START_LONGITUDE + " REAL," +
            COLUMN_STOP_LATITUDE + " REAL," +
            COLUMN_STOP_LONGITUDE + " REAL," +
            COLUMN_VEHICLE_TYPE + " INTEGER, " +
            COLUMN_START_COUNTRY + " TEXT, " +
            COLUMN_STOP_COUNTRY + " TEXT" + " )";

    /**
     * The IF EXISTS clause lets this succeed even when no Trip table exists, and it removes every
     * stored trip row together with the table.
     */
    public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;

    /*
     * DB version 42
     */
    public static final String CREATE_VIEW_42 = "CREATE VIEW IF NOT EXISTS V_Trip AS" +
            "    SELECT t." + _ID + " AS Id," +
            "    datetime((t." + COLUMN_START_TIMESTAMP + ")/1000,'unixepoch') AS StartDate," +
            "    datetime((t." + COLUMN_STOP_TIMESTAMP + ")/1000,'unixepoch') AS EndDate," +
            "    datetime((t." + COLUMN_START_TIMESTAMP_LOCAL + ")/1000,'unixepoch') AS StartDateLocal," +
            "    datetime((t." + COLUMN_STOP_TIMESTAMP_LOCAL + ")/1000,'unixepoch') AS EndDateLocal," +
            "    t." + COLUMN_START_LATITUDE + "," +
            "    t." + COLUMN_START_LONGITUDE + "," +
            "    t." + COLUMN_START_COUNTRY + "," +
            "    t." + COLUMN_STOP_LATITUDE + "," +
            "    t." + COLUMN_STOP_LONGITUDE + "," +
            "    t." + COLUMN_STOP_COUNTRY + "," +
            "    t." + COLUMN_DRIVING_TIME + "," +
            "    t." + COLUMN_DRIVING_DISTANCE + "," +
            "    t." + COLUMN_AVG_SPEED + "," +
            "    t." + COLUMN_VEHICLE_TYPE +
            "    FROM " + TABLE_NAME + " AS t" +
            "    ORDER BY Id";
}
