/*
 * Read-only view of one recorded activity: type, vehicle type, start and stop times in plain and
 * local form, start and stop location ids, confidence values and role; restore(Cursor) fills an
 * implementation from a database row.
 */
package com.fenronor.jedai.common.activity;

import android.database.Cursor;

/**
 * Generic activity object.
 */
public interface Activity {

    int UNCHANGED = 0;
    int CHANGED = 1;

    long getId();

    int getActivityType();

    int getVehicleType();

    long getStartTimestamp();

    long getStartTimestampLocal();

    long getStartLocationId();

    long getStopTimestamp();

    long getStopTimestampLocal();

    long getStopLocationId();

    int getChanged();

    int getExtendedInfo();

    int getInCarConfidence();

    boolean isCanceled();

    boolean equals(Object obj);

    void restore(Cursor cursor);

    int getRideConfidence();

    int getRole();

    String toString();
}
