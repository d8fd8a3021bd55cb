/*
 * Adds an activity's own data to the span and duration that Line keeps: activity and vehicle type
 * codes, a role, a name, and start and stop coordinates. The type codes, name, role and start
 * coordinates are fixed once built. Only the stop coordinates can change afterwards, through their
 * setters.
 */
package com.fenronor.jedai.common.timeline;

/**
 * An activity on the timeline: its type, vehicle and role, and where it started and stopped.
 */
public class ActivityLine extends Line {

    private final int mActivityType;
    private final int mVehicleType;
    private final double mStartLocationLatitude;
    private final double mStartLocationLongitude;
    /**
     * Not final, unlike the start coordinates, so the stop position can be set after construction.
     * The latitude and longitude have separate setters and are never checked against each other.
     */
    private double mStopLocationLatitude;
    private double mStopLocationLongitude;
    private final String mName;
    private final int mRole;

    /**
     * The timestamps and the duration go to Line as given. The duration is not derived from the
     * start and stop values.
     */
    public ActivityLine(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                        long stopTimestampLocal, long duration, boolean ongoing, int activityType, int vehicleType,
                        double startLocationLatitude, double startLocationLongitude, double stopLocationLatitude,
                        double stopLocationLongitude, String name, int role) {
        super(id, startTimestamp, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration);
        mActivityType = activityType;
        mVehicleType = vehicleType;
        mStartLocationLatitude = startLocationLatitude;
        mStartLocationLongitude = startLocationLongitude;
        mStopLocationLatitude = stopLocationLatitude;
        mStopLocationLongitude = stopLocationLongitude;
        mName = name;
        mRole = role;
    }

    public int getActivityType() {
        return mActivityType;
    }

    public int getVehicleType() {
        return mVehicleType;
    }

    public double getStartLocationLatitude() {
        return mStartLocationLatitude;
    }

    public double getStartLocationLongitude() {
        return mStartLocationLongitude;
    }

    public double getStopLocationLatitude() {
        return mStopLocationLatitude;
    }

    /**
     * Changes only the latitude. Call setStopLocationLongitude as well, or the stop ends up with a
     * new latitude paired with the old longitude.
     */
    public void setStopLocationLatitude(double stopLocationLatitude) {
        mStopLocationLatitude = stopLocationLatitude;
    }

    public double getStopLocationLongitude() {
        return mStopLocationLongitude;
    }

    public void setStopLocationLongitude(double stopLocationLongitude) {
        mStopLocationLongitude = stopLocationLongitude;
    }

    public String getName() {
        return mName;
    }

    public int getRole() {
        return mRole;
    }
}
