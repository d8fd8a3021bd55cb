// Stand-in for Google Play services' ActivityTransitionRequest (play-services-location): the
// transitions that an app asks activity recognition to report. The recognition stand-in produces
// none, so it keeps nothing of them.
package com.google.android.gms.location;

import java.util.List;

public final class ActivityTransitionRequest {

    public ActivityTransitionRequest(List<ActivityTransition> transitions) {
    }
}
