/*
 * Bundles an id and a name with a circle and a polygon, and gives them value equality, so two
 * places built from the same data compare and hash alike and collapse into one entry in hash-based
 * collections. equals and hashCode use the same four fields, and each of them may be null.
 * toString shows only the id and the name.
 */
package com.fenronor.jedai.common.geofence;

import com.fenronor.jedai.common.poi.Polygon;

import java.io.Serializable;

/**
 * A place to geofence, shaped either as a circle or as a polygon.
 */
public class GeofencePlace implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String mId;
    private final String mName;
    private final GeofencePoint mGeofencePoint;
    private final Polygon mPolygon;

    /**
     * The address, category and extra are null at every call site, and nothing reads them.
     */
    public GeofencePlace(String id, String name, GeofencePoint geofencePoint, Polygon polygon,
                         String address, String category, String extra) {
        mId = id;
        mName = name;
        mGeofencePoint = geofencePoint;
        mPolygon = polygon;
    }

    public String getId() {
        return mId;
    }

    public GeofencePoint getGeofencePoint() {
        return mGeofencePoint;
    }

    public Polygon getPolygon() {
        return mPolygon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // GeofencePlace, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GeofencePlace that = (GeofencePlace) o;
        return equal(mId, that.mId) && equal(mName, that.mName) && equal(mGeofencePoint, that.mGeofencePoint)
                && equal(mPolygon, that.mPolygon);
    }

    /**
     * Null-aware comparison: two nulls count as equal, and a null never equals a non-null.
     */
    private static boolean equal(Object a, Object b) {
        return a != null ? a.equals(b) : b == null;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with multiplier 31, taking 0 for a null field; it uses the same
        // fields as equals, so equal places always hash alike.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + (mGeofencePoint != null ? mGeofencePoint.hashCode() : 0);
        return 31 * result + (mPolygon != null ? mPolygon.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GeofencePlace{id='" + mId + "', name='" + mName + "'}";
    }
}
