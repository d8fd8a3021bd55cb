/*
 * Bundles the user's point, the car's point and the polyline options used to draw the route
 * between them.
 */
package mobile.easypark.bean;

import com.google.android.gms.maps.model.PolylineOptions;

public class RouteToCar {
    public RouteToCar(Point myPoint, Point carPoint, PolylineOptions polylineOptions)
    {
        this.MyLocationPoint = myPoint;
        this.CarLocationPoint = carPoint;
        this.polylineOptions = polylineOptions;

    }
    public Point MyLocationPoint;
    public Point CarLocationPoint;
    public PolylineOptions polylineOptions;
}
