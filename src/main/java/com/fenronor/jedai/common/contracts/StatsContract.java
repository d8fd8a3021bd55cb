/*
 * Schema contract for stats rows: column names, cursor indexes that match PROJECTION_ALL, a CREATE
 * statement for schema versions 32 and 41, and a V_Stats view for reading rows with readable
 * dates. A query made with PROJECTION_ALL can be read through the COLUMN_ID_ constants.
 */
package com.fenronor.jedai.common.contracts;

public class StatsContract {

    /**
     * In the version-32 table Name is the primary key, so each stat holds a single row; the
     * version-41 table drops that key, so several rows may share a name, and every value column
     * there defaults to NULL.
     */
    public static final String TABLE_NAME = "Stats";

    public static final String COLUMN_NAME = "Name";

    /**
     * The V_Stats view treats both timestamp columns as milliseconds, dividing by 1000 before
     * datetime(..., 'unixepoch'), e.g. 90000 becomes 90 seconds past the epoch, shown as 00:01:30.
     */
    public static final String COLUMN_TIMESTAMP = "Timestamp";

    public static final String COLUMN_TIMESTAMP_LOCAL = "TimestampLocal";

    public static final String COLUMN_INDEX1 = "Index1";

    public static final String COLUMN_INDEX2 = "Index2";

    public static final String COLUMN_STRING_VALUE = "StringValue";

    public static final String COLUMN_DECIMAL_VALUE = "DecimalValue";

    public static final String COLUMN_INTEGER_VALUE = "IntegerValue";

    /**
     * Each COLUMN_ID_ is the position of its column in PROJECTION_ALL, from Name at 0 to
     * IntegerValue at 7; reordering one list without the other makes cursor reads return the wrong
     * column.
     */
    public static final int COLUMN_ID_NAME = 0;

    public static final int COLUMN_ID_TIMESTAMP = 1;

    public static final int COLUMN_ID_TIMESTAMP_LOCAL = 2;

    public static final int COLUMN_ID_INDEX1 = 3;

    public static final int COLUMN_ID_INDEX2 = 4;

    public static final int COLUMN_ID_STRING_VALUE = 5;

    public static final int COLUMN_ID_DECIMAL_VALUE = 6;

    public static final int COLUMN_ID_INTEGER_VALUE = 7;

    /**
     * Lists all eight columns in the order the COLUMN_ID_ indexes expect.
     */
    public static final String[] PROJECTION_ALL = {
            COLUMN_NAME,
            COLUMN_TIMESTAMP,
            COLUMN_TIMESTAMP_LOCAL,
            COLUMN_INDEX1,
            COLUMN_INDEX2,
            COLUMN_STRING_VALUE,
            COLUMN_DECIMAL_VALUE,
            COLUMN_INTEGER_VALUE,
    };

    /*
     * DB version 32
     */
    public static final String CREATE_TABLE_32 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            COLUMN_NAME + " TEXT PRIMARY KEY NOT NULL, " +
            COLUMN_TIMESTAMP + " INTEGER, " +
            COLUMN_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_INDEX1 + " TEXT, " +
            COLUMN_INDEX2 + " TEXT, " +
            COLUMN_STRING_VALUE + " TEXT, " +
            COLUMN_DECIMAL_VALUE + " REAL, " +
            COLUMN_INTEGER_VALUE + " INTEGER)";

    /*
     * DB version 41
     */
    public static final String CREATE_TABLE_41 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
            COLUMN_NAME + " TEXT NOT NULL, " +
            COLUMN_TIMESTAMP + " INTEGER, " +
            COLUMN_TIMESTAMP_LOCAL + " INTEGER, " +
            COLUMN_INDEX1 + " TEXT DEFAULT NULL, " +
            COLUMN_INDEX2 + " TEXT DEFAULT NULL, " +
            COLUMN_STRING_VALUE + " TEXT DEFAULT NULL, " +
            COLUMN_DECIMAL_VALUE + " REAL DEFAULT NULL, " +
            COLUMN_INTEGER_VALUE + " INTEGER DEFAULT NULL)";

    /*
     * DB version 42
     */
    public static final String CREATE_VIEW_42 = "CREATE VIEW IF NOT EXISTS V_Stats AS " +
            "   SELECT s." + COLUMN_NAME + ", " +
            "   datetime((s." + COLUMN_TIMESTAMP + ")/1000,'unixepoch') AS Date, " +
            "   datetime((s." + COLUMN_TIMESTAMP_LOCAL + ")/1000,'unixepoch') AS DateLocal, " +
            "   s." + COLUMN_INDEX1 + ", " +
            "   s." + COLUMN_INDEX2 + ", " +
            "   s." + COLUMN_STRING_VALUE + ", " +
            "   s." + COLUMN_DECIMAL_VALUE + ", " +
            "   s." + COLUMN_INTEGER_VALUE + " " +
            "   FROM " + TABLE_NAME + " AS s " +
            "   ORDER BY " + COLUMN_NAME;
}
