// Stand-in for Google Play services' ActivityTransition (play-services-location): one activity type
// and whether its start (enter) or end (exit) is asked for.
package com.google.android.gms.location;

public final class ActivityTransition {
    public static final int ACTIVITY_TRANSITION_ENTER = 0;
    public static final int ACTIVITY_TRANSITION_EXIT = 1;

    private final int activityType;
    private final int transitionType;

    private ActivityTransition(int activityType, int transitionType) {
        this.activityType = activityType;
        this.transitionType = transitionType;
    }

    public static final class Builder {
        private int activityType = -1;
        private int transitionType = -1;

        public Builder setActivityType(int activityType) {
            this.activityType = activityType;
            return this;
        }

        public Builder setActivityTransition(int transitionType) {
            this.transitionType = transitionType;
            return this;
        }

        public ActivityTransition build() {
            return new ActivityTransition(activityType, transitionType);
        }
    }
}
