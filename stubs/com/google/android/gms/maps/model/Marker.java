// Stand-in for Google Maps' Marker (play-services-maps): a marker that the map stand-in keeps.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }
}
