package com.fenronor.jedai.core.clustering;

import java.util.Set;

/**
 * A group of entities close together: its center and the ids of its entities.
 */
public class Cluster {

    private final double mCenterLatitude;
    private final double mCenterLongitude;
    private final Set<Long> mEntities;

    public Cluster(double centerLatitude, double centerLongitude, Set<Long> entities) {
        mCenterLatitude = centerLatitude;
        mCenterLongitude = centerLongitude;
        mEntities = entities;
    }

    public double getCenterLatitude() {
        return mCenterLatitude;
    }

    public double getCenterLongitude() {
        return mCenterLongitude;
    }

    public Set<Long> getEntities() {
        return mEntities;
    }
}
