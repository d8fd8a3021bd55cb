package com.fenronor.jedai.common.timeline;

/**
 * A visit on the timeline: the place and the POI visited.
 */
public class VisitLine extends Line {

    private final String mPoiName;
    private final double mLatitude;
    private final double mLongitude;
    private final long mPoiId;
    private final int mPoiAlgorithmType;
    private final String mPoiType;
    private final String mPoiExtra;

    public VisitLine(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                     long stopTimestampLocal, long duration, boolean ongoing, String poiName, double latitude,
                     double longitude, long poiId, int poiAlgorithmType, String poiType, String poiExtra) {
        super(id, startTimestamp, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration, ongoing);
        mPoiName = poiName;
        mLatitude = latitude;
        mLongitude = longitude;
        mPoiId = poiId;
        mPoiAlgorithmType = poiAlgorithmType;
        mPoiType = poiType;
        mPoiExtra = poiExtra;
    }
}
