/*
 * Declares storage for trip data: extracting activity and trip sets from TripSegment lists, saving
 * segments, activities and trips, processing a batch, and deleting by a from/to range of long
 * values.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;
import java.util.Set;

public interface TripStore {
    void deleteInRange(long from, long to);

    Set<Activity> extractActivities(List<TripSegment> list);

    Set<TripModel> extractTrips(List<TripSegment> list);

    void processBatch(List<TripSegment> list);

    void saveActivities(Set<Activity> set);

    void saveSegments(List<TripSegment> list);

    void saveTrips(Set<TripModel> set);
}
