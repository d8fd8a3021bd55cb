// Stand-in for Google Play services' ActivityTransition (play-services-location): one activity type
// and whether its start (enter) or end (exit) is asked for. The recognition stand-in produces no
// transitions, so it keeps neither.
package com.google.android.gms.location;

public final class ActivityTransition {
    public static final int ACTIVITY_TRANSITION_ENTER = 0;
    public static final int ACTIVITY_TRANSITION_EXIT = 1;

    private ActivityTransition() {
    }

    public static final class Builder {
        public Builder setActivityType(int activityType) {
            return this;
        }

        public Builder setActivityTransition(int transitionType) {
            return this;
        }

        public ActivityTransition build() {
            return new ActivityTransition();
        }
    }
}
