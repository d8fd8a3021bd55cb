// Stand-in for Google Maps' BitmapDescriptor (play-services-maps): the image of a marker, which the
// map stand-in does not draw.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
