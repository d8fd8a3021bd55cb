package com.fenronor.jedai.common.timeline;

/**
 * A visit on the timeline. Nothing reads the place and the POI that it is given.
 */
public class VisitLine extends Line {

    public VisitLine(long id, long startTimestamp, long startTimestampLocal, long stopTimestamp,
                     long stopTimestampLocal, long duration, boolean ongoing, String poiName, double latitude,
                     double longitude, long poiId, int poiAlgorithmType, String poiType, String poiExtra) {
        super(id, startTimestamp, startTimestampLocal, stopTimestamp, stopTimestampLocal, duration);
    }
}
