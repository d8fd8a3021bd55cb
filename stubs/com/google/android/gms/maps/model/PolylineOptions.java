// Stand-in for Google Maps' PolylineOptions (play-services-maps): the points of a line, in order.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
