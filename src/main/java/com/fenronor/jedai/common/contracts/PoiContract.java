/*
 * Names the VisitedPois table and its columns, two projections and the index statement.
 * PROJECTION_ALL_22 is the first twelve entries of PROJECTION_ALL in the same order, and the
 * current projection appends brand id, brand name and size index at positions 12 to 14, so
 * positions 0 to 11 mean the same under both. Each index statement uses IF NOT EXISTS, so running
 * it again on a database that already has the index leaves it untouched.
 */
package com.fenronor.jedai.common.contracts;

import android.provider.BaseColumns;

/**
 * Database contract for the table of visited POIs. {@code Poi.restore} reads a row of
 * PROJECTION_ALL by position, and {@code Poi.toContentValues} writes these columns.
 */
public class PoiContract implements BaseColumns {

    public static final String TABLE_NAME = "VisitedPois";

    /**
     * The POI's own id as text, kept apart from the numeric _ID row id that the database assigns.
     */
    public static final String COLUMN_POI_ID = "poiId";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_RAW_TYPE = "rawType";

    public static final String COLUMN_SUBTYPE = "subtype";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_CATEGORY = "category";

    public static final String COLUMN_EXTRA = "extra";

    public static final String COLUMN_LATITUDE = "latitude";

    public static final String COLUMN_LONGITUDE = "longitude";

    public static final String COLUMN_POLYGON = "polygon";

    public static final String COLUMN_ALGORITHM_TYPE = "algorithmType";

    public static final String COLUMN_BRAND_ID = "brandId";

    public static final String COLUMN_BRAND_NAME = "brandName";

    public static final String COLUMN_POI_SIZE_INDEX = "poiSizeIndex";

    /**
     * The columns of DB version 22, before the brand and size columns.
     */
    public static final String[] PROJECTION_ALL_22 = {
            _ID,
            COLUMN_POI_ID,
            COLUMN_NAME,
            COLUMN_RAW_TYPE,
            COLUMN_SUBTYPE,
            COLUMN_TYPE,
            COLUMN_CATEGORY,
            COLUMN_EXTRA,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_POLYGON,
            COLUMN_ALGORITHM_TYPE,
    };

    /**
     * Poi.restore reads positions 0 to 14 of this array, so a new column belongs at the end, and
     * Poi.toContentValues then needs a matching put.
     */
    public static final String[] PROJECTION_ALL = {
            _ID,
            COLUMN_POI_ID,
            COLUMN_NAME,
            COLUMN_RAW_TYPE,
            COLUMN_SUBTYPE,
            COLUMN_TYPE,
            COLUMN_CATEGORY,
            COLUMN_EXTRA,
            COLUMN_LATITUDE,
            COLUMN_LONGITUDE,
            COLUMN_POLYGON,
            COLUMN_ALGORITHM_TYPE,
            COLUMN_BRAND_ID,
            COLUMN_BRAND_NAME,
            COLUMN_POI_SIZE_INDEX,
    };

    /**
     * POIs are looked up by their id and algorithm type.
     */
    public static final String[] CREATE_INDEXES = {
            "CREATE INDEX IF NOT EXISTS VisitedPoisPoiIdIndex ON " + TABLE_NAME + " ("
                    + COLUMN_POI_ID + ", " + COLUMN_ALGORITHM_TYPE + ")",
    };
}
