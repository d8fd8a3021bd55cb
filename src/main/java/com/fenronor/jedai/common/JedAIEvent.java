/*
 * Immutable base for SDK events: a subclass passes the event time, location and type code to the
 * protected constructor, and readers get them back through the three getters.
 */
package com.fenronor.jedai.common;

import com.fenronor.jedai.common.poi.Point;

public abstract class JedAIEvent {

    /**
     * Each type code is a distinct power of two from 1 to 32, so codes can be ORed into one long
     * mask without bits colliding, e.g. VISIT_START_EVENT_TYPE | VISIT_END_EVENT_TYPE = 3.
     */
    public static final long VISIT_START_EVENT_TYPE = 1;
    public static final long VISIT_END_EVENT_TYPE = 2;
    public static final long GEOFENCE_ENTER_EVENT_TYPE = 4;
    public static final long GEOFENCE_EXIT_EVENT_TYPE = 8;
    public static final long ACTIVITY_START_EVENT_TYPE = 16;
    public static final long ACTIVITY_END_EVENT_TYPE = 32;

    private final long mEventTimestamp;
    private final Point mLocation;
    private final long mEventType;

    protected JedAIEvent( long eventTimestamp, Point location, long eventType ) {
        mEventTimestamp = eventTimestamp;
        mLocation = location;
        mEventType = eventType;
    }

    public long getTimestamp() {
        return mEventTimestamp;
    }

    public Point getLocation() {
        return mLocation;
    }

    public long getType() {
        return mEventType;
    }
}
