/*
 * Carries one geofence crossing: the timestamp and point go to JedAIEvent, while the matched
 * place, source string and distance are kept here. The entering flag is not stored; it only
 * chooses 4L (true) or 8L (false) as the third JedAIEvent argument.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

public class GeofenceEvent extends JedAIEvent {

    private final GeofencePlace mPlace;
    private final String mSource;
    private final double mDistance;

    public GeofenceEvent(long timestamp, String source, Point point, GeofencePlace place,
                         double distance, boolean entering) {
        super(timestamp, point, entering ? 4L : 8L);
        mPlace = place;
        mSource = source;
        mDistance = distance;
    }

    public String getSource() {
        return mSource;
    }

    public GeofencePlace getPlace() {
        return mPlace;
    }

    public double getDistance() {
        return mDistance;
    }
}
