package com.fenronor.jedai.common.activity;

import com.fenronor.jedai.common.JedAIEvent;
import com.fenronor.jedai.common.poi.Point;

/**
 * An activity that starts or ends. The activity type is one of the activity flags: 2 still,
 * 4 in vehicle, 8 on bicycle, 16 walking, 32 running.
 */
public class ActivityEvent extends JedAIEvent {

    private final int mConfidence;
    private final int mActivityType;

    /**
     * @param started true for a starting activity (ACTIVITY_START_EVENT_TYPE), false for an
     *                ending one (ACTIVITY_END_EVENT_TYPE)
     */
    public ActivityEvent(long eventTimestamp, Point point, boolean started, int confidence, int activityType) {
        super(eventTimestamp, point, started ? ACTIVITY_START_EVENT_TYPE : ACTIVITY_END_EVENT_TYPE);
        mConfidence = confidence;
        mActivityType = activityType;
    }

    public int getConfidence() {
        return mConfidence;
    }

    public int getActivityType() {
        return mActivityType;
    }

    /**
     * The name of an activity flag, for logs.
     */
    public static String activityToString(int activityType) {
        switch (activityType) {
            case 2:
                return "STILL";
            case 4:
                return "IN_VEHICLE";
            case 8:
                return "ON_BICYCLE";
            case 16:
                return "WALKING";
            case 32:
                return "RUNNING";
            default:
                return "UNKNOWN(" + activityType + ")";
        }
    }
}
