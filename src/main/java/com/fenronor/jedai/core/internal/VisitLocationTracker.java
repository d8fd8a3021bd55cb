/*
 * Turns device location fixes into visit notifications for registered listeners. setDelay asks
 * visitEventSink for interval updates when the screen is off, or a single update when it is on,
 * and records a matching lastKey. Each fix, and each onDone call, goes to processLocation when
 * preferences are enabled; otherwise it goes to recordVisit. processLocation checks a location
 * saved in preferences and, once the device has moved away and ten minutes have passed, reports
 * the median of stored fixes. recordVisit scans the location table for fixes 10–20 minutes old
 * that stay within 100 m of the last stored fix, saves a POI record and notifies listeners.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.fenronor.jedai.common.SimulatedVisitConfig;
import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VisitLocationTracker extends VisitSourceBase implements LocationListener {

    /**
     * Filled once by loadStrings from the static initializer and read only by decode, so every
     * decode call depends on that initializer having completed.
     */
    private static char[] stringTable;
    private static long stringKey;

    private static final JedAILogger logger;

    static {
        loadStrings();
        logger = JedAILogger.getLogger(VisitLocationTracker.class);
    }

    private final Context context;
    private final CacheManager visitEventSink;
    private final SystemTime time;
    private final PreferenceStore2 preferences;
    private final LocationRecorder locationStore;
    private final DeviceInfo deviceInfo;
    /**
     * Set by setDelay according to the update mode, and reset to "" by stopSimulation;
     * loadLastLocation and onDone return early while it is empty, so no stored-fix lookup happens
     * before setDelay or after a stop.
     */
    private String lastKey;

    @Inject
    public VisitLocationTracker(Context context, SystemTime time, AlarmScheduler scheduler,
                         CacheManager visitEventSink, LocationRecorder locationStore,
                         PreferenceStore2 preferences, PoiRepository poiRepository, DeviceInfo deviceInfo) {
        super(scheduler, poiRepository);
        this.context = context;
        this.time = time;
        this.visitEventSink = visitEventSink;
        this.locationStore = locationStore;
        this.preferences = preferences;
        this.deviceInfo = deviceInfo;
    }


    @Override
    public final void setDelay(long delay) {
        super.setDelay(delay);
        // With the screen off, repeated updates arrive every delay; with it on, only one is
        // requested. lastKey is set to a different value for each mode, and later lookups query by
        // that value.
        boolean screenOn = deviceInfo.isScreenOn(context);
        if (!screenOn) {
            logger.info(decode('\0', 104, 91).intern(), delay);
            visitEventSink.requestLocationUpdatesWithInterval(this, delay);
            lastKey = decode('\0', 195, 7).intern();
        } else {
            logger.info(decode('\0', 10, 89).intern(), delay);
            visitEventSink.requestSingleUpdate(this, delay);
            lastKey = decode('\u5291', 99, 5).intern();
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        // The enabled flag selects the path: compare against the saved preference state, or scan
        // the location table for a new visit.
        if (preferences.isEnabled()) {
            processLocation(location);
        } else {
            recordVisit();
        }
    }

    private void processLocation(Location location) {
        String savedLocationString = preferences.prefs.getString(PreferenceStore2.decodeString(22, "", (byte) 58).intern(), null);
        JedAILocation savedLocation = (JedAILocation) SerializationUtils.deserialize(savedLocationString);
        Location savedPoint = new Location(decode('\u93aa', 202, 4).intern());
        savedPoint.setLatitude(savedLocation.getPoint().getLatitude());
        savedPoint.setLongitude(savedLocation.getPoint().getLongitude());
        float spoofingDistance = 100.0F;
        // The tolerance grows with the fix's own error: an accuracy of 30 m gives 130 m, so a fix
        // 120 m from the saved point counts as still there.
        float minDistance = location.getAccuracy() + spoofingDistance;
        boolean notSpoofed = savedPoint.distanceTo(location) <= minDistance;

        if (notSpoofed) {
            // While the device stays near the saved point, the stored end timestamp only moves
            // forward, so it holds the newest fix time seen; the ten-minute check below measures
            // from it.
            long highestTimestamp = preferences.prefs.getLong(PreferenceStore2.decodeString(22, "", (byte) 112).intern(), 0);
            if (location.getTime() > highestTimestamp) {
                preferences.saveTimestamp(location.getTime());
            }
            return;
        }

        // Only act once more than ten minutes have passed since the stored timestamp
        boolean quickRepeat = (time.currentTimeMillis() - preferences.prefs.getLong(PreferenceStore2.decodeString(22, "", (byte) 112).intern(), 0)) <= 10 * 60 * 1000;
        if (quickRepeat) {
            return;
        }

        // The stored start and end timestamps bound the rows whose median becomes the reported
        // visit position.
        long startTimestamp = preferences.prefs.getLong(PreferenceStore2.decodeString(20, "", (byte) 48).intern(), 0);
        long endTimestamp = preferences.prefs.getLong(PreferenceStore2.decodeString(22, "", (byte) 112).intern(), 0);
        Location simulatedLocation = medianLocation(startTimestamp, endTimestamp);
        if (simulatedLocation == null) {
            logger.warning(decode('\0', 206, 43).intern());
            // With no rows to average, every key in this preferences file is cleared, so the saved
            // location is not compared again.
            preferences.prefs.edit().clear().apply();
            return;
        }
        // The median has no accuracy of its own, so a fixed 10 m is set before the POI lookup.
        simulatedLocation.setAccuracy(10);
        Poi poi = poiResolver.findNearestPoi(simulatedLocation);

        startTimestamp = preferences.prefs.getLong(PreferenceStore2.decodeString(20, "", (byte) 48).intern(), 0);
        endTimestamp = preferences.prefs.getLong(PreferenceStore2.decodeString(22, "", (byte) 112).intern(), 0);
        // All values the notification needs are read before clear() wipes the whole preferences
        // file on the next line.
        String locale = preferences.prefs.getString(PreferenceStore2.decodeString(15, "", (byte) 73).intern(), null);
        String wifiName = preferences.prefs.getString(PreferenceStore2.decodeString(15, "", (byte) 29).intern(), null);
        preferences.prefs.edit().clear().apply();

        JedAILocation jedAILocation = new JedAILocation(
                new Point(simulatedLocation.getLatitude(), simulatedLocation.getLongitude()),
                100, 0d);
        notifyListeners(startTimestamp, endTimestamp, time.getCurrentTimezoneOffset(),
                poi,
                jedAILocation,
                false,
                locale, wifiName);
    }

    private void recordVisit() {
        JedAILocation jedAILocation;
        SQLiteDatabase db = locationStore.databaseHelper.openWritable();
        if (db == null) {
            logger.warning(decode('\ubfb6', 249, 44).intern());
            return;
        }

        // The window covers fixes 10 to 20 minutes old: at now = 3,600,000 ms the bounds are
        // 2,400,000 and 3,000,000.
        long lowerBound = time.currentTimeMillis() - 20 * 60 * 1000;
        long upperBound = time.currentTimeMillis() - 10 * 60 * 1000;

        // queryMaxTimestamp returns -1 for a null cursor and 0 for no rows; both stop at the check
        // below, as does a count under two fixes.
        long firstTs = queryMaxTimestamp(db, lowerBound, upperBound);
        long recordCount = countLocations(db, firstTs);
        logger.fine(decode('\u5872', 293, 62).intern(), firstTs, recordCount);
        if (firstTs <= 0) {
            return;
        }
        else if (recordCount < 2) {
            return;
        }
        // Non-null only when every row from firstTs onward lies within 100 m of the last stored
        // fix.
        Location spoofingFix = loadLastLocation(db, firstTs);
        boolean isSpoofing = spoofingFix != null;
        if (isSpoofing) {
            spoofingFix.setAccuracy(10);
            Poi poi = poiResolver.findNearestPoi(spoofingFix);
            // The visit start becomes the time of the first row from firstTs, which
            // loadLastLocation copied into the fix.
            firstTs = spoofingFix.getTime();
            jedAILocation = new JedAILocation(new Point(spoofingFix.getLatitude(), spoofingFix.getLongitude()), 100, 0.0);

            String locale = deviceInfo.getLocale(context);
            String wifiName = deviceInfo.getWifiName(context);
            // Locale and Wi-Fi name are read from the device here, whereas processLocation takes
            // them from preferences; the end timestamp is passed as 0.
            preferences.savePoiRecord(poi, firstTs, jedAILocation, time.currentTimeMillis(), locale, wifiName);

            notifyListeners(firstTs, 0, time.getCurrentTimezoneOffset(),
                    poi,
                    jedAILocation,
                    false, locale, wifiName);
        } else {
            logger.finest(decode('\ue811', 355, 16).intern());
        }
    }

    /**
     * Returns the first column of the first row, or the sentinels -1 and 0; the finally block
     * closes the cursor on every path, including the early returns.
     */
    private static long queryMaxTimestamp(SQLiteDatabase db, long lowerBound, long upperBound) {
        Cursor cursor = null;
        try {
            cursor = db.query(decode('\0', 371, 8).intern(), new String[]{decode('\u47ac', 379, 17).intern()},
                    // Columns
                    decode('\0', 396, 49).intern(), // Selection
                    new String[]{"", String.valueOf(lowerBound), String.valueOf(upperBound)}, // Selection args
                    null, // group by
                    null, // having
                    null); // order by
            if (cursor == null) {
                return -1;
            }
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private Location loadLastLocation(SQLiteDatabase db, long timestamp) {

        // Without a key from setDelay there is no stored fix to compare with.
        if (TextUtils.isEmpty(lastKey)) {
            return null;
        }
        Pair locationPair = locationStore.queryLastLocation(decode('\0', 0, 10).intern(), new String[]{lastKey});
        if (locationPair == null) {
            return null;
        }
        Location lastLocation = (Location) locationPair.second;
        if (lastLocation == null) {
            logger.warning(decode('\0', 445, 23).intern());
            return null;
        }

        Cursor timeCursor = null;
        try {
            // Reads every row from timestamp onward; callers read the columns as latitude,
            // longitude and time.
            timeCursor = queryLocationRows(db, timestamp, Long.MAX_VALUE);
            if (timeCursor == null) {
                logger.warning(decode('\u0e84', 468, 28).intern());
                return null;
            }
            Location timeLocation = new Location(decode('\u93aa', 202, 4).intern());
            timeCursor.moveToFirst();
            long lastLocTime = timeCursor.getLong(2);
            // The first row's time becomes the fix time, which recordVisit later uses as the visit
            // start.
            lastLocation.setTime(lastLocTime);

            int averageDistance = 0;
            int counter = 0;
            do {
                timeLocation.setLatitude(timeCursor.getDouble(0));
                timeLocation.setLongitude(timeCursor.getDouble(1));
                float timedistance = timeLocation.distanceTo(lastLocation);
                // A single row more than 100 m from the last fix rejects the whole candidate.
                if (timedistance > 100) {
                    return null;
                }
                counter++;
                averageDistance += timedistance;
            }
            while (timeCursor.moveToNext());

            // averageDistance is an int, so each += truncates: 10.4 then 20.9 gives 10, then 30;
            // divided by 2 that is 15, which becomes the fix accuracy.
            averageDistance /= counter;
            lastLocation.setAccuracy(averageDistance);
            return lastLocation;
        } finally {
            if (timeCursor != null) {
                timeCursor.close();
            }
        }
    }

    private static Cursor queryLocationRows(SQLiteDatabase db, long fromTimestamp, long toTimestamp) {
        // The same column is returned third and used as the sort order, so rows come back in that
        // order.
        return db.query(decode('\0', 371, 8).intern(),
                new String[]{decode('\u7929', 496, 8).intern(), decode('\0', 504, 9).intern(), decode('\u4675', 513, 12).intern()},
                decode('\0', 525, 50).intern(),
                new String[]{"", String.valueOf(fromTimestamp), String.valueOf(toTimestamp)},
                null, null, decode('\u4675', 513, 12).intern());
    }

    private Location medianLocation(long lowerBound, long upperBound) {
        SQLiteDatabase db = locationStore.databaseHelper.openWritable();
        if (db == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = queryLocationRows(db, lowerBound, upperBound);
            // This check guarantees median never receives an empty array.
            if (cursor == null || cursor.getCount() <= 0) {
                logger.warning(decode('\0', 575, 29).intern());
                return null;
            }

            double[] lats = new double[cursor.getCount()];
            double[] longs = new double[cursor.getCount()];
            int counter = 0;
            // A fresh cursor sits before its first row, so moveToNext visits each row once,
            // filling arrays sized to the row count.
            while (cursor.moveToNext()) {
                lats [counter] = cursor.getDouble(0);
                longs[counter] = cursor.getDouble(1);
                counter++;
            }
            Location result = new Location(decode('\u93aa', 202, 4).intern());
            result.setLatitude(median(lats));
            result.setLongitude(median(longs));

            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Sorts the caller's array in place. For {3,1,2,4}, sorted {1,2,3,4}, the result is (3+2)/2 =
     * 2.5; for {5,1,9} it is the middle value 5.
     */
    private static double median(double[] array) {
        Arrays.sort(array);
        int counter = array.length;
        if(counter % 2 == 0) {
            return (array[counter / 2] + array[counter / 2 - 1]) / 2;
        } else {
            return array[counter / 2];
        }
    }


    private static long countLocations(SQLiteDatabase db, long fromTimestamp) {
        // Counts the rows matching the selection, with fromTimestamp as its bound; recordVisit
        // needs at least two.
        return DatabaseUtils.queryNumEntries(db, decode('\0', 371, 8).intern(), decode('\u6a47', 604, 31).intern(), new String[]{"", String.valueOf(fromTimestamp)});
    }

    // Decrypts a string from the encrypted string table
    private static String decode(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Each output char is the table char XOR (i × stringKey) XOR key, narrowed to 16 bits;
            // offset + length must not exceed the 635 chars the table holds.
            chars[i] = (char) (int) (stringTable[offset + i] ^ i * stringKey ^ key);
        }
        return new String(chars);
    }

    // Loads the encrypted string table and its key
    static void loadStrings() {
        try {
            stringKey = 1287189756448303759L;
            char[] chars = new char[635];
            ByteBuffer.wrap("".getBytes("")).asCharBuffer().get(chars, 0, 635);
            stringTable = chars;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final void stopSimulation() {
        // Both registrations are removed because either may be active, depending on the screen
        // state at the last setDelay.
        visitEventSink.removeLocationListener(this);
        visitEventSink.removeSingleUpdate(this);
        lastKey = "";
        super.stopSimulation();
    }


    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void addListener(SimulationController.VisitListener listener) {
        super.addListener(listener);
    }

    @Override
    public final void removeListener(SimulationController.VisitListener listener) {
        super.removeListener(listener);
    }

    @Override
    public final void start(SimulatedVisitConfig.Builder config) {
        super.start(config);
    }

    @Override
    public final void onDone() {

        // Mirrors onLocationChanged: the disabled path scans the table, while the enabled path
        // feeds the last stored fix for lastKey into processLocation.
        if (!preferences.isEnabled()) {
            recordVisit();
            return;
        }
        if (TextUtils.isEmpty(lastKey)) {
            return;
        }
        Location lastLocation = null;
        Pair locationPair = locationStore.queryLastLocation(decode('\0', 0, 10).intern(), new String[]{lastKey});
        if (locationPair != null) {
            lastLocation = (Location) locationPair.second;
        }
        if (lastLocation != null) {
            processLocation(lastLocation);
        }
    }
}
