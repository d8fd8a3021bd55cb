/*
 * Saves trips to SQLite, reads them back, and groups repeated trips whose start and stop points
 * fall into the same clusters. When a trip is saved, computeDistance asks getLocations for the
 * recorded track between the trip's times. getLocations puts the given endpoints around the
 * queried rows, and filterLocations drops rows that break the segment. Grouping runs in order:
 * getTrips, clusterer on start and stop points, indexClusters, groupByClusterPair, then
 * buildClusteredTrips. Table names, clauses, column names and log text come from decryptString
 * over a char table that is filled once when the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.LongSparseArray;

import com.fenronor.jedai.common.contracts.LocationHistoryContract;
import com.fenronor.jedai.common.activity.FlightType;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.ClusteredTrip;
import com.fenronor.jedai.common.trip.Trip;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.clustering.Cluster;
import com.fenronor.jedai.core.clustering.Clusters;
import com.fenronor.jedai.core.clustering.Entity;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TripRepositoryImpl implements TripRepository {
    /**
     * JedAILogger to print log message for {@code TripRepositoryImpl} class.
     */
    private static final JedAILogger logger = JedAILogger.getLogger(TripRepositoryImpl.class);

    /**
     * Gives a database handle on each call and may return null, which every public method checks
     * before it queries.
     */
    private final DatabaseHelper databaseProvider;

    private final Clusterer clusterer;

    /**
     * Resolves a country code for the start and the stop coordinate of each saved trip.
     */
    private final CountryResolver geoResolver;

    /**
     * Clock used by countTrips for the current time and the start of the current day.
     */
    private final SystemTime time;

    @Inject
    public TripRepositoryImpl(final DatabaseHelper databaseProvider, final Clusterer clusterer,
                       final CountryResolver geoResolver, final SystemTime time) {
        this.databaseProvider = databaseProvider;
        this.clusterer = clusterer;
        this.geoResolver = geoResolver;
        this.time = time;
    }

    @Override
    public final long saveTrip(final long startTime, final long arrivalTime, final long stopTime,
                         final long departureTime, final Point startPoint, final Point stopPoint,
                         final int tripMode) {
        // Opened writable because the trip row is inserted at the end; a null handle returns -1
        // before any distance work.
        SQLiteDatabase db = databaseProvider.openWritable();
        if ((null == db)) {
            logger.warning(decryptString('\0', 0, 32).intern());
            return -1;
        }
        // Converts the millisecond span to whole seconds with integer division, so 600999 ms gives
        // 600 s and spans under one second give 0.
        long duration = (stopTime - startTime) / 1000L;
        // Distance in meters, summed over the filtered track between the two times, so it depends
        // on location rows already stored.
        double distance = computeDistance(startTime, stopTime, startPoint, stopPoint);
        double speed = 0.0;
        // A zero duration would divide by zero, so speed stays 0.0; for example 3000 m over 600 s
        // gives 5.0 m/s.
        if ((0 != duration)) {
            speed = distance / (double) duration;
        }
        speed = Math.abs(speed);
        // The id is passed as 0 and the distance is cut to an int, so 3000.9 m is stored as 3000.
        TripModel trip = new TripModel(0, startTime, arrivalTime, stopTime,
                departureTime, duration, (int) distance, speed,
                startPoint.getLatitude(), startPoint.getLongitude(), stopPoint.getLatitude(), stopPoint.getLongitude(),
                tripMode,
                geoResolver.resolveCountryCode(startPoint.getLatitude(), startPoint.getLongitude()),
                geoResolver.resolveCountryCode(stopPoint.getLatitude(), stopPoint.getLongitude())
        );
        logger.finest(decryptString('\u6547', 32, 37).intern(), trip.toString());
        // Returns whatever insertTrip reports for the new row.
        return TripDatabase.insertTrip(db, trip);
    }

    @Override
    public final List<TripModel> getTrips(final long startTimeMs, final long endTimeMs) {
        SQLiteDatabase db = databaseProvider.openReadable();
        if ((null == db)) {
            logger.warning(decryptString('\0', 0, 32).intern());
            // Callers get null, not an empty list, both here and when no rows match.
            return null;
        }
        List<TripModel> trips = new ArrayList<>();
        // Try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = TripDatabase.queryTripsBetween(db, startTimeMs, endTimeMs)) {
            if ((null == cursor) || (0 == cursor.getCount())) {
                logger.warning(decryptString('\u2d29', 69, 49).intern(), startTimeMs, endTimeMs);
                return null;
            }
            while (cursor.moveToNext()) {
                TripModel trip = new TripModel();
                // Each row is read into a fresh TripModel so that no list entry shares state with
                // another.
                trip.restore(cursor);
                trips.add(trip);
            }
        }
        return trips;
    }

    @Override
    public final List<ClusteredTrip> getClusteredTrips(final long startTimeMs, final long endTimeMs, final int minimumTrips) {
        List<TripModel> trips = getTrips(startTimeMs, endTimeMs);
        // Returns null when there are fewer trips than minimumTrips in total, before any
        // clustering work.
        if ((null == trips) || (trips.size() < minimumTrips)) {
            logger.warning(decryptString('\0', 118, 47).intern());
            return null;
        }

        List<Entity> startPoints = new ArrayList<>();
        List<Entity> stopPoints = new ArrayList<>();
        for (TripModel trip : trips) {
            // Each trip's id becomes the entity id, so later cluster lookups by trip id find both
            // of its endpoints.
            startPoints.add(new Entity(trip.getId(), trip.getStartLatitude(), trip.getStartLongitude()));
            stopPoints.add(new Entity(trip.getId(), trip.getStopLatitude(), trip.getStopLongitude()));
        }

        // Start and stop points are clustered separately with the same 0.001 parameter, and a null
        // or empty result for either side ends the call with null.
        Clusters startClusters = clusterer.cluster(startPoints, 0.001);
        if ((null == startClusters) || startClusters.isEmpty()) {
            logger.warning(decryptString('\0', 165, 48).intern());
            return null;
        }

        Clusters stopClusters = clusterer.cluster(stopPoints, 0.001);
        if ((null == stopClusters) || stopClusters.isEmpty()) {
            logger.warning(decryptString('\u899d', 213, 47).intern());
            return null;
        }

        // Maps each trip id to its cluster's position in iteration order and to the cluster
        // itself.
        LongSparseArray<Pair<Long, Cluster>> tripStarts = indexClusters(startClusters);
        LongSparseArray<Pair<Long, Cluster>> tripStops = indexClusters(stopClusters);

        Map<Pair<Long, Long>, List<TripModel>> groupedTrips =
                groupByClusterPair(trips, tripStarts, tripStops);

        // minimumTrips is applied again here, this time to each start and stop cluster pair.
        return buildClusteredTrips(groupedTrips, tripStarts, tripStops, minimumTrips);
    }

    @Override
    public Cursor getLocations(final long startTimeMs, final long endTimeMs,
                               final Point startPoint, final Point stopPoint, final float distanceLimitMeters) {
        // An empty or reversed time range returns null before the database is opened.
        if (startTimeMs >= endTimeMs) {
            logger.warning(decryptString('\0', 260, 65).intern(), startTimeMs, endTimeMs);
            return null;
        }

        SQLiteDatabase db = databaseProvider.openReadable();
        if ((null == db)) {
            logger.warning(decryptString('\0', 0, 32).intern());
            return null;
        }

        String filterClause = decryptString('\uf44b', 325, 54).intern();
        // These bind in order to the placeholders of the filter clause: start time, end time, then
        // the distance limit.
        String[] filterParams = new String[]{
                String.valueOf(startTimeMs),
                String.valueOf(endTimeMs),
                String.valueOf(distanceLimitMeters)
        };
        Cursor trackLocations = db.query(decryptString('\u840e', 379, 8).intern(),
                LocationHistoryContract.PROJECTION_ALL, filterClause, filterParams, null, null,
                decryptString('\u3673', 387, 12).intern());

        // Each endpoint becomes a one-row cursor stamped with the range's start or end time; a
        // null point adds no row.
        Cursor startPointCursor = createPointCursor(startTimeMs, startPoint);
        Cursor stopPointCursor = createPointCursor(endTimeMs, stopPoint);

        // The order start point, tracked rows, stop point is what filterLocations walks, so the
        // endpoints become the first and last rows.
        List<Cursor> cursors = new ArrayList<>();
        if ((null != startPointCursor)) {
            cursors.add(startPointCursor);
        }
        if ((null != trackLocations)) {
            cursors.add(trackLocations);
        }
        if ((null != stopPointCursor)) {
            cursors.add(stopPointCursor);
        }

        MergeCursor mergeCursor = (cursors.isEmpty()) ? null : new MergeCursor(cursors.toArray(new Cursor[0]));
        // Cursors with fewer than two rows come back unfiltered; otherwise the merged cursor is
        // closed and a new one is returned.
        return filterLocations(mergeCursor);
    }

    private double computeDistance(long startTimeMs, long stopTimeMs, Point startPoint,
                                   Point stopPoint) {
        double distance = 0.0;
        // The 120 m limit is passed as the distance filter parameter of getLocations.
        Cursor trackedPoints = getLocations(startTimeMs, stopTimeMs, startPoint, stopPoint, 120.0F);
        if ((null == trackedPoints)) {
            logger.warning(decryptString('\0', 399, 74).intern(), startTimeMs, stopTimeMs);
            return distance;
        }

        // The two Location objects are made once and reused, and previousLocation is created on
        // the first row, where no distance is added yet.
        Location currentLocation = null, previousLocation = null;
        try (Cursor cursor = trackedPoints) {
            while (cursor.moveToNext()) {
                if ((null == currentLocation)) {
                    currentLocation = new Location("");
                }
                // Coordinates are read with getFloat, so each one is held at float precision
                // before distanceTo runs.
                currentLocation.setLatitude(cursor.getFloat(cursor.getColumnIndex(decryptString('\u220c', 473, 8).intern())));
                currentLocation.setLongitude(cursor.getFloat(cursor.getColumnIndex(decryptString('\uc5e4', 481, 9).intern())));

                if ((null != previousLocation)) {
                    // Adds the straight-line distance between consecutive rows; for example, rows
                    // 50 m and then 70 m apart give 120 m.
                    distance += previousLocation.distanceTo(currentLocation);
                } else {
                    previousLocation = new Location("");
                }
                // Copies the current point into previousLocation so the next row is measured from
                // it.
                LocationRecorder.copyLocation(previousLocation, currentLocation);
            }
        }
        return distance;
    }

    @Override
    public final int countTrips(int daysBeforeToday, FlightType flightType) {
        int trips = 0;
        // A null handle returns -1, which callers can tell apart from a real count of 0.
        SQLiteDatabase db = databaseProvider.openWritable();
        if ((null == db)) {
            logger.error(decryptString('\u170c', 490, 44).intern());
            return -1;
        }

        String[] columns = new String[]{
                decryptString('\u60a6', 534, 3).intern(),
        };
        String queryCondition = decryptString('\0', 537, 63).intern();

        // Domestic and international append their own condition; any other flight type keeps only
        // the base condition.
        switch (flightType) {
            case FLIGHT_TYPE_DOMESTIC:
                queryCondition += decryptString('\u2eaa', 600, 31).intern();
                break;
            case FLIGHT_TYPE_INTERNATIONAL:
                queryCondition += decryptString('\u31c7', 631, 32).intern();
                break;
            default:
                break;
        }

        long end = time.currentTimeMillis();
        // The 86400000L literal makes the product a long, so for 7 days the window starts
        // 604800000 ms before the start of today.
        long start = time.currentDayStart() - daysBeforeToday * 86400000L;
        // Bound in order to the base condition's placeholders, after any appended domestic or
        // international clause text.
        String[] queryParameters = new String[]{
                "32",
                String.valueOf(end),
                String.valueOf(start),
        };
        try (Cursor tripCursor = db.query(decryptString('\ud977', 663, 4).intern(), columns, queryCondition, queryParameters, null, null, null)) {
            if ((null != tripCursor)) {
                // The result is the number of matching rows; a null cursor leaves it at 0.
                trips = tripCursor.getCount();
            }
        }
        return trips;
    }

    /**
     * A null point gives null, which getLocations treats as no endpoint row.
     */
    private static MatrixCursor createPointCursor(long timeMs, Point point) {
        if ((null == point)) {
            return null;
        }
        MatrixCursor result = new MatrixCursor(LocationHistoryContract.PROJECTION_ALL);
        // The empty provider name marks this row as an added endpoint and not a recorded fix.
        addPointRow(result, timeMs, point.getLatitude(), point.getLongitude(), "");
        return result;
    }

    private static void addPointRow(MatrixCursor locations, long timeMs, double latitude, double longitude, String providerName) {
        // Values are added by position, so the order time, latitude, longitude, provider must
        // match the PROJECTION_ALL column order.
        locations.newRow().add(timeMs).add(latitude).add(longitude).add(providerName);
    }

    private static Cursor filterLocations(Cursor locations) {
        // With fewer than two rows there is nothing to compare, so the input is returned open and
        // unchanged.
        if ((null == locations) || (locations.getCount() < 2)) {
            logger.info(decryptString('\0', 667, 72).intern());
            return locations;
        }
        MatrixCursor fixedLocations = new MatrixCursor(LocationHistoryContract.PROJECTION_ALL);

        String lastGoodProvider = "";
        boolean skipCurrent;

        // Reused for every row; fillLocation overwrites it from the cursor's current position.
        Location lastReadLocation = new Location("");
        Location lastStoredLocation = null;
        while (locations.moveToNext()) {
            skipCurrent = false;

            LocationRecorder.fillLocation(lastReadLocation, locations);

            String currentProvider = lastReadLocation.getProvider();
            // The first row is always kept, and lastStoredLocation is created only then.
            if ((null != lastStoredLocation)) {
                skipCurrent = isSegmentBreak(lastReadLocation, lastStoredLocation,
                        lastGoodProvider, currentProvider, locations, fixedLocations);
            } else {
                lastStoredLocation = new Location("");
            }
            if ((!skipCurrent)) {
                addPointRow(fixedLocations, lastReadLocation.getTime(),
                        lastReadLocation.getLatitude(), lastReadLocation.getLongitude(),
                        lastReadLocation.getProvider());
                LocationRecorder.copyLocation(lastStoredLocation, lastReadLocation);
                // lastGoodProvider is set from the first kept row that has a non-empty provider
                // and then stays fixed for the rest of the walk.
                if ((TextUtils.isEmpty(lastGoodProvider)) && !TextUtils.isEmpty(currentProvider)) {
                    lastGoodProvider = currentProvider;
                }
            }
        }
        // The input cursor is closed here, so callers must use only the returned cursor.
        locations.close();
        return fixedLocations;
    }

    private static boolean isSegmentBreak(Location currentLocation, Location lastLocation,
                                          String lastGoodProvider, String currentProvider,
                                          Cursor currentCursor, Cursor result) {
        boolean breakSegment = false;
        // The first row of the cursor never breaks a segment.
        if (!currentCursor.isFirst()) {
            boolean isLast = currentCursor.isLast();
            // When only one row has been kept so far, the last row is kept without any check, so
            // the result has at least two rows.
            if (isLast && (1 == result.getCount())) {
                return false;
            }
            // A middle row whose provider differs from the first good provider is dropped, with no
            // distance check; the last row is judged by speed alone.
            if (!isLast && !TextUtils.isEmpty(lastGoodProvider) && (!lastGoodProvider.equals(currentProvider))) {
                breakSegment = true;
            } else {
                float distanceInMeters = currentLocation.distanceTo(lastLocation);
                long timeInMs = currentLocation.getTime() - lastLocation.getTime();
                // Equal timestamps are treated as 1 ms apart to avoid division by zero, which
                // makes any move at that time count as very fast.
                timeInMs = (0 == timeInMs) ? 1 : timeInMs;
                // meters per millisecond times 3600 gives km/h
                float speedInKph = Math.abs(distanceInMeters * 3600.0F / timeInMs);
                final float SPEED_LIMIT = 250f;
                // For example, 1000 m in 10000 ms gives 360 km/h, which is above 250, so the row
                // is dropped and the next row is compared with the same kept point.
                if (speedInKph > SPEED_LIMIT) {
                    breakSegment = true;
                }
            }
        }
        return breakSegment;
    }

    private List<ClusteredTrip> buildClusteredTrips(Map<Pair<Long, Long>, List<TripModel>> groupedTrips,
                                                    LongSparseArray<Pair<Long, Cluster>> tripStarts,
                                                    LongSparseArray<Pair<Long, Cluster>> tripStops,
                                                    int minimumTrips) {
        List<ClusteredTrip> result = new ArrayList<>();
        for (List<TripModel> tripIds : groupedTrips.values()) {
            // Groups below minimumTrips are left out of the result.
            if ((tripIds.isEmpty()) || (tripIds.size() < minimumTrips)) {
                continue;
            }
            // Every trip in a group shares the same start and stop cluster indexes, so the first
            // trip's id finds the clusters for the whole group.
            long anyTripId = tripIds.get(0).getId();

            Cluster startCluster = tripStarts.get(anyTripId).second;
            Cluster stopCluster = tripStops.get(anyTripId).second;

            List<Trip> trips = new ArrayList<>();
            for (TripModel tripId : tripIds) {
                // Each Trip holds this repository along with its model.
                trips.add(new Trip(tripId, this));
            }

            // The cluster centers stand in for the group's start and stop points.
            ClusteredTrip clusteredTrip = new ClusteredTrip(
                    new Point(startCluster.getCenterLatitude(), startCluster.getCenterLongitude()),
                    new Point(stopCluster.getCenterLatitude(), stopCluster.getCenterLongitude()),
                    trips
            );
            result.add(clusteredTrip);
        }
        return result;
    }

    private static Map<Pair<Long, Long>, List<TripModel>> groupByClusterPair(
            List<TripModel> trips,
            LongSparseArray<Pair<Long, Cluster>> tripStarts,
            LongSparseArray<Pair<Long, Cluster>> tripStops) {
        Map<Pair<Long, Long>, List<TripModel>> groupedTrips = new HashMap<>();
        for (TripModel ti : trips) {
            long tripId = ti.getId();
            // Every trip id must be present in both indexes, since get returns null for a missing
            // id.
            long startClusterIndex = tripStarts.get(tripId).first;
            long stopClusterIndex = tripStops.get(tripId).first;
            // Android's Pair compares its elements in equals and hashCode, so equal index pairs
            // share one map key.
            Pair<Long, Long> clusterKey = new Pair<>(startClusterIndex, stopClusterIndex);
            List<TripModel> groupedTrip = groupedTrips.get(clusterKey);
            if ((null == groupedTrip)) {
                groupedTrip = new ArrayList<>();
                groupedTrips.put(clusterKey, groupedTrip);
            }
            groupedTrip.add(ti);
        }
        return groupedTrips;
    }

    private static LongSparseArray<Pair<Long, Cluster>> indexClusters(Clusters clusters) {
        LongSparseArray<Pair<Long, Cluster>> tripClusters = new LongSparseArray<>();
        long clusterIndex = 0;
        // Clusters are numbered from 0 in iteration order; a trip id found in more than one
        // cluster keeps the last one.
        for (Cluster cluster : clusters) {
            for (Long entity : cluster.getEntities()) {
                tripClusters.put(entity, new Pair<>(clusterIndex, cluster));
            }
            ++clusterIndex;
        }
        return tripClusters;
    }

    private static String decryptString(char msg, int start, int len) {
        int i = 0;
        char[] result = new char[len];
        while ((i < len)) {
            // Each output char is the table char XORed with i times key and with msg, then cut to
            // 16 bits; when msg is zero only the index term applies.
            result[i] = (char) (stringTable[start + i] ^ i * key ^ msg);
            i++;
        }
        return new String(result);
    }

    /**
     * Filled once by the static block below; decryptString reads from it and never writes to it.
     */
    private static char[] stringTable;
    private static long key;
    static {
        initStringTable();
    }

    static void initStringTable()
    {
        try {
            key = 2064746015620924222L;
            char[] table = new char[739];
            // The bytes are read as ISO-8859-1 and seen as big-endian chars, two bytes per char,
            // to fill all 739 entries.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 739);
            stringTable = table;
        } catch (Throwable ex) {
            // Any failure here is rethrown unchanged, so class initialization fails rather than
            // leaving the table unset.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
