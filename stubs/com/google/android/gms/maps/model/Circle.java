// Stand-in for Google Maps' Circle (play-services-maps): a circle that the map stand-in keeps until
// it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> shownOn;
    private final double radius;

    /** shownOn is the map's list of circles, which remove() takes this one out of. */
    public Circle(CircleOptions options, List<Circle> shownOn) {
        this.shownOn = shownOn;
        this.radius = options.getRadius();
    }

    /** The map stand-in keeps no centre: it draws nothing. */
    public void setCenter(LatLng center) {
    }

    public double getRadius() {
        return radius;
    }

    public boolean isVisible() {
        return shownOn.contains(this);
    }

    public void remove() {
        shownOn.remove(this);
    }
}
