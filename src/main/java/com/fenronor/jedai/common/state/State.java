/*
 * Exposes four getters, a platform Location plus Poi, Activity and Visit objects, with no setters.
 */
package com.fenronor.jedai.common.state;

import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;

public interface State {
    Location getLocation();

    Poi getPoi();
    
    Activity getActivity();
    
    Visit getVisit();
}
