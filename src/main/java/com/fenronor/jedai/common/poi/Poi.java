/*
 * Holds one POI's fields, moves them to and from the VisitedPois table, and merges the names of
 * POIs that share a place. toContentValues writes named columns and restore reads them back by
 * position 0 to 14, with the polygon passing through a text encoding both ways. The row id starts
 * at 0 and is set by setId or restore. Equality ignores the row id and compares only poiId, name,
 * algorithm type and coordinates. The add methods change the name or raw type in place, and the
 * name feeds hashCode, so a POI must not be renamed while it sits in a hash-based collection.
 */
package com.fenronor.jedai.common.poi;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.common.contracts.PoiContract;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest: its ids, names and types, its position and its shape, and the algorithm
 * that found it. A row of {@link PoiContract#PROJECTION_ALL} holds one.
 */
public class Poi implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Separators of the joined names and raw types that several POIs in one place share.
     */
    private static final String NAME_SEPARATOR = ", ";
    /**
     * Raw types join with a bare comma, so "cafe" then "bar" gives "cafe,bar", while names get a
     * comma and a space.
     */
    private static final String TYPE_SEPARATOR = ",";

    private long mId;
    private String mPoiId;
    private String mName;
    private String mRawType;
    private String mSubtype;
    private String mType;
    private String mCategory;
    private String mExtra;
    private double mLatitude;
    private double mLongitude;
    private Polygon mPolygon;
    private int mAlgorithmType;
    private String mBrandId;
    private String mBrandName;
    private int mPoiSizeIndex;

    /**
     * Leaves every field at its default, ready to be filled by restore.
     */
    public Poi() {
    }

    /**
     * Neither the row id nor the size index is a parameter, so both stay 0 until setId,
     * setPoiSizeIndex or restore sets them.
     */
    public Poi(String poiId, String name, String rawType, String subtype, String type, String category, String extra,
               double latitude, double longitude, Polygon polygon, int algorithmType, String brandId, String brandName) {
        mPoiId = poiId;
        mName = name;
        mRawType = rawType;
        mSubtype = subtype;
        mType = type;
        mCategory = category;
        mExtra = extra;
        mLatitude = latitude;
        mLongitude = longitude;
        mPolygon = polygon;
        mAlgorithmType = algorithmType;
        mBrandId = brandId;
        mBrandName = brandName;
    }

    /**
     * The row id in the database, 0 until the POI is stored.
     */
    public long getId() {
        return mId;
    }

    /**
     * Stored as given. toContentValues writes it only when it is positive, so 0 or a negative id
     * leaves _ID out of the values.
     */
    public void setId(long id) {
        mId = id;
    }

    public String getPoiId() {
        return mPoiId;
    }

    public String getName() {
        return mName;
    }

    public String getRawType() {
        return mRawType;
    }

    public String getSubtype() {
        return mSubtype;
    }

    public String getType() {
        return mType;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getExtra() {
        return mExtra;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public Polygon getPolygon() {
        return mPolygon;
    }

    public int getAlgorithmType() {
        return mAlgorithmType;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public int getPoiSizeIndex() {
        return mPoiSizeIndex;
    }

    public void setPoiSizeIndex(int poiSizeIndex) {
        mPoiSizeIndex = poiSizeIndex;
    }

    /**
     * The name becomes prefix, a comma and a space, then the old name; for example "Mall" on
     * "Cafe" gives "Mall, Cafe". The hash changes with it.
     */
    public void addPrefixToName(String prefix) {
        mName = join(prefix, mName, NAME_SEPARATOR);
    }

    public void addSuffixToName(String suffix) {
        mName = join(mName, suffix, NAME_SEPARATOR);
    }

    public void addSuffixToRawType(String suffix) {
        mRawType = join(mRawType, suffix, TYPE_SEPARATOR);
    }

    /**
     * When either side is null or empty, the other side is returned unchanged, so no stray
     * separator appears. Traced: (null, "") returns "", and ("", null) returns null.
     */
    private static String join(String first, String second, String separator) {
        if (first == null || first.isEmpty()) {
            return second;
        }
        if (second == null || second.isEmpty()) {
            return first;
        }
        return first + separator + second;
    }

    /**
     * The columns of {@link PoiContract}; the row id only once the POI is stored.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // A new POI omits _ID, while a stored one carries it, so the values name its existing row.
        if (mId > 0) {
            values.put(PoiContract._ID, mId);
        }
        values.put(PoiContract.COLUMN_POI_ID, mPoiId);
        values.put(PoiContract.COLUMN_NAME, mName);
        values.put(PoiContract.COLUMN_RAW_TYPE, mRawType);
        values.put(PoiContract.COLUMN_SUBTYPE, mSubtype);
        values.put(PoiContract.COLUMN_TYPE, mType);
        values.put(PoiContract.COLUMN_CATEGORY, mCategory);
        values.put(PoiContract.COLUMN_EXTRA, mExtra);
        values.put(PoiContract.COLUMN_LATITUDE, mLatitude);
        values.put(PoiContract.COLUMN_LONGITUDE, mLongitude);
        // A null polygon is written as null, and decodePolygon reads that back as null.
        values.put(PoiContract.COLUMN_POLYGON, encodePolygon(mPolygon));
        values.put(PoiContract.COLUMN_ALGORITHM_TYPE, mAlgorithmType);
        values.put(PoiContract.COLUMN_BRAND_ID, mBrandId);
        values.put(PoiContract.COLUMN_BRAND_NAME, mBrandName);
        values.put(PoiContract.COLUMN_POI_SIZE_INDEX, mPoiSizeIndex);
        return values;
    }

    /**
     * Reads a row queried with {@link PoiContract#PROJECTION_ALL}, by position.
     */
    public void restore(Cursor cursor) {
        // Positions follow PROJECTION_ALL, so the cursor must hold all fifteen columns in that
        // order; the twelve columns of PROJECTION_ALL_22 don't reach positions 12 to 14.
        mId = cursor.getLong(0);
        mPoiId = cursor.getString(1);
        mName = cursor.getString(2);
        mRawType = cursor.getString(3);
        mSubtype = cursor.getString(4);
        mType = cursor.getString(5);
        mCategory = cursor.getString(6);
        mExtra = cursor.getString(7);
        mLatitude = cursor.getDouble(8);
        mLongitude = cursor.getDouble(9);
        mPolygon = decodePolygon(cursor.getString(10));
        mAlgorithmType = cursor.getInt(11);
        mBrandId = cursor.getString(12);
        mBrandName = cursor.getString(13);
        mPoiSizeIndex = cursor.getInt(14);
    }

    /**
     * A polygon is stored as its vertexes, "latitude,longitude" pairs joined by ';'.
     */
    private static String encodePolygon(Polygon polygon) {
        // Vertexes (1.5, 2.0) and (3.0, 4.25) encode as "1.5,2.0;3.0,4.25", with the separator
        // written before every vertex but the first. A polygon with no vertexes encodes as "",
        // which decodePolygon reads back as null.
        if (polygon == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Point vertex : polygon.getVertexes()) {
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(vertex.getLatitude()).append(',').append(vertex.getLongitude());
        }
        return builder.toString();
    }

    private static Polygon decodePolygon(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        List<Point> vertexes = new ArrayList<>();
        // Splits on ';' and then on ','. Double.toString output such as 1.0E-5 parses back to the
        // same value, so encoding and decoding round-trip. A pair with no comma throws
        // ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
        for (String pair : text.split(";")) {
            String[] coordinates = pair.split(",");
            vertexes.add(new Point(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1])));
        }
        return Polygon.Builder().addVerticesArray(vertexes).build();
    }

    /**
     * Two POIs are the same when the same algorithm found the same POI at the same place.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Poi poi = (Poi) o;
        // Row id, raw type, subtype, type, category, extra, polygon, brand and size index are
        // ignored, so a stored POI equals its unstored copy. Double.compare treats NaN as equal to
        // NaN.
        return mAlgorithmType == poi.mAlgorithmType
                && Double.compare(poi.mLatitude, mLatitude) == 0
                && Double.compare(poi.mLongitude, mLongitude) == 0
                && (mPoiId != null ? mPoiId.equals(poi.mPoiId) : poi.mPoiId == null)
                && (mName != null ? mName.equals(poi.mName) : poi.mName == null);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal POIs always hash alike.
        int result = mPoiId != null ? mPoiId.hashCode() : 0;
        result = 31 * result + (mName != null ? mName.hashCode() : 0);
        result = 31 * result + mAlgorithmType;
        result = 31 * result + Double.valueOf(mLatitude).hashCode();
        return 31 * result + Double.valueOf(mLongitude).hashCode();
    }

    @Override
    public String toString() {
        // Leaves out subtype, extra, polygon, brand and size index.
        return "Poi{id=" + mId + ", poiId='" + mPoiId + "', name='" + mName + "', rawType='" + mRawType
                + "', type='" + mType + "', category='" + mCategory + "', latitude=" + mLatitude
                + ", longitude=" + mLongitude + ", algorithmType=" + mAlgorithmType + '}';
    }
}
