// Stand-in for Google Play services' ActivityTransitionResult (play-services-location): the
// transitions carried by the intent that activity recognition sends to an app's PendingIntent.
// It travels as a Serializable extra under EXTRA_RESULT: intent.putExtra(EXTRA_RESULT, result).
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ActivityTransitionResult implements Serializable {
    public static final String EXTRA_RESULT = "com.google.android.gms.location.EXTRA_ACTIVITY_TRANSITION_RESULT";

    private final ArrayList<ActivityTransitionEvent> transitionEvents;

    public ActivityTransitionResult(List<ActivityTransitionEvent> transitionEvents) {
        this.transitionEvents = new ArrayList<>(transitionEvents);
    }

    public static boolean hasResult(Intent intent) {
        return intent != null && intent.getSerializableExtra(EXTRA_RESULT) instanceof ActivityTransitionResult;
    }

    public static ActivityTransitionResult extractResult(Intent intent) {
        return hasResult(intent) ? (ActivityTransitionResult) intent.getSerializableExtra(EXTRA_RESULT) : null;
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return transitionEvents;
    }
}
