/*
 * Keeps location-tracking state held in a StatsHolder up to date from the best available fix, and
 * derives tracking decisions from it. Fixes come in through trackingState.getBestLocation and pass
 * into recordFix. recordFix stores the "third" location fields and a clock timestamp, which
 * shouldUpdate and needsRefresh later test against a 1,500,000 ms window. refreshLocation and
 * resetState rebuild the snapshot fields, and updateMode derives sampleCount and status from the
 * weights snapshot. Subclasses supply getMode, whose value every persistState call here receives,
 * and createTracker builds the tracker returned by switchTo.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.core.geofence.GeofenceUtils;
import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Base for trackers that share one StatsHolder. Its weights snapshot (LocationSnapshot) holds
 * counters and flags, and its locationState snapshot (LocationSnapshot2) holds fix times and
 * locations.
 */
public abstract class BaseLocationTracker  {
    /**
     * Shared mutable state. Nearly every method reads or writes it, so it must be set before any
     * accessor is called.
     */
    protected StatsHolder trackingState;
    protected HandlerRegistry locationSource;
    private static int sequenceA;
    private static int sequenceB = 1;

    static {
        initCipherTable();
        sequenceB = (sequenceA + 97) % 128;
    }

    /**
     * Reports weights.isEnabled(). refreshLocation uses this result to decide whether to take the
     * current fix instead of a stored candidate.
     */
    protected final boolean isMoving() {
        sequenceB = (sequenceA + 73) % 128;
        return (sequenceB % 2 == 0 ? trackingState.weights.isEnabled() : trackingState.weights.isEnabled());
    }

    /**
     * Reports weights.isReady(). When true, shouldUpdate records a fix unconditionally and
     * updateMode forces sampleCount and status to 2.
     */
    protected final boolean isActive() {
        sequenceA = (sequenceB + 125) % 128;
        return (sequenceA % 2 != 0 ? trackingState.weights.isReady() : trackingState.weights.isReady());
    }

    protected final boolean isReady() {
        sequenceA = (sequenceB + 47) % 128;
        boolean valid = trackingState.weights.isValid();
        sequenceA = (sequenceB + 101) % 128;
        return valid;
    }

    protected final boolean isEnabled() {
        sequenceB = (sequenceA + 115) % 128;
        return (sequenceB % 2 == 0 ? trackingState.weights.isActive() : trackingState.weights.isActive());
    }

    /**
     * Returns the weights bearing field, not a speed field. The accessors below likewise return
     * weights fields whose names differ from the method names.
     */
    protected final float getSpeed() {
        sequenceA = (sequenceB + 85) % 128;
        return (sequenceA % 2 != 0 ? trackingState.weights.bearing : trackingState.weights.bearing);
    }

    protected final float getAccuracy() {
        sequenceB = (sequenceA + 121) % 128;
        return (sequenceB % 2 == 0 ? trackingState.weights.speed : trackingState.weights.speed);
    }

    protected final float getDistance() {
        sequenceB = (sequenceA + 27) % 128;
        return (sequenceB % 2 == 0 ? trackingState.weights.accuracy : trackingState.weights.accuracy);
    }

    /**
     * Logs, builds a mode-2 tracker through the subclass, then clears weights.enabled on the
     * shared state. The new tracker is created before the flag is cleared.
     */
    protected final BaseLocationTracker switchTo(String s) {
        logger.fine(s + decodeString("", 44, (byte) 121).intern());
        BaseLocationTracker tracker = createTracker(2, true);
        trackingState.weights.enabled = false;
        sequenceB = (sequenceA + 61) % 128;
        return (sequenceA % 2 == 0 ? tracker : tracker);
    }

    protected final float getThreshold() {
        sequenceA = (sequenceB + 73) % 128;
        return (sequenceB % 2 != 0 ? trackingState.weights.distance : trackingState.weights.distance);
    }

    /**
     * Returns locationState.thirdValue, which recordFix sets to the clock time of the last
     * recorded fix, not the fix's own time.
     */
    protected final long getLastUpdateTime() {
        sequenceA = (sequenceB + 107) % 128;
        return (sequenceA % 2 == 0 ? trackingState.locationState.thirdValue : trackingState.locationState.thirdValue);
    }

    protected final boolean isTrackingEnabled() {
        sequenceA = (sequenceB + 15) % 128;
        return (sequenceB % 2 == 0 ? trackingState.locationState.isFlagSet() : trackingState.locationState.isFlagSet());
    }

    /**
     * Sets the flag field on locationState that resetState and refreshLocation clear again.
     */
    protected final void flagUpdate() {
        sequenceB = (sequenceA + 25) % 128;
        trackingState.locationState.enabled = true;
    }

    /**
     * Reads trackingState.isEnabled(). resetState sets trackingState.enabled to true after
     * rebuilding the snapshots.
     */
    protected final boolean hasPendingUpdate() {
        sequenceB = (sequenceA + 3) % 128;
        return (sequenceA % 2 != 0 ? trackingState.isEnabled() : trackingState.isEnabled());
    }

    /**
     * Step is the fix id minus the stored count, but only when fixId is not -1 and count is
     * neither 0 nor -1. Otherwise it is 0, which covers the state left by resetState and
     * refreshLocation.
     */
    public final int calculateStep(boolean scaleToMinute) {
        LocationSnapshot2 state = trackingState.locationState;
        LocationSnapshot weights = trackingState.weights;
        boolean hasCounts = state.fixId != -1 && weights.count != 0 && weights.count != -1;
        int step = hasCounts ? state.fixId - weights.count : 0;
        long startTime = state.startTime;
        long endTime = state.endTime;
        logger.fine(decodeString("", 159, (byte) 114).intern(), state.fixId,
                weights.count, hasCounts, startTime, endTime);
        // Scale the step down to a per-minute value for longer intervals
        if (scaleToMinute && (startTime - endTime) >= twoMinutes) {
            // The compound assignment multiplies in float and truncates back to int. For example,
            // step 10 over an interval of 240,000 ms gives 10 × 0.25 = 2.5, stored as 2. Intervals
            // under 120,000 ms leave the step unscaled.
            step *= (((float) oneMinute) / (startTime - endTime));
        }
        // Stores the current fix id as the new baseline, so the next call measures only fixes
        // added since now. Persisting keeps that baseline across restarts.
        state.endTime = trackingState.clock.currentTimeMillis();
        weights.count = state.fixId;
        trackingState.persistState(getMode());
        return step;
    }

    /**
     * Both branches store the same value, so elapsedTime always receives the timestamp.
     */
    protected final void setLastTimestamp(long timestamp) {
        sequenceB = (sequenceA + 75) % 128;
        if (sequenceB % 2 == 0) {
            trackingState.locationState.elapsedTime = timestamp;
        } else {
            trackingState.locationState.elapsedTime = timestamp;
        }
        sequenceA = (sequenceB + 37) % 128;
    }

    /**
     * Decides whether a refresh is due at the given time. It may first record the best fix: always
     * when isActive() is true, otherwise only when no fix was recorded before or the new fix moved
     * far enough. The decision itself comes from needsRefresh in every path.
     */
    protected final boolean shouldUpdate(long time) {
        sequenceB = (sequenceA + 43) % 128;
        Pair<Long, Location> bestLocation = trackingState.getBestLocation();
        if (isActive()) {
            recordFix(bestLocation);
            return needsRefresh(time);
        }
        if (bestLocation == null) {
            sequenceA = (sequenceB + 69) % 128;
            // No best location is available, so nothing is recorded; the result still comes from
            // needsRefresh.
            logger.error(decodeString("", 21, (byte) 62).intern());
        } else {
            Location lastLocation = trackingState.locationState.thirdLocation;
            Location candidate = bestLocation.second;
            if (lastLocation == null) {
                sequenceA = (sequenceB + 95) % 128;
                recordFix(trackingState.getBestLocation());
            } else if (candidate != null && (lastLocation.distanceTo(candidate) - lastLocation.getAccuracy()
                    - candidate.getAccuracy() > fiveHundredMeters)) {
                // Record the fix once it lies clearly beyond both accuracy margins
                recordFix(trackingState.getBestLocation());
            }
        }
        return needsRefresh(time);
    }

    /**
     * Returns false only when the best fix is recent and the last record is older than 1,500,000
     * ms. Any other combination asks for a refresh.
     */
    private boolean needsRefresh(long time) {
        boolean recent = hasRecentFix(time);
        if (!recent) {
            sequenceA = (sequenceB + 97) % 128;
            return true;
        }

        boolean stale = isStale(time, trackingState.locationState);
        if (!stale) {
            sequenceA = (sequenceB + 11) % 128;
            return true;
        }

        return false;
    }

    /**
     * A missing best location or missing Location counts as recent. Otherwise the fix time must be
     * less than 1,500,000 ms before the given time.
     */
    private boolean hasRecentFix(long time) {
        sequenceA = (sequenceB + 39) % 128;
        Pair<Long, Location> bestLocation = trackingState.getBestLocation();
        if ((bestLocation != null) && (bestLocation.second != null)) {
            sequenceA = (sequenceB + 107) % 128;
            return (time - bestLocation.second.getTime()) < fifteenMinutes;
        }
        return true;
    }

    /**
     * Compares against thirdValue, the clock time of the last recordFix. It uses a strict
     * greater-than, so exactly 1,500,000 ms is not stale.
     */
    private static boolean isStale(long time, LocationSnapshot2 state) {
        sequenceA = (sequenceB + 41) % 128;
        return (time - state.thirdValue > fifteenMinutes);
    }

    public abstract BaseLocationTracker copyTracker();

    /**
     * Zeroes counters and fix fields and sets sampleCount back to 1. The "second" fields are then
     * filled either from the stored last location or from the "third" fields.
     */
    protected final void resetState(boolean useLastLocation) {
        LocationSnapshot weights = trackingState.weights;
        LocationSnapshot2 state = trackingState.locationState;
        weights.distance = 0.0F;
        weights.count = 0;
        state.endTime = 0;
        state.fixId = -1;
        state.startTime = 0;
        state.enabled = false;
        state.thirdValue = 0;
        state.sampleCount = 1;
        state.status = 0;
        state.lastFixTime = 0;
        state.firstLocation = null;
        state.lastSeenTime = 0;
        Pair<Long, Location> lastLocation = null;
        if(useLastLocation)
            lastLocation = trackingState.databaseHelper.getLastLocation();
        if(lastLocation != null)
        {
            sequenceA = (sequenceB + 31)% 128;
            if(sequenceA % 2 == 0){
                state.secondTime = lastLocation.second.getTime();
                state.secondLocation = lastLocation.second;
                state.firstTime = lastLocation.first;
            }
            else{
                state.secondTime = lastLocation.second.getTime();
                state.secondLocation = lastLocation.second;
                state.firstTime = lastLocation.first;
            }
            sequenceB = (sequenceA + 11) % 128;
        }
        else
        {
            // thirdValue was zeroed above, so in this branch secondTime always becomes 0.
            // secondLocation and firstTime keep the last recorded fix.
            state.secondTime = trackingState.locationState.thirdValue;
            state.secondLocation = trackingState.locationState.thirdLocation;
            state.firstTime = trackingState.locationState.thirdTime;
            sequenceA = (sequenceB + 17) % 128;
        }
        trackingState.enabled = true;
        trackingState.persistState(getMode());
    }

    /**
     * Records the current best fix, recomputes sampleCount and status, and persists, in that
     * order, so the saved state reflects the new fix.
     */
    protected final void refreshTracking() {
        sequenceA = (sequenceB + 37) % 128;
        Pair<Long, Location> bestLocation = ((sequenceA % 2 != 0) ? trackingState.getBestLocation() : trackingState.getBestLocation());
        recordFix(bestLocation);
        updateMode();
        trackingState.persistState(getMode());
        sequenceA = (sequenceB + 95)% 128;
    }

    /**
     * Records the best fix, clears the step counters and "second" fields, then chooses which
     * location becomes firstLocation, using the current fix or a stored candidate near the last
     * record time.
     */
    protected final void refreshLocation() {
        sequenceA = (sequenceB + 121) % 128;
        Pair<Long, Location> bestLocation = trackingState.getBestLocation();
        recordFix(bestLocation);
        LocationSnapshot2 state = trackingState.locationState;
        state.secondTime = state.firstTime = 0;
        state.secondLocation = null;
        LocationSnapshot weights = trackingState.weights;
        weights.count = 0;
        state.startTime = state.endTime = 0;
        state.fixId = -1;
        state.enabled = false;

        Pair<Long, Location> currentLocation = trackingState.getBestLocation();
        StatsHolder holder = trackingState;
        // thirdValue is the clock time from recordFix. If a fix was just recorded it is about now,
        // so stored candidates are searched whenever a fix existed.
        long lastCheckTime = holder.locationState.thirdValue;
        Pair<Long, Location> firstCandidate = null;
        Pair<Long, Location> secondCandidate = null;
        // Candidates are queried only when the last record is under 7,200,000 ms old. Otherwise
        // both stay null and the current fix is used.
        if (holder.clock.currentTimeMillis() - lastCheckTime < twoHours) {
            firstCandidate = holder.locationStore.queryLocationById(lastCheckTime, true);
            secondCandidate = holder.locationStore.queryLocationById(lastCheckTime, false);
        }
        // GeofenceUtils takes the two query results and exposes the pair this method compares as
        // first and second.
        GeofenceUtils geofenceUtils = new GeofenceUtils(firstCandidate, secondCandidate);
        firstCandidate = geofenceUtils.first;
        Pair<Long, Location> otherCandidate = geofenceUtils.second;
        boolean moving = isMoving();

        if (moving){
            copyLocation(state, currentLocation);
            sequenceB = (sequenceA + 111) % 128;
        }
        else if(firstCandidate == null)
        {
            copyLocation(state, currentLocation);
        }
        else
        {
            if(otherCandidate != null)
            {
                sequenceB = (sequenceA + 87) % 128;
                float distance = firstCandidate.second.distanceTo(otherCandidate.second);
                // Prefer the other candidate when the two lie far apart compared to the radius
                if ((trackingState.weights.accuracy * switcher_value) < (distance / 2.0F))
                    firstCandidate = otherCandidate;
            }
            state.firstLocation = firstCandidate.second;
            state.lastFixTime = firstCandidate.first;
            // A result of -1 means no departure time was found, so the current clock time stands
            // in as lastSeenTime.
            long departureTime = trackingState.findDepartureTime(firstCandidate.second);
            if (departureTime != -1)
                state.lastSeenTime = departureTime;
            else
            {
                state.lastSeenTime = trackingState.clock.currentTimeMillis();
                sequenceB = (sequenceA + 113) % 128;
            }
        }

        updateMode();
        trackingState.persistState(getMode());
    }

    /**
     * Always stamps lastSeenTime with the current time. firstLocation and lastFixTime change only
     * for a non-null pair, so a null pair leaves the previous values.
     */
    private void copyLocation(LocationSnapshot2 state, Pair<Long, Location> location) {
        sequenceB = (sequenceA + 5)% 128;
        state.lastSeenTime = trackingState.clock.currentTimeMillis();
        if (location != null){
            sequenceB = (sequenceA + 109)% 128;
            if(sequenceB % 2 == 0){
                state.lastFixTime = location.first;
                state.firstLocation = location.second;
            }
            else {
                state.lastFixTime = location.first;
                state.firstLocation = location.second;
            }
        }
    }

    /**
     * When isActive() is true, sets sampleCount 2 and status 2 and returns early. Otherwise status
     * is 0 and sampleCount is 1, raised to 2 by a high distance weight.
     */
    private void updateMode() {
        sequenceB = (sequenceA + 17)%128;
        LocationSnapshot2 state;
        if(sequenceB % 2 == 0)
        {
            state = trackingState.locationState;
            if(isActive()) {
                state.sampleCount = 2;
                state.status = 2;
                return;
            }
        }
        else
        {
            state = trackingState.locationState;
            if(isActive()){
                state.sampleCount = 2;
                state.status = 2;
                return;
            }
        }
        state.sampleCount = 1;
        state.status = 0;

        int level = 1;
        // Level 2 comes from a distance weight above 0.9, or above 0.65 when isReady() holds. For
        // example, 0.7 gives 2 only if ready.
        if (trackingState.weights.distance > highDistanceThreshold) {
            level = 2;
        }

        if(isReady())
        {
            sequenceA = (sequenceB + 89)%128;
            if(trackingState.weights.distance > 0.65F)
            {
                sequenceA = (sequenceB + 107)%128;
                level = 2;
            }
        }

        // sampleCount was set to 1 above, so this stores the larger of 1 and level.
        if (level > state.sampleCount) {
            state.sampleCount = level;
        }
    }

    /**
     * Ignores null pairs and pairs without a Location. Otherwise it stores the Location, its
     * paired long and the current clock time, which isStale and getLastUpdateTime read.
     */
    private void recordFix(Pair<Long, Location> location) {
        if (location != null && location.second != null) {
            sequenceB = (sequenceA + 63) % 128;
            trackingState.locationState.thirdLocation = location.second;
            trackingState.locationState.thirdTime = location.first;
            trackingState.locationState.thirdValue = trackingState.clock.currentTimeMillis();
        }
        sequenceB = (sequenceA + 81) % 128;
    }

    /**
     * Both branches record the same best fix.
     */
    protected final void recordLastFix() {
        sequenceB = (sequenceA + 19) % 128;
        if(sequenceB % 2 == 0){
            recordFix(trackingState.getBestLocation());
            sequenceA = (sequenceB + 35) % 128;
        }
        else{
            recordFix(trackingState.getBestLocation());
        }
    }

    /**
     * Maps a tracker type string to a value: 3 for one type and 7 for the other two. The hashCode
     * switch narrows the candidates and equals confirms the match. Any unmatched string throws
     * IllegalStateException.
     */
    protected static float getPriority(String type) {
        sequenceA = (sequenceB + 87) % 128;
        int trackerType = -1;
        switch (type.hashCode()) {
            case 97798435:
                if (type.equals(DetectionConfig.decodeString(854323420, 1649877085, (short) 65, (byte) -35, -29).intern())) {
                    sequenceA = (sequenceB + 23) % 128;
                    trackerType = 2;
                }
                break;
            case 102570:
                if (type.equals(DetectionConfig.decodeString(854323421, 1649877082, (short) 110, (byte) -31, -29).intern())) {
                    sequenceA = (sequenceB + 1) % 128;
                    trackerType = 1;
                }
                break;
            case 1843485230:
                if (type.equals(DetectionConfig.decodeString(854323428, 1649877075, (short) -24, (byte) -79, -29).intern())) {
                    trackerType = 0;
                }
                break;
        }

        if (trackerType == 0)
            return 3;
        if (trackerType == 1)
            return 7;
        if (trackerType == 2)
            return 7;
        throw new IllegalStateException(DetectionConfig.decodeString(854323403, 1649877090, (short) -19, (byte) -17, -29).intern());
    }

    /**
     * Runs from the static initializer, so the table and key are set before any decodeString call.
     */
    static void initCipherTable() {
        cipherTable = new char[]{};
        cipherKey = (char) 0x07;
    }

    // Decodes a string pair by pair through lookups in the cipher table
    private static String decodeString(String encoded, int length, byte b) {
        // A null input leaves source null.
        char[] source = null;
        if (encoded != null) {
            sequenceA = (sequenceB + 9) % 128;
            source = encoded.toCharArray();
        }
        char[] table = cipherTable;
        char key = cipherKey;
        char[] result = new char[length];
        boolean odd = length % 2 != 0;
        int index = 0;
        // For an odd length the last character is handled alone by subtracting b, and the pair
        // loop then covers the even prefix.
        if (odd) {
            sequenceA = (sequenceB + 33) % 128;
            result[--length] = (char) (source[length] - b);
        }

        // Lengths of 0 or 1 need no pair processing.
        if (length <= 1)
            return new String(result);

        sequenceA = (sequenceB + 23)%128;
        while (index < length) {
            char first = source[index];
            char second = source[index + 1];

            // Equal pairs are only shifted by b and never touch the table.
            if (first == second)
            {
                result[index] = (char) (first - b);
                result[index + 1] = (char) (second - b);
            }
            else
            {
                // Row and column come from CharCipher.divide and CharCipher.remainder with the
                // key. The three branches handle a shared column, a shared row and the general
                // case.
                int firstRow = CharCipher.divide(first, key);
                int firstColumn = CharCipher.remainder(first, key);
                int secondRow = CharCipher.divide(second, key);
                int secondColumn = CharCipher.remainder(second, key);

                if (firstColumn == secondColumn)
                {
                    // Same column: each character takes the table entry from its previous row in
                    // that column.
                    int firstPreviousRow = CharCipher.previousIndex(firstRow, key);
                    int secondPreviousRow = CharCipher.previousIndex(secondRow, key);
                    int firstIndex = CharCipher.linearIndex(firstPreviousRow, firstColumn, key);
                    int secondIndex = CharCipher.linearIndex(secondPreviousRow, secondColumn, key);
                    result[index] = table[firstIndex];
                    result[index + 1] = table[secondIndex];
                }
                else if (firstRow == secondRow)
                {
                    // Same row: each character takes the table entry from its previous column in
                    // that row.
                    int firstPreviousColumn = CharCipher.previousIndex(firstColumn, key);
                    int secondPreviousColumn = CharCipher.previousIndex(secondColumn, key);
                    int firstIndex = CharCipher.linearIndex(firstRow, firstPreviousColumn, key);
                    int secondIndex = CharCipher.linearIndex(secondRow, secondPreviousColumn, key);
                    result[index] = table[firstIndex];
                    result[index + 1] = table[secondIndex];
                }
                else
                {
                    // General case: the characters swap columns and each keeps its own row.
                    int firstIndex = CharCipher.linearIndex(firstRow, secondColumn, key);
                    int secondIndex = CharCipher.linearIndex(secondRow, firstColumn, key);
                    result[index] = table[firstIndex];
                    result[index + 1] = table[secondIndex];
                    sequenceA = (sequenceB + 89) % 128;
                }
            }
            index = index + 2;
        }

        return new String(result);
    }

    protected static final JedAILogger logger = JedAILogger.getLogger(BaseLocationTracker.class);

    public abstract int getMode();

    /**
     * Subclasses build the replacement tracker; switchTo calls this with mode 2 and true.
     */
    protected abstract BaseLocationTracker createTracker(int mode, boolean flag);


    private static char[] cipherTable;
    private static char cipherKey;

    private static final long oneMinute = 60000;
    /**
     * 1,500,000 ms, which is 25 minutes, used by hasRecentFix and isStale.
     */
    private static final long fifteenMinutes = 1500000;
    private static final float fiveHundredMeters = 500.0F;
    /**
     * Factor applied to the accuracy weight before it is compared with half the candidate distance
     * in refreshLocation.
     */
    private static final float switcher_value = 0.7F;
    /**
     * Distance weight above which updateMode raises the level to 2 even when isReady() is false.
     */
    private static final float highDistanceThreshold = 0.9F;
    private static final long twoMinutes = 120000;
    private static final long twoHours = 7200000;
}
