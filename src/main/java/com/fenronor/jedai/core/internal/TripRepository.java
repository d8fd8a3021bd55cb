package com.fenronor.jedai.core.internal;

import android.database.Cursor;

import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.TripModel;

import java.util.List;

/**
 * Stores trips and reads them back, alone or grouped by where they start and stop.
 * {@link TripRepositoryImpl} implements it.
 */
public interface TripRepository {

    long saveTrip(long startTime, long arrivalTime, long stopTime, long departureTime, Point startPoint,
                  Point stopPoint, int tripMode);

    List<TripModel> getTrips(long startTimeMs, long endTimeMs);

    List<ClusteredTrip> getClusteredTrips(long startTimeMs, long endTimeMs, int minimumTrips);

    Cursor getLocations(long startTimeMs, long endTimeMs, Point startPoint, Point stopPoint, float distanceLimitMeters);

    int countTrips(int daysBeforeToday, FlightType flightType);
}
