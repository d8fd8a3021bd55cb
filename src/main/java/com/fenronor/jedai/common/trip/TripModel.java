/*
 * Holds one Trip table row and converts it both ways. toContentValues turns the fields into column
 * values for writing. restore fills the fields from a cursor that is already on a row. The empty
 * constructor leaves every field at zero or null, ready for restore; the full constructor sets
 * every column at once. Apart from restore, setId is the only way to change a field after
 * construction.
 */
package com.fenronor.jedai.common.trip;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.common.contracts.TripContract;

/**
 * A stored trip: a row of the Trip table ({@link TripContract}).
 */
public class TripModel {

    /**
     * A value of 0 or less means the row is not stored yet; toContentValues then leaves the _ID
     * column out.
     */
    private long mId;
    private long mStartTimestamp;
    private long mStartTimestampLocal;
    private long mStopTimestamp;
    private long mStopTimestampLocal;
    private long mDrivingTime;
    private double mDrivingDistance;
    private double mAvgSpeed;
    private double mStartLatitude;
    private double mStartLongitude;
    private double mStopLatitude;
    private double mStopLongitude;
    private int mVehicleType;
    private String mStartCountry;
    private String mStopCountry;

    /**
     * Every field stays at its default (0, 0.0 or null) until restore is called on a cursor row.
     */
    public TripModel() {
    }

    /**
     * Takes every column of the row in table order. The driving time, distance, speed, vehicle
     * type and countries have no getters here and reach callers only through toContentValues and
     * toString.
     */
    public TripModel(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp, long stopTimestampLocal,
                     long drivingTime, double drivingDistance, double avgSpeed, double startLatitude,
                     double startLongitude, double stopLatitude, double stopLongitude, int vehicleType,
                     String startCountry, String stopCountry) {
        mId = id;
        mStartTimestamp = startTimestamp;
        mStartTimestampLocal = startTimestampLocal;
        mStopTimestamp = stopTimestamp;
        mStopTimestampLocal = stopTimestampLocal;
        mDrivingTime = drivingTime;
        mDrivingDistance = drivingDistance;
        mAvgSpeed = avgSpeed;
        mStartLatitude = startLatitude;
        mStartLongitude = startLongitude;
        mStopLatitude = stopLatitude;
        mStopLongitude = stopLongitude;
        mVehicleType = vehicleType;
        mStartCountry = startCountry;
        mStopCountry = stopCountry;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getStartTimestamp() {
        return mStartTimestamp;
    }

    public long getStartTimestampLocal() {
        return mStartTimestampLocal;
    }

    public long getStopTimestamp() {
        return mStopTimestamp;
    }

    public long getStopTimestampLocal() {
        return mStopTimestampLocal;
    }

    public double getStartLatitude() {
        return mStartLatitude;
    }

    public double getStartLongitude() {
        return mStartLongitude;
    }

    public double getStopLatitude() {
        return mStopLatitude;
    }

    public double getStopLongitude() {
        return mStopLongitude;
    }

    /**
     * The columns of the Trip table; the row id only once the trip is stored, so that an insert
     * gets a new one.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Example: an id of 0, the empty constructor's default, fails this check and no _ID is
        // put. A negative id is left out the same way. A restored id of 42 is written as _ID=42.
        if (mId > 0) {
            values.put(TripContract._ID, mId);
        }
        values.put(TripContract.COLUMN_START_TIMESTAMP, mStartTimestamp);
        values.put(TripContract.COLUMN_START_TIMESTAMP_LOCAL, mStartTimestampLocal);
        values.put(TripContract.COLUMN_STOP_TIMESTAMP, mStopTimestamp);
        values.put(TripContract.COLUMN_STOP_TIMESTAMP_LOCAL, mStopTimestampLocal);
        values.put(TripContract.COLUMN_DRIVING_TIME, mDrivingTime);
        values.put(TripContract.COLUMN_DRIVING_DISTANCE, mDrivingDistance);
        values.put(TripContract.COLUMN_AVG_SPEED, mAvgSpeed);
        values.put(TripContract.COLUMN_START_LATITUDE, mStartLatitude);
        values.put(TripContract.COLUMN_START_LONGITUDE, mStartLongitude);
        values.put(TripContract.COLUMN_STOP_LATITUDE, mStopLatitude);
        values.put(TripContract.COLUMN_STOP_LONGITUDE, mStopLongitude);
        values.put(TripContract.COLUMN_VEHICLE_TYPE, mVehicleType);
        // Country strings may be null; ContentValues.put stores a null value for the column in
        // that case.
        values.put(TripContract.COLUMN_START_COUNTRY, mStartCountry);
        values.put(TripContract.COLUMN_STOP_COUNTRY, mStopCountry);
        return values;
    }

    /**
     * Reads a row queried with {@link TripContract#PROJECTION_ALL}.
     */
    public void restore(Cursor cursor) {
        // Reads by fixed index, not by column name, so the cursor's columns must follow
        // PROJECTION_ALL's order. Any other projection shifts values into the wrong fields or
        // reaches a missing index. The cursor is neither moved nor closed here.
        mId = cursor.getLong(TripContract.COLUMN_ID_ID);
        mStartTimestamp = cursor.getLong(TripContract.COLUMN_ID_START_TIMESTAMP);
        mStartTimestampLocal = cursor.getLong(TripContract.COLUMN_ID_START_TIMESTAMP_LOCAL);
        mStopTimestamp = cursor.getLong(TripContract.COLUMN_ID_STOP_TIMESTAMP);
        mStopTimestampLocal = cursor.getLong(TripContract.COLUMN_ID_STOP_TIMESTAMP_LOCAL);
        mDrivingTime = cursor.getLong(TripContract.COLUMN_ID_DRIVING_TIME);
        mDrivingDistance = cursor.getDouble(TripContract.COLUMN_ID_DRIVING_DISTANCE);
        mAvgSpeed = cursor.getDouble(TripContract.COLUMN_ID_AVG_SPEED);
        mStartLatitude = cursor.getDouble(TripContract.COLUMN_ID_START_LATITUDE);
        mStartLongitude = cursor.getDouble(TripContract.COLUMN_ID_START_LONGITUDE);
        mStopLatitude = cursor.getDouble(TripContract.COLUMN_ID_STOP_LATITUDE);
        mStopLongitude = cursor.getDouble(TripContract.COLUMN_ID_STOP_LONGITUDE);
        mVehicleType = cursor.getInt(TripContract.COLUMN_ID_VEHICLE_TYPE);
        mStartCountry = cursor.getString(TripContract.COLUMN_ID_START_COUNTRY);
        mStopCountry = cursor.getString(TripContract.COLUMN_ID_STOP_COUNTRY);
    }

    @Override
    public String toString() {
        // Leaves out the local timestamps. Positions appear as latitude,longitude pairs, for
        // example start=52.1,4.3.
        return "TripModel{id=" + mId + ", startTimestamp=" + mStartTimestamp + ", stopTimestamp=" + mStopTimestamp
                + ", drivingTime=" + mDrivingTime + ", drivingDistance=" + mDrivingDistance + ", avgSpeed=" + mAvgSpeed
                + ", start=" + mStartLatitude + ',' + mStartLongitude + ", stop=" + mStopLatitude + ','
                + mStopLongitude + ", vehicleType=" + mVehicleType + ", startCountry=" + mStartCountry
                + ", stopCountry=" + mStopCountry + '}';
    }
}
