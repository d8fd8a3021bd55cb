// Stand-in for Google Maps' Polyline (play-services-maps): a line that the map stand-in keeps.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.getPoints());
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
