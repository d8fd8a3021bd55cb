/*
 * Geographic point holding a longitude and latitude, built from a LatLng, a raw pair or an Android
 * Location. It can be passed between Android components as a Parcelable. Only the two coordinates
 * are parceled, not the Location, so getLocation returns null on a Point rebuilt from a Parcel.
 */
package mobile.easypark.bean;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class Point implements Parcelable {

    private double _longitude;
    private double _latitude;

    private Location _location;

    public Point() {
        super();
    }

    public Point(LatLng latLng) {
        _latitude = latLng.latitude;
        _longitude = latLng.longitude;
    }

    /**
     * Longitude comes first here, the reverse of the order used by toString.
     */
    public Point(double longitude, double latitude) {
        this._longitude = longitude;
        this._latitude = latitude;
    }

    public Point(Location location) {
        _location = location;
        _longitude = location.getLongitude();
        _latitude = location.getLatitude();
    }

    public double getLongitude() {
        return _longitude;
    }

    public void setLongitude(double longitude) {
        this._longitude = longitude;
    }

    public double getLatitude() {
        return _latitude;
    }

    public void setLatitude(double latitude) {
        this._latitude = latitude;
    }

    @Override
    public String toString() {
        // Latitude comes first; for example, latitude -34.6 and longitude -58.4 give
        // "-34.6,-58.4".
        return _latitude + "," + _longitude;
    }

    public Location getLocation() {
        return _location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel, which reads longitude and then latitude.
        dest.writeDouble(_longitude);
        dest.writeDouble(_latitude);
    }

    public static final Parcelable.Creator<Point> CREATOR = new Parcelable.Creator<Point>() {
        public Point createFromParcel(Parcel in) {
            Point p = new Point();
            p.setLongitude(in.readDouble());
            p.setLatitude(in.readDouble());
            return p;
        }

        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

}
