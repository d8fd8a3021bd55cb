// Stand-in for Google Maps' CameraUpdate (play-services-maps): where a camera move goes, either a
// centre and zoom or a box to fit with padding in pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The centre of the view after the move: the given one, or the centre of the bounds. */
    public LatLng getTarget() {
        return bounds != null ? bounds.getCenter() : target;
    }

    /** The zoom level, or NaN where the renderer would fit the bounds. */
    public float getZoom() {
        return zoom;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
