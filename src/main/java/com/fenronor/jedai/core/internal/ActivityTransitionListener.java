package com.fenronor.jedai.core.internal;

import com.google.android.gms.location.ActivityTransitionEvent;

public interface ActivityTransitionListener {
    /**
     * @param event the activity transition event object
     */
    void onActivityTransition(ActivityTransitionEvent event);
}
