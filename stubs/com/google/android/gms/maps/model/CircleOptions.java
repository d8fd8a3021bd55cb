// Stand-in for Google Maps' CircleOptions (play-services-maps): of what draws a circle, the map
// stand-in, which draws nothing, keeps only the radius.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private double radius;

    public CircleOptions center(LatLng center) {
        return this;
    }

    public CircleOptions radius(double meters) {
        this.radius = meters;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        return this;
    }

    public double getRadius() {
        return radius;
    }
}
