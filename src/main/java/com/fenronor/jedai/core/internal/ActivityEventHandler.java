/*
 * Turns activity-recognition and location callbacks into trip records. start makes this object the
 * listener of both event sources and then starts them. Each callback gives ActivityLocationTracker
 * a transition and gets back a pair of activities. The pair is routed by source label to start or
 * stop handlers, which forward locations to a LocationEventSink and register or check activities
 * with a MotionListener. When a tracked vehicle activity ends, its stored start and stop locations
 * are loaded and saved as a trip, and log texts are decoded from a static character table built at
 * class load.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Handles tracking events, recording start-end locations of an event and trip events detected
 */
@Singleton
public class ActivityEventHandler implements LocationUpdates.Listener,
        TrackingSession.Listener {

    private static final JedAILogger logger = JedAILogger.getLogger(ActivityEventHandler.class);

    /**
     * Field names differ from their types: activityRecognizer is the TrackingSession whose label
     * marks vehicle events, and locationMonitor is the LocationUpdates whose label marks ordinary
     * start and stop events.
     */
    private final TrackingSession activityRecognizer;
    private final LocationUpdates locationMonitor;
    private final ActivityLocationTracker activityManager;
    private final TripRepository tripStore;
    private final LocationRecorder locationStore;
    private final SensorSourceBase tripSummarizer;
    private final LocationEventSink activityStore;
    private final MotionListener activityValidator;

    @Inject
    public ActivityEventHandler(
            TrackingSession activityRecognizer, LocationUpdates locationMonitor,
            ActivityLocationTracker activityManager, MotionListener activityValidator,
            TripRepository tripStore, LocationEventSink activityStore,
            LocationRecorder locationStore, SensorSourceBase tripSummarizer
    ) {
        this.activityRecognizer = activityRecognizer;
        this.locationMonitor = locationMonitor;
        this.activityStore = activityStore;
        this.activityManager = activityManager;
        this.activityValidator = activityValidator;
        this.tripStore = tripStore;
        this.locationStore = locationStore;
        this.tripSummarizer = tripSummarizer;
    }

    /**
     * Each source gets this handler as its listener before its onStart call, so events raised once
     * it is running reach this object.
     */
    public final void start() {
        logger.info(decodeString(31, '\u1ad3', 0).intern());
        activityRecognizer.setListener(this);
        activityRecognizer.onStart();
        locationMonitor.setListener(this);
        locationMonitor.onStart();
        // If the best stored entry rebuilds to an activity of type 4, the location recorder gets
        // the same stop-then-schedule restart that onLocationExtended does, using intervalSeconds
        // and the true flag.
        Activity pair = ActivityLocationTracker.buildActivity(activityManager.getBestEntry());
        if (pair != null) {
            if (pair.getActivityType() == 4) {
                locationStore.stop();
                locationStore.scheduleFix(CipherState.getInstance().intervalSeconds, true);
            }
        }
    }

    /**
     * Stops the sources in the reverse of start's order but leaves the listeners set.
     */
    public final void stop() {
        logger.info(decodeString(30, '\u97fc', 31).intern());
        locationMonitor.onStop();
        activityRecognizer.onStop();
    }

    @Override
    public final void onLocation(long timestamp, long localTimestamp, Location location, String source,
            int activityType, long timestampNanos) {
        logger.fine(decodeString(183, '\0', 61).intern(), timestamp, localTimestamp, location, source, 1,
                activityType, timestampNanos);
        // The session is told tracking is on here and off in onLocationBatch; this runs before the
        // type check, so even type 0 updates it.
        activityRecognizer.setTracking(true, activityType);
        // Type 0 leaves the tracker and sinks untouched.
        if (activityType == 0) {
            return;
        }
        // Records a start with fixed confidences 1, 1 and 0, converting the callback's activity
        // type to the tracker's flag form.
        ActivityLocationTracker.ActivityResult result = activityManager.recordActivity(
                ActivityRecord.activityTypeToFlag(activityType), timestamp, localTimestamp, source, 1, 1, 0,
                timestampNanos);
        processActivityPair(result, location);
    }

    @Override
    public final void onLocationBatch(long timestamp, long localTimestamp, Location location, String source,
            int activityType, long timestampNanos) {
        logger.fine(decodeString(184, '\0', 244).intern(), timestamp, localTimestamp, location, source, 1,
                activityType, timestampNanos);
        activityRecognizer.setTracking(false, activityType);
        if (activityType == 0) {
            return;
        }
        // Finishes the activity with Float.MAX_VALUE for the first and third thresholds, 0 and 1
        // for the others.
        ActivityLocationTracker.ActivityResult result = activityManager.finishActivity(
                ActivityRecord.activityTypeToFlag(activityType), timestamp, localTimestamp, source,
                3.4028235E38F, 0.0F, 3.4028235E38F, 1.0F);
        processActivityPair(result, location);
    }

    @Override
    public final void onLocationDetailed(long timestamp, long localTimestamp, Location location, String source,
            int confidence, int rideConfidence, int inCarConfidence) {
        logger.fine(decodeString(193, '\0', 428).intern(), timestamp, localTimestamp, location, source, confidence,
                rideConfidence, inCarConfidence);
        // Only forwards the confidences to the sink; the tracker gets no transition from this
        // callback.
        activityStore.onLocation(rideConfidence, inCarConfidence, location, timestamp);
    }

    @Override
    public final void onLocationExtended(long timestamp, long localTimestamp, Location location, String source,
            int confidence, int rideConfidence, int inCarConfidence) {
        logger.fine(decodeString(196, '\0', 621).intern(), timestamp, localTimestamp, location, source, confidence,
                rideConfidence, inCarConfidence);
        // Restarts the location recorder with intervalSeconds and true, whereas the five-argument
        // onLocation uses timeoutSeconds and false.
        locationStore.stop();
        locationStore.scheduleFix(CipherState.getInstance().intervalSeconds, true);
        // The last argument is timestamp times 1,000,000, filling the nanosecond slot; for example
        // 1,500 becomes 1,500,000,000.
        ActivityLocationTracker.ActivityResult result = activityManager.recordActivity(4, timestamp,
                localTimestamp, source, confidence, rideConfidence, inCarConfidence, timestamp * 1000000L);
        processActivityPair(result, location);
    }

    @Override
    public final void onLocation(long timestamp, long localTimestamp, Location location, String source,
            int confidence) {
        // Logs the same four constants that are then passed to finishActivity.
        logger.fine(decodeString(289, '\0', 817).intern(), timestamp, localTimestamp, location, source, confidence,
                2000.0F, 200.0F, 150.0F, 2.0F);
        locationStore.stop();
        locationStore.scheduleFix(CipherState.getInstance().timeoutSeconds, false);
        ActivityLocationTracker.ActivityResult result = activityManager.finishActivity(4, timestamp,
                localTimestamp, source, 2000.0F, 200.0F, 150.0F, 2.0F);
        processActivityPair(result, location);
    }


    /**
     * Handles a non-vehicle activity start by sending its type and start time to the sink and then
     * registering it with the validator.
     */
    private void handleActivityStart(Activity activity, Location location) {
        logger.fine(decodeString(78, '\uf4e7', 1106).intern(), activity.toString(),
                location == null ? "" : location.toString());
        activityStore.onLocationWithAccuracy(activity.getActivityType(),
                activity.getStartTimestamp(), location);
        activityValidator.onActivityStarted(activity);
    }


    /**
     * The stop is forwarded to the sink even when the validator does not know the activity; that
     * case only adds a warning.
     */
    private void handleActivityStop(Activity activity, Location location) {
        logger.fine(decodeString(94, '\uf851', 1184).intern(), activity.toString(),
                location == null ? "" : location.toString());
        activityStore.onTimedLocation(activity.getActivityType(),
                activity.getStopTimestamp(), location);
        if (!activityValidator.isActivityTracked(activity)) {
            logger.warning(
                    decodeString(27, '\0', 1278).intern() + activity.toString());
        }
    }


    /**
     * Handles a vehicle start: ride and in-car confidences go to the sink with the start time, and
     * the activity is registered with the validator.
     */
    private void handleInVehicleActivity(Activity activity, Location location) {
        int rideConfidence = activity.getRideConfidence();
        int inCarConfidence = activity.getInCarConfidence();
        logger.fine(
                decodeString(124, '\0', 1305).intern(),
                activity.toString(),
                location == null ? "" : location.toString(),
                rideConfidence,
                inCarConfidence);
        activityStore.onEvent(rideConfidence,
                inCarConfidence, location, activity.getStartTimestamp());
        activityValidator.onActivityStarted(activity);
    }

    /**
     * Ends a vehicle activity; the location update is always sent, but a trip is saved only if the
     * activity is not canceled and the validator tracks it.
     */
    private void saveCompletedActivity(Activity activity, Location location) {
        logger.fine(decodeString(92, '\ubd1e', 1429).intern(),
                activity.toString(), location == null ? "" : location.toString()
        );
        activityStore.onLocationUpdate(location, activity.getStopTimestamp());
        if (activity.isCanceled()) {
        } else {
            if (!activityValidator.isActivityTracked(activity)) {
                logger.warning(
                        decodeString(25, '\u4953', 1521).intern() + activity.toString()
                );
            } else {
                // Start and stop locations are reloaded by their stored ids rather than taken from
                // the callback's location.
                Location startLocation = LocationRecorder
                        .loadLocation(locationStore.databaseHelper.openWritable(), activity.getStartLocationId());
                Location stopLocation = LocationRecorder
                        .loadLocation(locationStore.databaseHelper.openWritable(), activity.getStopLocationId());
                // A location that cannot be loaded becomes 0.0 coordinates, so the trip is still
                // saved with a Point(0, 0) end.
                double latitude1 = startLocation == null ? 0.0D : startLocation.getLatitude();
                double longitude1 = startLocation == null ? 0.0D : startLocation.getLongitude();
                double latitude2 = stopLocation == null ? 0.0D : stopLocation.getLatitude();
                double longitude2 = stopLocation == null ? 0.0D : stopLocation.getLongitude();
                Point start = new Point(latitude1, longitude1);
                Point stop = new Point(latitude2, longitude2);
                TripRepository repository = tripStore;
                long startTimestamp = activity.getStartTimestamp();
                long startTimestampLocal = activity.getStartTimestampLocal();
                long stopTimestamp = activity.getStopTimestamp();
                long stopTimestampLocal = activity.getStopTimestampLocal();
                Point start1 = start;
                Point stop1 = stop;
                int vehicleType = activity.getVehicleType();
                repository.saveTrip(
                        startTimestamp,
                        startTimestampLocal,
                        stopTimestamp,
                        stopTimestampLocal,
                        start1, stop1, vehicleType);
                // Runs after the trip is saved, so the summarizer's check sees the new trip.
                tripSummarizer.checkActive();
            }
        }
    }

    /**
     * The first activity is dispatched as a stop and the second as a start, so an ending activity
     * is handled before the one that replaces it.
     */
    private void processActivityPair(ActivityLocationTracker.ActivityResult result, Location location) {
        logger.fine(decodeString(32, '\uad5a', 1546).intern());
        dispatchActivity(result.firstActivity, result.firstName, location, false);
        logger.fine(decodeString(31, '\0', 1578).intern());
        dispatchActivity(result.secondActivity, result.secondName, location, true);
    }

    /**
     * The vehicle label is checked first, so if both labels matched, the vehicle handlers would
     * win; a name matching neither label only logs a warning.
     */
    private void dispatchActivity(Activity activity, String name, Location location, boolean started) {
        if (activity == null) {
            logger.fine(decodeString(33, '\ub96b', 1657).intern());
        } else if (!activityRecognizer.getLabel().equals(name)) {
            if (locationMonitor.getLabel().equals(name)) {
                if (started) {
                    handleActivityStart(activity, location);
                } else {
                    handleActivityStop(activity, location);
                }
            } else {
                logger.warning(decodeString(48, '\0', 1609).intern());
            }
        } else if (started) {
            handleInVehicleActivity(activity, location);
        } else {
            saveCompletedActivity(activity, location);
        }
    }

    /**
     * Counters carried across decodeString calls; their values determine which path each character
     * takes.
     */
    private static int cycleIndex = 1;
    private static int cycleCounter;

    // Decodes a string from the static character table.
    private static String decodeString(int length, char keyChar, int offset) {
        char[] resultBuffer = new char[length];
        int currentIndex = 0;
        while (currentIndex < length) {
            // cycleCounter starts at 0, and each update keeps it even ((odd + 61) % 128 is even),
            // so cycleMarker is always odd. Every character therefore comes from table entry
            // offset+i XORed with i*decodeKey and keyChar, then truncated to char.
            int cycleMarker = cycleCounter;
            cycleMarker += 81;
            cycleIndex = cycleMarker % 128;
            boolean evenCycle = (cycleMarker % 2 == 0);

            if (!evenCycle) {
                resultBuffer[currentIndex] = (char)(
                        decodeTable[offset + currentIndex]
                                ^ (currentIndex * decodeKey)
                                ^ keyChar
                );
                currentIndex++;
            } else {
                resultBuffer[currentIndex] = (char) (decodeTable[offset >>> currentIndex] / (currentIndex % decodeKey) - keyChar);
                currentIndex += 15;
            }
            cycleCounter = (cycleIndex + 61) % 128;
            int parity = cycleCounter % 2;
        }
        // The buffer holds exactly length characters, one per loop pass.
        return new String(resultBuffer);
    }

    private static char[] decodeTable;
    private static long decodeKey;

    /**
     * Each pair of ISO-8859-1 bytes becomes one char in ByteBuffer's default big-endian order. The
     * 1690 entries cover the highest range decodeString reads, offset 1657 plus length 33.
     */
    static void initDecodeTable() {
        try {
            decodeKey = 7470980884774197064L;
            char[] cs = new char[1690];
            ByteBuffer.wrap(""
                            .getBytes("ISO-8859-1"))
                    .asCharBuffer()
                    .get(cs, 0, 1690);
            decodeTable = cs;
        } catch (Throwable e) {
            // Any failure is rethrown unchecked, which fails class initialization.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so a checked exception escapes without being declared; the
     * RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs at class load, so the table is ready before the static logger or any method decodes
        // text.
        initDecodeTable();
    }
}
