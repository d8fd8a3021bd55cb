/*
 * Detects which geofence places a location fix falls inside and keeps one visit per place in a
 * GeofenceVisitCache, calling save() after every change to it. reset() must run before
 * findPlacesIn or findPlaces, because both throw IllegalStateException while the cache is null,
 * and start() sets it back to null. isAt screens fixes first: it rejects poor accuracy and small
 * moves. findPlacesIn opens visits for places that newly contain the fix, and findPlaces refreshes
 * open visits and returns those the fix has left.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.geofence.GeofencePlace;
import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig;
import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.geofence.GeofenceVisit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BasePlaceDetector<T extends BasePlaceDetectorConfig> implements PlaceDetector {
    // Control-flow counters; their parity selects between the regular path and a trap path.
    private static int sFlowCounter = 0;
    /**
     * Both counters are static, so every detector instance and every thread reads and writes the
     * same pair.
     */
    private static int sFlowIndex = 1;

    private static long sCipherKey = 4394832868230553326L;

    /**
     * Read only by decode(), which takes a slice of this array for each message string.
     */
    private static char[] sCipherData = {};

    private final T config;

    private final String name;

    private final String identifier;

    private final Set<String> providerNames;

    private final GeofenceUtils.PlaceAreaComparator placeComparator = new GeofenceUtils.PlaceAreaComparator();

    private final GeofenceUtils.GeofenceVisitEnterComparator visitComparator = new GeofenceUtils.GeofenceVisitEnterComparator();

    /**
     * Null until reset() runs and again after start(), so both find methods depend on the order of
     * those calls.
     */
    private GeofenceVisitCache visits;

    /**
     * Reference point for the 20 m movement filter in isAt; neither reset() nor start() clears it.
     */
    private Location lastLocation;

    protected BasePlaceDetector(final T config, final String name) {
        this.config = config;
        this.name = name;
        identifier = config.getIdentifier();
        // Computed once here, so getActivePlaceIds() always returns the set built from the config
        // at construction.
        providerNames = GeofenceUtils.getIdentifiers(config.getBasePlaceProviderConfigs());
    }

    public final T getConfig() {
        final int index = sFlowIndex;
        sFlowCounter = (index + 71) % 128;
        final T result = this.config;
        final int step = index + 75;
        sFlowCounter = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        throw new NullPointerException();
    }

    @Override
    public final void reset() {
        // Replaces any current cache with a new one keyed by this detector's identifier and name.
        visits = new GeofenceVisitCache(identifier, name);
        sFlowCounter = (sFlowIndex + 43) % 128;
    }

    @Override
    public final void start() {
        final int step = sFlowCounter + 85;
        int index = step % 128;
        sFlowIndex = index;
        final boolean trap = step % 2 == 0;
        // Clearing the cache makes findPlacesIn and findPlaces throw until reset() is called
        // again.
        visits = null;
        if (trap) {
            throw new ArithmeticException("/ by zero");
        }
        index += 119;
        sFlowCounter = index % 128;
        if (index % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    @Override
    public final String getPlaceId() {
        final int step = sFlowCounter + 99;
        sFlowIndex = step % 128;
        if (step % 2 != 0) {
            return identifier;
        }
        throw new NullPointerException();
    }

    @Override
    public final Set<String> getActivePlaceIds() {
        int index = sFlowIndex;
        final int step = index + 31;
        sFlowCounter = step % 128;
        if (step % 2 == 0) {
            final Set<String> result = providerNames;
            index += 73;
            sFlowCounter = index % 128;
            if (index % 2 == 0) {
                return result;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    @Override
    public boolean isAt(final Location location) {
        // The limit applies only when the fix reports accuracy, so a fix reporting 200 m returns
        // false and one reporting 100 m goes on.
        if (location.hasAccuracy()) {
            final int step = sFlowCounter + 69;
            sFlowIndex = step % 128;
            if (step % 2 != 0) {
                if (location.getAccuracy() > 150.0) {
                    return false;
                }
            } else {
                throw new ArithmeticException("/ by zero");
            }
        }
        // The first fix after construction skips this check because there is no previous fix yet.
        final Location previous = lastLocation;
        if (previous != null) {
            final int step = sFlowCounter + 121;
            sFlowIndex = step % 128;
            // Ignore fixes that barely moved since the last accepted one
            if (previous.distanceTo(location) < 20.0) {
                sFlowCounter = (sFlowIndex + 117) % 128;
                return false;
            }
        }
        // Only accepted fixes move the reference, so slow drift adds up: fixes 15 m apart on a
        // line give 15 m (rejected) and then 30 m (accepted).
        lastLocation = location;
        sFlowIndex = (sFlowCounter + 89) % 128;
        return true;
    }

    @Override
    public final List<GeofenceVisitScore> findPlacesIn(
            final Location location, final List<GeofencePlace> places) {
        if (visits == null) {
            throw new IllegalStateException(decode('\u008d', 0, 52).intern());
        }

        final List<GeofenceVisitScore> result = new ArrayList<>();

        double distance;
        // Sorts the caller's list in place, so the caller sees the new order, and results come out
        // in that order.
        Collections.sort(places, placeComparator);

        for (final Iterator<GeofencePlace> iterator = places.iterator(); iterator.hasNext(); ) {
            final int step = sFlowIndex + 73;
            sFlowCounter = step % 128;
            final GeofencePlace geofencePlace = iterator.next();
            final PlaceDetector.PlaceResult placeResult = evaluate(location, geofencePlace);
            distance = placeResult.distance;

            if (step % 2 != 0) {
                placeResult.isInside();
                throw new ArithmeticException("/ by zero");
            }

            if (!placeResult.isInside()) {
                continue;
            }

            final String placeId = geofencePlace.getId();
            // A place that already has a visit adds nothing, so each place is scored only once, on
            // the fix where it is first entered.
            final GeofenceVisit visit = visits.visits.get(placeId);

            if (visit == null) {
                final long timestamp = location.getTime();
                // A new visit starts with its enter time and its latest time both equal to the fix
                // time.
                final GeofenceVisit newVisit = new GeofenceVisit(geofencePlace, timestamp,
                        timestamp);
                final GeofenceVisitCache cache = visits;
                cache.visits.put(newVisit.mGeofencePlace.getId(), newVisit);
                cache.save();

                result.add(new GeofenceVisitScore(newVisit, distance));
                sFlowCounter = (sFlowIndex + 39) % 128;
            }
        }

        return result;
    }

    @Override
    public final List<GeofenceVisitScore> findPlaces(Location location) {
        if (visits == null) {
            throw new IllegalStateException(decode('\u81f0', 52, 51).intern());
        } else {
            final List<GeofenceVisitScore> result = new ArrayList<>();

            // Iterates over a copy because the loop removes and re-adds entries in the cache's own
            // map.
            final List<GeofenceVisit> sortedVisits = new ArrayList<>(visits.visits.values());
            Collections.sort(sortedVisits, visitComparator);

            for (final GeofenceVisit visit : sortedVisits) {
                // Milliseconds since the visit began, measured by the fix clock, for example 60000
                // for a visit entered one minute earlier.
                final long visitDuration = location.getTime() - visit.mEnterTimestamp;

                final GeofencePlace geofencePlace = visit.mGeofencePlace;

                final PlaceDetector.PlaceResult placeResult = evaluate(location, geofencePlace);
                final double distance = placeResult.distance;
                // Keeps the original enter time and moves the latest time to this fix.
                final GeofenceVisit updatedVisit = new GeofenceVisit(geofencePlace,
                        visit.mEnterTimestamp, location.getTime());

                final GeofenceVisitCache cache = visits;
                // Removes and saves each visit first, so a visit stays in the cache only if it is
                // put back below.
                cache.visits.remove(geofencePlace.getId());
                cache.save();

                // The returned list holds only visits that ended. For example, with accuracy 30 m,
                // a visit entered 60 s ago whose place is 80 m away is not recent, and 80 is not
                // below max(50, 30) = 50, so it is reported as an exit.
                if (placeResult.isInside() || isNearVisit(location, placeResult.distance, visitDuration)) {
                    final GeofenceVisitCache current = visits;
                    current.visits.put(updatedVisit.mGeofencePlace.getId(), updatedVisit);
                    current.save();
                    sFlowCounter = (sFlowIndex + 89) % 128;
                } else {
                    result.add(new GeofenceVisitScore(updatedVisit, distance));
                }
            }

            final int step = sFlowCounter + 59;
            sFlowIndex = step % 128;
            if (step % 2 != 0) {
                return result;
            }
            throw new NullPointerException();
        }
    }

    // A visit is kept while it is still recent or the location is within the accuracy radius
    private static boolean isNearVisit(final Location location, final double distance,
                                       final long visitDuration) {
        int index = sFlowIndex;
        sFlowCounter = (index + 31) % 128;
        final boolean recent;
        if (visitDuration < 30000L) {
            index += 117;
            sFlowCounter = index % 128;
            recent = index % 2 == 0;
        } else {
            recent = false;
        }
        final boolean close;
        // The radius is the larger of 50 m and the reported accuracy. With accuracy 120 m, a place
        // 100 m away still counts as close. Android's Location returns 0 for a fix without
        // accuracy, so 50 m applies then.
        if (distance < Math.max(50.0F, location.getAccuracy())) {
            sFlowIndex = (sFlowCounter + 23) % 128;
            close = true;
        } else {
            close = false;
        }
        if (recent || close) {
            return true;
        }
        final int step = sFlowCounter + 49;
        sFlowIndex = step % 128;
        if (step % 2 != 0) {
            return false;
        }
        throw new NullPointerException();
    }

    @Override
    public String toString() {
        // Joins decoded labels with each field's value and closes with '}'. The slices follow one
        // another in the data: each offset plus its length gives the next offset, as in 103 + 39 =
        // 142.
        final String text = decode('\0', 103, 39).intern() + config + decode('\ud9f6', 142, 13).intern() +
                name + '\'' + decode('\0', 155, 15).intern() + identifier + '\'' +
                decode('\0', 170, 18).intern() + providerNames + decode('\ud139', 188, 27).intern() +
                placeComparator + decode('\0', 215, 27).intern() + visitComparator +
                decode('\0', 242, 9).intern() + visits + decode('\u4f42', 251, 27).intern() +
                lastLocation + '}';
        final int step = sFlowIndex + 53;
        sFlowCounter = step % 128;
        if (step % 2 == 0) {
            return text;
        }
        throw new NullPointerException();
    }

    // Decodes an obfuscated string constant from the cipher data
    private static String decode(final char key, final int offset, final int length) {
        final int step = sFlowCounter + 41;
        sFlowIndex = step % 128;
        // Builds a string of exactly length chars, each one taken from sCipherData around offset
        // and combined with its position, the static key and the key argument.
        final char[] chars = new char[length];
        int index = step % 2 == 0 ? 1 : 0;

        while (true) {
            if (index >= length) {
                final String decoded = new String(chars);
                final int next = sFlowCounter + 117;
                sFlowIndex = next % 128;
                if (next % 2 != 0) {
                    return decoded;
                }
                throw new NullPointerException();
            }
            final int next = sFlowCounter + 61;
            sFlowIndex = next % 128;
            if (next % 2 == 0) {
                chars[index] = (char) (int) ((sCipherData[offset - index] ^ (index | sCipherKey)) + key);
                index += 103;
                continue;
            }
            chars[index] = (char) (int) (sCipherData[offset + index] ^ index * sCipherKey ^ key);
            index++;
        }
    }
}
