// Stand-in for Google Maps' GoogleMap (play-services-maps). The map renderer lives in the Play services
// app, which can't be had: this map draws nothing. It keeps the markers, circles, polylines and camera
// that the code gives it, so that a run can read them back (getMarkers, getCircles, getPolylines,
// getCamera) and click a marker (clickMarker).
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final Context context;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraUpdate camera;
    private OnMarkerClickListener markerClickListener;

    GoogleMap(Context context) {
        this.context = context;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The my-location layer needs a location permission, as on a device. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    /** With nothing drawn, an animation ends at once where it leads. */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    public void stopAnimation() {
    }

    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** With no device position of its own, the map reports none. */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Circle> getCircles() {
        return new ArrayList<>(circles);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The last camera move, or null before the first. */
    public CameraUpdate getCamera() {
        return camera;
    }

    /**
     * A tap on a marker: the click listener answers first; where it doesn't consume the tap, the
     * camera centres on the marker, keeping its zoom.
     */
    public boolean clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        float zoom = camera != null ? camera.getZoom() : Float.NaN;
        camera = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom);
        return false;
    }
}
