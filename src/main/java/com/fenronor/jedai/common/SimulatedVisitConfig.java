package com.fenronor.jedai.common;

import java.util.Date;

/**
 * A visit for the developer tools to simulate: its time, place and countries.
 */
public class SimulatedVisitConfig {

    private Date mStartDate;
    private Date mEndDate;
    private double mLatitude;
    private double mLongitude;
    private float mAccuracy;
    private int mTimezoneOffset;
    private String mNetCountry;
    private String mSimCountry;

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getAccuracy() {
        return mAccuracy;
    }

    public int getTimezoneOffset() {
        return mTimezoneOffset;
    }

    public String getNetCountry() {
        return mNetCountry;
    }

    public String getSimCountry() {
        return mSimCountry;
    }

    /**
     * Nothing sets the visit's values, so a built config holds the defaults.
     */
    public static class Builder {

        public SimulatedVisitConfig build() {
            return new SimulatedVisitConfig();
        }
    }
}
