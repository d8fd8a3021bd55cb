/*
 * Tracks one ongoing activity per named source, each held in its own PreferenceStore, and picks
 * the entry that counts by stored priority and then by stored time. recordActivity registers a
 * source on first use and saves its state. When the best entry's priority rises above the previous
 * best's, it closes the previous best's activity and restarts that entry from now. finishActivity
 * closes the best entry and, for mode 4, flags the record for discard when no stored location
 * strayed from the start; it then deletes the entry and restarts the next best. Both return an
 * ActivityResult, and the entries map must stay in step with the stored key set, since the
 * constructor rebuilds the map from that set.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the ongoing activity entry of each source in preferences and turns their changes into activity records.
 */

@Singleton
public class ActivityLocationTracker {
    /**
     * Read only by decodeString and filled once by the static initializer.
     */
    private static char[] charTable;
    private static long xorKey;
    private static final JedAILogger LOG;

    static {
        // Runs first so the table is ready before any method builds log text.
        initCharTable();
        LOG = JedAILogger.getLogger(ActivityLocationTracker.class);
    }

    private final SystemTime time;
    private final TripRepository locationStore;
    private final LocationRecorder locationReader;
    private final PairedDeviceStore preferenceStore;
    /**
     * Maps each source key to that source's stored state. It is filled from the stored key set at
     * construction and by recordActivity, and entries are removed by finishActivity. It is a plain
     * HashMap with no locking here.
     */
    private final Map<String, PreferenceStore> entries = new HashMap<>();

    @Inject
    public ActivityLocationTracker(
            SystemTime time,
            TripRepository locationStore,
            LocationRecorder locationReader,
            PairedDeviceStore preferenceStore) {
        this.time = time;
        this.locationStore = locationStore;
        this.locationReader = locationReader;
        this.preferenceStore = preferenceStore;
        // Runs last because it reads preferenceStore, which must already be assigned.
        loadEntries();
    }

    private void loadEntries() {
        // The returned set is copied because a set obtained from SharedPreferences must not be
        // modified by the caller. A missing set yields an empty one, so no entries are loaded.
        Set<String> keys = new HashSet<>(preferenceStore.prefs.getStringSet(PairedDeviceStore.decodeString("")
                .intern(), new HashSet<>()));
        LOG.info(decodeString(0, '\ue85e', 31).intern(), TextUtils.join(decodeString(31, '\u3a0c', 1).intern(), keys));
        for (String key : keys) {
            entries.put(key, new PreferenceStore(preferenceStore.context, key));
        }
    }

    public final ActivityResult recordActivity(
            int ride,
            long currentTime,
            long locationId,
            String from,
            int priority,
            int inVehicle,
            int inCarConf,
            long activityId) {

        LOG.fine(decodeString(32, '\0', 150).intern(), ride, inVehicle, inCarConf, locationId, currentTime, activityId);
        // Local-time variant of the event time, e.g. currentTime 1000 with an offset of 3600 gives
        // 4600. Both values are stored and put into records.
        long currentTimeAdjusted = currentTime + time.getCurrentTimezoneOffset();

        // The first event from an unknown source registers it: its key is added to a copy of the
        // stored set, which is applied asynchronously, and a new store is cached so later calls
        // skip this branch.
        PreferenceStore entryPrefs = entries.get(from);
        if (entryPrefs == null) {
            Set<String> keys = new HashSet<>(preferenceStore.prefs.getStringSet(PairedDeviceStore.decodeString("")
                    .intern(), new HashSet<>()));
            keys.add(from);
            preferenceStore.prefs.edit()
                    .putStringSet(PairedDeviceStore.decodeString("")
                    .intern(), keys).apply();
            PairedDeviceStore.LOG.fine(PairedDeviceStore.decodeString("")
                    .intern(), from, TextUtils.join(PairedDeviceStore.decodeString("").intern(), keys));
            entryPrefs = new PreferenceStore(preferenceStore.context, from);
            entries.put(from, entryPrefs);
        }

        ActivityRecord started = null;
        ActivityRecord finished = null;
        String finishedKey = null;

        // If isCacheValid accepts the event, only the times are refreshed. The result then carries
        // no records, just the source key as second name.
        if (entryPrefs.isCacheValid(ride, currentTime, activityId)) {
            LOG.fine(decodeString(182, '\0', 73).intern(), ActivityEvent.activityToString(ride), activityId);
            entryPrefs.saveTimes(currentTime, activityId);
            return new ActivityResult(finished, finishedKey, started, from);
        } else {
            // The best entry is taken before this source's config is overwritten, so it reflects
            // the state before the event. It is never null here because the source was just put in
            // entries.
            PreferenceStore otherEntry = getBestEntry();
            entryPrefs.saveTimes(currentTime, activityId);
            entryPrefs.saveConfig(priority, ride, currentTime, currentTimeAdjusted, inVehicle, inCarConf, locationId);

            // With a single entry there is no rival, so the event goes straight to starting a new
            // record below.
            if (entries.size() > 1) {
                PreferenceStore newBest = getBestEntry();
                LOG.fine(decodeString(255, '\0', 85).intern(),
                        otherEntry.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                        newBest.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1));
                // Only a strict rise in priority over the previous best ends that entry's
                // activity. An equal or lower value returns with no records.
                if (newBest.prefs.getInt(PreferenceStore.decodeString(15, 28, '\u2df4').intern(), 0)
                        > otherEntry.prefs.getInt(PreferenceStore.decodeString(15, 28, '\u2df4').intern(), 0)) {


                    // remember the other log
                    finished = new ActivityRecord(0L,
                            otherEntry.prefs.getLong(PreferenceStore.decodeString(66, 23, '\u8ca5').intern(), 0L),
                            otherEntry.prefs.getLong(PreferenceStore.decodeString(89, 29, '\0').intern(), 0L),
                            currentTime, currentTimeAdjusted,
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                            otherEntry.prefs.getLong(PreferenceStore.decodeString(188, 30, '\u8bb1').intern(), 0L),
                            locationId,
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(118, 34, '\0').intern(), 0),
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0),
                            ActivityRecord.mapFlag(
                                    otherEntry.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                                    otherEntry.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0)),
                            0, 0, 0, false);
                    // The closed record was built from otherEntry's stored values before
                    // saveConfig below rewrites them, so it spans from the old start to now at
                    // locationId.
                    finishedKey = otherEntry.keySuffix;

                    //save new log start
                    otherEntry.saveConfig(
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(15, 28, '\u2df4').intern(), 0),
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                            currentTime, currentTimeAdjusted,
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(118, 34, '\0').intern(), 0),
                            otherEntry.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0),
                            locationId);
                } else {
                    LOG.fine(decodeString(340, '\0', 57).intern());
                    return new ActivityResult(finished, finishedKey, started, from);
                }
            }

            // The new record starts now at locationId, with end time, end location and id all 0,
            // left open for a later finish.
            started = new ActivityRecord(
                    0L,
                    currentTime,
                    currentTimeAdjusted,
                    0L,
                    0L,
                    ride,
                    locationId,
                    0L,
                    inVehicle,
                    inCarConf,
                    ActivityRecord.mapFlag(ride, inCarConf),
                    0,
                    0,
                    0,
                    false);
            return new ActivityResult(finished, finishedKey, started, from);
        }


    }

    /**
     * Closes the best entry's activity at currentTime and locationId, but only if its stored mode
     * equals ride.
     */
    public final ActivityResult finishActivity(int ride, long currentTime,
                                               long locationId, String from,
                                               float radius,
                                               float bigRadius,
                                               float bigRadiusMaxAccuracy,
                                               float startAccuracyLimit) {

        LOG.fine(decodeString(397, '\0', 164).intern(), ride, locationId, currentTime, radius, bigRadius);
        PreferenceStore entryPrefs = getBestEntry();
        // With no tracked entries, all four result fields are null.
        if (entryPrefs == null) {
            LOG.fine(decodeString(561, '\0', 49).intern());
            return new ActivityResult(null, null, null, null);
        }

        int mode = entryPrefs.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1);
        if (ride != mode) {
            LOG.fine(decodeString(610, '\0', 92).intern(), mode, ride);


            // The entry removed here is the one for from, not the best entry, and only if it
            // exists; the best entry stays.
            PreferenceStore current = entries.get(from);
            if (current != null) {
                entries.remove(current.keySuffix);
                preferenceStore.removePairedDevice(current);
            }
            return new ActivityResult(null, null, null, null);
        }

        // The id and distance stay 0 in the closed record, while inVehicle and inCarConf are
        // reassigned from the stored values further down.
        long activityId = 0;
        int inVehicle = 0;
        int inCarConf = 0;


        // The start values are read now, while the entry is still tracked; it is removed further
        // down.
        long startLocation = entryPrefs.prefs.getLong(PreferenceStore.decodeString(188, 30, '\u8bb1').intern(), 0L);
        long startTime = entryPrefs.prefs.getLong(PreferenceStore.decodeString(66, 23, '\u8ca5').intern(), 0L);
        long startTimeAdj = entryPrefs.prefs.getLong(PreferenceStore.decodeString(89, 29, '\0').intern(), 0L);

        long currentTimeAdjusted = currentTime + time.getCurrentTimezoneOffset();

        boolean discard = false;


        {
            // Each lookup opens a readable database. A missing location yields null, which falls
            // back to coordinates 0,0.
            Location start = LocationRecorder.loadLocation(locationReader.databaseHelper.openReadable(), startLocation);
            Location finish = LocationRecorder.loadLocation(locationReader.databaseHelper.openReadable(), locationId);

            double startLat = start == null ? 0 : start.getLatitude();
            double startLon = start == null ? 0 : start.getLongitude();
            double finishLat = finish == null ? 0 : finish.getLatitude();
            double finishLon = finish == null ? 0 : finish.getLongitude();

            Point startPoint = new Point(startLat, startLon);
            Point finishPoint = new Point(finishLat, finishLon);
            // Only mode 4 gets the movement check. If no later stored location lies beyond
            // bigRadius of the first, the record is still returned but flagged for discard.
            if (ride == 4) {
                if (!hasNearbyLocation(
                        startTime,
                        currentTime,
                        startLocation,
                        locationId,
                        startPoint,
                        finishPoint,
                        radius,
                        bigRadius,
                        bigRadiusMaxAccuracy,
                        startAccuracyLimit)) {
                    LOG.info(decodeString(702, '\u1670', 149).intern(), startLocation, locationId);
                    discard = true;
                }
            }
        }

        inVehicle = entryPrefs.prefs.getInt(PreferenceStore.decodeString(118, 34, '\0').intern(), 0);
        inCarConf = entryPrefs.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0);

        // simpleFlag is derived from ride and the stored flag, nSteps is read from the entry, and
        // distance is left at 0.
        int simpleFlag = ActivityRecord.mapFlag(ride, entryPrefs.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0));
        int nSteps = entryPrefs.prefs.getInt(PreferenceStore.decodeString(218, 23, '\u3d64').intern(), 0);
        int distance = 0;

        ActivityRecord finished = new ActivityRecord(activityId, startTime, startTimeAdj, currentTime, currentTimeAdjusted, ride, startLocation, locationId, inVehicle, inCarConf, simpleFlag, nSteps, distance, 0, discard);

        // The key is captured before removal so the caller can match the closed record to its
        // source. Removing from both the map and the store keeps the two in step.
        String finishedKey = entryPrefs.keySuffix;
        entries.remove(entryPrefs.keySuffix);
        preferenceStore.removePairedDevice(entryPrefs);

        // The next best entry, if any, continues from this moment. Its stored priority, mode and
        // flags are passed back unchanged together with the finish time and location.
        entryPrefs = getBestEntry();
        if (entryPrefs != null) {
            entryPrefs.saveConfig(
                    entryPrefs.prefs.getInt(PreferenceStore.decodeString(15, 28, '\u2df4').intern(), 0),
                    entryPrefs.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                    currentTime, currentTimeAdjusted,
                    entryPrefs.prefs.getInt(PreferenceStore.decodeString(118, 34, '\0').intern(), 0),
                    entryPrefs.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0),
                    locationId);
        }

        // The second pair is the ongoing record of that next entry, or null and null when no
        // entries remain.
        return new ActivityResult(finished, finishedKey, buildActivity(entryPrefs), entryPrefs == null ? null : entryPrefs.keySuffix);

    }

    /**
     * Rebuilds an entry's ongoing record from its stored values, with end time, end location, id,
     * distance and the last count field set to 0 and discard false. A null entry gives null.
     */
    public static Activity buildActivity(PreferenceStore entryPrefs) {
        if (entryPrefs == null) {
            return null;
        }

        long activityId = 0;
        int simpleFlag = ActivityRecord.mapFlag(
                entryPrefs.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                entryPrefs.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0));
        int nSteps = entryPrefs.prefs.getInt(PreferenceStore.decodeString(218, 23, '\u3d64').intern(), 0);
        boolean discard = false;
        long startTime = entryPrefs.prefs.getLong(PreferenceStore.decodeString(66, 23, '\u8ca5').intern(), 0L);
        long startTimeAdj = entryPrefs.prefs.getLong(PreferenceStore.decodeString(89, 29, '\0').intern(), 0L);
        long startLocation = entryPrefs.prefs.getLong(PreferenceStore.decodeString(188, 30, '\u8bb1').intern(), 0L);

        return new ActivityRecord(activityId, startTime, startTimeAdj, 0L, 0L,
                entryPrefs.prefs.getInt(PreferenceStore.decodeString(43, 23, 'r').intern(), 1),
                startLocation,
                0L,
                entryPrefs.prefs.getInt(PreferenceStore.decodeString(118, 34, '\0').intern(), 0),
                entryPrefs.prefs.getInt(PreferenceStore.decodeString(152, 36, '\0').intern(), 0),
                simpleFlag, nSteps, 0, 0, discard);
    }

    /**
     * Picks the entry with the highest stored priority, and ties go to the smaller stored
     * timestamp, the same value finishActivity reads as start time. For example, priorities 5 and
     * 2 pick 5, and two entries at 3 with timestamps 50 and 100 pick 50. Returns null when there
     * are no entries.
     */
    public final PreferenceStore getBestEntry() {
        if (entries.isEmpty()) {
            return null;
        }
        // A lone entry is returned without reading its preferences.
        if (entries.size() == 1) {
            return entries.get(entries.keySet().toArray()[0]);
        } else {
            List<RankedEntry> list = new ArrayList<>();
            for (Map.Entry<String, PreferenceStore> entry : entries.entrySet()) {
                list.add(new RankedEntry(
                        entry.getKey(),
                        entry.getValue().prefs.getInt(PreferenceStore.decodeString(15, 28, '\u2df4').intern(), 0),
                        entry.getValue().prefs.getLong(PreferenceStore.decodeString(66, 23, '\u8ca5').intern(), 0L)));
            }
            // Sorts by descending priority, then ascending timestamp, so index 0 is the winner.
            Collections.sort(list, (v1, v2) -> {
                if (v1.priority == v2.priority) {
                    return Long.compare(v1.timestamp, v2.timestamp);
                } else {
                    return Integer.compare(v2.priority, v1.priority);
                }
            });
            RankedEntry res = list.get(0);
            return entries.get(res.key);
        }
    }

    /**
     * Returns true as soon as any location from the query after the first lies outside bigRadius
     * of the first one by isSameLocation; otherwise returns false.
     */
    private boolean hasNearbyLocation(
            long startTime,
            long endTime,
            long startLocation,
            long locationId,
            Point startPoint,
            Point endPoint,
            float radius, float bigRadius,
            float bigRadiusMaxAccuracy,
            float startAccuracyLimit) {
        // custom discard logic
        try (Cursor cursor = locationStore.getLocations(
                startTime, endTime, startPoint, endPoint, radius)) {

            // try-with-resources skips closing a null cursor. A null or empty cursor is logged as
            // an error and counts as no movement.
            if (cursor != null && cursor.moveToFirst()) {
                Location start = LocationRecorder.readLocation(cursor);
                // The first row is the fixed reference, and each later row is compared to it, not
                // to the row before.
                while (cursor.moveToNext()) {
                    Location next = LocationRecorder.readLocation(cursor);
                    if (next != null && !isSameLocation(start, next, bigRadiusMaxAccuracy, startAccuracyLimit, bigRadius)) {
                        return true;
                    }
                }
            } else {
                LOG.error(decodeString(851, '\u46e2', 82).intern(), startTime, endTime, startLocation, locationId, radius);
            }

            return false;
        }
    }

    /**
     * Shrinks the raw distance by both accuracies, and further by startAccuracyLimit times the
     * larger accuracy when that exceeds bigRadiusMaxAccuracy. For example, a distance of 300 with
     * accuracies 20 and 50 gives 230; with bigRadiusMaxAccuracy 40 and startAccuracyLimit 2 it
     * drops to 130, which is within a bigRadius of 150, so the two count as the same place.
     */
    private static boolean isSameLocation(Location start, Location next, float bigRadiusMaxAccuracy,
                                          float startAccuracyLimit, float bigRadius) {
        double dist = next.distanceTo(start) - (start != null ? start.getAccuracy() : 0) - next.getAccuracy();
        float latestAccuracy = Math.max(start != null ? start.getAccuracy() : 0, next.getAccuracy());

        if (latestAccuracy > bigRadiusMaxAccuracy) {
            dist -= startAccuracyLimit * latestAccuracy;
        }

        // Written as !(dist > bigRadius), so a distance equal to bigRadius, or NaN, counts as the
        // same location.
        return !(dist > bigRadius);
    }

    // Decodes a log text from the packed character table.
    private static String decodeString(int offset, char key, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each char is XORed with its index times xorKey and with key, then truncated to 16
            // bits.
            chars[i] = (char) (charTable[offset + i] ^ i * xorKey ^ key);
        }
        return new String(chars);
    }

    static void initCharTable() {
        try {
            xorKey = 4936149745138539527L;
            char[] table = new char[933];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(table, 0, 933);
            charTable = table;
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Lets a checked exception leave a method that does not declare it. The cast is erased, so the
     * original exception is thrown unchanged, and the RuntimeException return type lets callers
     * write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Pairs the closed record and its source key (first) with the started or ongoing record and
     * its source key (second). Any of the four fields may be null.
     */
    public static final class ActivityResult {
        public static Looper looper;

        public Activity firstActivity;
        public String firstName;

        public Activity secondActivity;
        public String secondName;

        public ActivityResult(Activity firstActivity, String firstName, Activity secondActivity, String secondName) {
            this.firstActivity = firstActivity;
            this.firstName = firstName;
            this.secondActivity = secondActivity;
            this.secondName = secondName;
        }

        public ActivityResult() {}
    }
}
