/*
 * Read-only view of a located point, with its coordinates, radius, identity, labels, speed, flags
 * and time span.
 */
package com.fenronor.jedai.core.internal;

public interface PointData {

    double getLatitude();

    double getLongitude();

    double getRadius();

    long getId();

    String getLabel();

    String getAddress();

    double getSpeed();

    boolean isEnabled();

    boolean isActive();

    long getStartTime();

    long getEndTime();
}
