// Stand-in for Google Play services' ActivityTransitionRequest (play-services-location): the
// transitions that an app asks activity recognition to report.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class ActivityTransitionRequest {
    private final List<ActivityTransition> transitions;

    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
        this.transitions = new ArrayList<>(transitions);
    }
}
