// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }

    /** Centres the box; its zoom (to fit it with padding pixels) is the renderer's. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds.getCenter(), Float.NaN);
    }
}
