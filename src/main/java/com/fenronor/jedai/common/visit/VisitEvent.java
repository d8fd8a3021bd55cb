/*
 * A JedAIEvent carrying a visit id and its POI. The boolean only chooses the event type: true
 * gives VISIT_START_EVENT_TYPE, false gives VISIT_END_EVENT_TYPE.
 */
package com.fenronor.jedai.common.visit;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

/**
 * The start (VISIT_START_EVENT_TYPE) or the end (VISIT_END_EVENT_TYPE) of a visit.
 */
public class VisitEvent extends JedAIEvent {

    private final long mVisitId;
    private final Poi mPoi;

    public VisitEvent(long visitId, long timestamp, Point location, Poi poi, boolean isStartVisit) {
        super(timestamp, location, isStartVisit ? VISIT_START_EVENT_TYPE : VISIT_END_EVENT_TYPE);
        mVisitId = visitId;
        mPoi = poi;
    }

    public long getVisitId() {
        return mVisitId;
    }

    public Poi getPoi() {
        return mPoi;
    }
}
