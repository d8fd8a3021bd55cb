/*
 * Declares the contract for a source of points of interest: load, unload and start it, query the
 * nearest or all POIs, and manage PoiLocationTracker update listeners.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.poi.Poi;

import java.util.ArrayList;

public interface PoiRepository {
    void load();
    void unload();
    Poi findNearestPoi(Location currentLocation);
    ArrayList<Poi> getPois();
    boolean hasPois();
    void addListener(PoiLocationTracker.UpdateListener updateListener);
    void removeListener(PoiLocationTracker.UpdateListener updateListener);
    void start();
}
