/*
 * Adapts a Visit to the PointData interface so visit records can be handled wherever point data is
 * expected. Every getter reads the wrapped Visit at call time, except isEnabled and isActive,
 * which return flags fixed in the constructor.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.visit.Visit;

public final class VisitData implements PointData {
    private boolean last;
    private Visit visit;
    private boolean first;

    /**
     * z is later returned by isEnabled and z2 by isActive.
     */
    public VisitData(Visit visit, boolean z, boolean z2) {
        this.visit = visit;
        this.first = z;
        this.last = z2;
    }

    @Override
    public final long getId() {
        return this.visit.getId();
    }

    @Override
    public final long getStartTime() {
        return this.visit.getEnterDateTimeLocal();
    }

    @Override
    public final long getEndTime() {
        return this.visit.getExitDateTimeLocal();
    }

    /**
     * Getters map across fields: getRadius returns the visit's latitude, getLatitude its altitude,
     * getSpeed its accuracy, getLabel its SIM country and getAddress its network country.
     */
    @Override
    public final double getRadius() {
        return this.visit.getLatitude();
    }

    @Override
    public final double getLongitude() {
        return this.visit.getLongitude();
    }

    @Override
    public final double getLatitude() {
        return this.visit.getAltitude();
    }

    @Override
    public final double getSpeed() {
        return this.visit.getAccuracy();
    }

    @Override
    public final String getLabel() {
        return this.visit.getSimCountry();
    }

    @Override
    public final String getAddress() {
        return this.visit.getNetCountry();
    }

    @Override
    public final boolean isEnabled() {
        return this.first;
    }

    @Override
    public final boolean isActive() {
        return this.last;
    }
}
