package com.fenronor.jedai.common;

import java.util.Date;

/**
 * A visit for the developer tools to simulate: its time, place and countries.
 */
public class SimulatedVisitConfig {

    private final Date mStartDate;
    private final Date mEndDate;
    private final double mLatitude;
    private final double mLongitude;
    private final float mAccuracy;
    private final int mTimezoneOffset;
    private final String mNetCountry;
    private final String mSimCountry;

    private SimulatedVisitConfig(Builder builder) {
        mStartDate = builder.mStartDate;
        mEndDate = builder.mEndDate;
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
        mAccuracy = builder.mAccuracy;
        mTimezoneOffset = builder.mTimezoneOffset;
        mNetCountry = builder.mNetCountry;
        mSimCountry = builder.mSimCountry;
    }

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

    public static class Builder {
        private Date mStartDate;
        private Date mEndDate;
        private double mLatitude;
        private double mLongitude;
        private float mAccuracy;
        private int mTimezoneOffset;
        private String mNetCountry;
        private String mSimCountry;

        public SimulatedVisitConfig build() {
            return new SimulatedVisitConfig(this);
        }
    }
}
