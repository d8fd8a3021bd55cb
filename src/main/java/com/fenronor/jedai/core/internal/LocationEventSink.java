/*
 * Declares the callbacks through which location fixes (plain, with function ID and user state,
 * with accuracy, or timed), transitions and visits reach an implementation, plus adding and
 * removing event listeners. All behavior, including threading and ordering, rests with the
 * implementing class.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.EventConfig;
import com.fenronor.jedai.common.JedAIEventListener;
import com.fenronor.jedai.common.visit.Visit;

public interface LocationEventSink {

    void onEvent(int functionID, int userState, Location loc, long timestamp);

    void onLocationUpdate(Location loc, long timestamp);

    void onLocation(int functionID, int userState, Location loc, long timestamp);

    void onLocationWithAccuracy(int functionID, long timestamp, Location loc);

    void onTimedLocation(int functionID, long timestamp, Location loc);

    /**
     * Unlike the other callbacks, this one takes the function ID as a String and says whether the
     * transition has started.
     */
    void onTransition(GeofenceVisitScore visit, Location loc, String functionId, boolean hasStarted);

    void onVisit(Visit visit);

    void removeListener(JedAIEventListener listener);

    void addListenerWithConfig(JedAIEventListener eventListener, EventConfig eventConfig);

}
