package com.fenronor.jedai.common.visit;

import android.database.Cursor;

import com.fenronor.jedai.common.poi.Poi;

/**
 * A stay at a place: when it began and ended, where, and the POI it was at. An exit time of 0
 * means the visit goes on.
 */
public interface Visit {

    long getId();

    int getPoiAlgorithmType();

    long getEnterDateTime();

    long getExitDateTime();

    long getEnterDateTimeLocal();

    long getExitDateTimeLocal();

    double getLatitude();

    double getLongitude();

    double getAltitude();

    int getAccuracy();

    Poi getPoiModel();

    long getPoiId();

    String getNetCountry();

    String getSimCountry();

    /**
     * Reads a row of the Visit table, with the POI already read from its own table.
     */
    void restore(Cursor cursor, Poi poi);
}
