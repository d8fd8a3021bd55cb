// Stand-in for Google Maps' CameraUpdate (play-services-maps): where a camera move goes, a centre and
// a zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** The centre of the view after the move. */
    public LatLng getTarget() {
        return target;
    }

    /** The zoom level, or NaN where the renderer would fit a box. */
    public float getZoom() {
        return zoom;
    }
}
