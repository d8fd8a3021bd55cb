package com.fenronor.jedai.common;

import java.util.Set;

/**
 * Which events a listener receives: a mask of the JedAIEvent types. An activity type mask of 0,
 * a minimal confidence of 0 and null POI names or types filter nothing.
 */
public class EventConfig {

    private final long mEventTypes;
    private int mActivityTypes;
    private int mMinimalActivityConfidence;
    private Set<String> mPoiNames;
    private Set<String> mPoiTypes;

    private EventConfig(long eventTypes) {
        mEventTypes = eventTypes;
    }

    public long getEventTypes() {
        return mEventTypes;
    }

    public int getActivityTypes() {
        return mActivityTypes;
    }

    public int getMinimalActivityConfidence() {
        return mMinimalActivityConfidence;
    }

    public Set<String> getPoiNames() {
        return mPoiNames;
    }

    public Set<String> getPoiTypes() {
        return mPoiTypes;
    }

    public static class Builder {
        private long mEventTypes;

        public Builder onEventTypes(long eventTypes) {
            mEventTypes = eventTypes;
            return this;
        }

        public EventConfig build() {
            return new EventConfig(mEventTypes);
        }
    }
}
