/*
 * Immutable value object implementing State that holds a location, activity, visit and point of
 * interest, all set once in the constructor and returned as they are by the four getters. No
 * argument is checked, so any of them may be null, and its getter then returns null.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.state.State;
import com.fenronor.jedai.common.visit.Visit;

public final class DefaultState implements State {
    private final Location location;
    private final Activity activity;
    private final Visit visit;
    private final Poi poi;

    public DefaultState(
            Location location,
            Activity activity,
            Visit visit,
            Poi poi) {
        this.location = location;
        this.activity = activity;
        this.visit = visit;
        this.poi = poi;
    }

    @Override
    public final Location getLocation() {
        return location;
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final Visit getVisit() {
        return visit;
    }

    @Override
    public final Poi getPoi() {
        return poi;
    }
}
