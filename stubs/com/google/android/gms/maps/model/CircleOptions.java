// Stand-in for Google Maps' CircleOptions (play-services-maps).
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 10;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double meters) {
        this.radius = meters;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
