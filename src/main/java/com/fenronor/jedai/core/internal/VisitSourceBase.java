/*
 * Base for visit sources that also serves as a SimulationController. Listeners are kept in a set.
 * start turns a SimulatedVisitConfig into one synthetic visit and passes it to every listener
 * through notifyListeners. setDelay and stopSimulation add this object to, or remove it from, the
 * AlarmScheduler. Subclasses reach the shared PoiRepository through poiResolver.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;

import java.util.HashSet;
import java.util.Set;

/**
 * Base for all visit sources
 */
abstract class VisitSourceBase implements SimulationController {
    protected final PoiRepository poiResolver;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and the call order is not
     * defined. Changing the set from inside onVisit throws ConcurrentModificationException.
     */
    private Set<VisitListener> listeners = new HashSet<>(2);
    private final AlarmScheduler scheduler;

    public VisitSourceBase(AlarmScheduler scheduler, PoiRepository poiResolver) {
        this.scheduler = scheduler;
        this.poiResolver = poiResolver;
    }

    protected final void notifyListeners(long start, long end, int utcOffset, Poi venue, JedAILocation position, boolean trip, String netCountry, String simCountry) {
        for (VisitListener listener : listeners) {
            listener.onVisit(start, end, utcOffset, venue, position, trip, netCountry, simCountry);
        }
    }

    @Override
    public void setDelay(long delay) {
        scheduler.requestUpdates(this, delay);
    }

    @Override
    public void stopSimulation() {
        scheduler.removeListener(this);
    }

    @Override
    public void addListener(VisitListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(VisitListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start(SimulatedVisitConfig.Builder builder) {
        SimulatedVisitConfig config = builder.build();
        // Only latitude, longitude and accuracy are set, and this Location is what findNearestPoi
        // receives.
        Location location = new Location("");
        location.setLatitude(config.getLatitude());
        location.setLongitude(config.getLongitude());
        location.setAccuracy(config.getAccuracy());


        Poi venue = poiResolver.findNearestPoi(location);

        // A missing start or end date is reported as 0.
        long start = config.getStartDate() != null ? config.getStartDate().getTime() : 0;
        long end = config.getEndDate() != null ? config.getEndDate().getTime() : 0;
        // The reported position uses the config's coordinates with fixed values 100 and 0.0 rather
        // than the configured accuracy, and trip is always true here.
        notifyListeners(start, end, config.getTimezoneOffset(), venue, new JedAILocation(new Point(location.getLatitude(), location.getLongitude()), 100, 0.0), true, config.getNetCountry(), config.getSimCountry());
    }
}
