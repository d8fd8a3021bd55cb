/*
 * Runs one-time data migrations when stored preference values lag behind the constants 4013001
 * (version) and 6 (activity-upgrade level), or when the stored OS version string differs from the
 * device's current one. runUpgrades reads the three values, returns at once if all are current,
 * and otherwise runs the needed steps in a fixed order: clear legacy data, rebuild trips from
 * activity rows, delete metrics rows, reset stores, then insert an upgrade record. runUpgrades
 * never writes preferences, so every call repeats the same steps until saveVersionInfo stores the
 * current values. Preference keys and log messages are built at runtime by decodeString from one
 * shared character table.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.location.Location;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import dagger.Lazy;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivityTracker {
    /**
     * Set once in the static block; decodeString multiplies it by each character's index and XORs
     * the product into that character.
     */
    private static long xorKey;
    /**
     * Holds 540 characters filled by the static block; each decodeString call reads the slice from
     * offset to offset plus length.
     */
    private static char[] encodedChars;
    private static final JedAILogger logger
            = JedAILogger.getLogger(ActivityTracker.class);
    /**
     * Each Lazy dependency is resolved through get() only when a step actually uses it, so an
     * up-to-date install never builds these objects.
     */
    @Inject
    Lazy<TripRepository> tripRepository;
    @Inject
    Lazy<LocationRecorder> locationStore;
    @Inject
    Lazy<DatabaseHelper> databaseHelper;
    @Inject
    Lazy<StateListener> cacheCleaner;
    @Inject
    Lazy<StatsStorage> tripStore;
    @Inject
    Lazy<PoiRepository> legacyCleaner;
    @Inject
    Lazy<SystemTime> systemTime;
    @Inject
    DeviceInfo deviceInfo;
    @Inject
    Context context;
    @Inject
    SharedPreferencesProvider prefKeys;

    /**
     * Dagger fills the fields after construction, so no method may run before injection completes.
     */
    @Inject
    public ActivityTracker() {
    }

    /**
     * Checks version number stored in preferences. If version changed, executes necessary upgrade activities
     */
    public final void runUpgrades() {
        // saveVersionInfo uses the same name and mode 0 (private), so both methods read and write
        // one preferences file.
        String prefsName = decodeString('\0', 0, 11).intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), prefsName);
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        // Missing values default to 0, "" and 0. With version 0, every version check below passes,
        // so a fresh install runs all five steps.
        int version = sp.getInt(decodeString('\0', 11, 12).intern(), 0);
        String osVersion = sp.getString(decodeString('\u172b', 23, 17).intern(), "");
        int shouldUpgradeActivity = sp.getInt(decodeString('\uea28', 40, 26).intern(), 0);
        String currentOsVersion = deviceInfo.getOsVersion();
        logger.info(decodeString('\0', 66, 107).intern(), version, 4013001, shouldUpgradeActivity, 6);
        // This is true only when all three stored values are current. If only the OS string
        // changed, no migration step fires, and execution falls through to saveUpgradeRecord.
        boolean upgradeMade = (version >= 4013001) ?
                (shouldUpgradeActivity >= 6 ?
                        (osVersion.equals(currentOsVersion) ?
                                true : false) : false) : false;
        if (upgradeMade) {
            return;
        }
        // The thresholds are checked independently and in ascending order, so an old install runs
        // several steps in sequence.
        if (version < 4000005) {
            clearLegacyData();
        }
        if (version < 4009000) {
            recomputeActivities();
        }
        if (version <= 4012000) {
            // An unrecorded level of 0 is raised to 1 so resetStores runs below, while a stored
            // level from 1 to 5 is kept as it is.
            if (shouldUpgradeActivity == 0) {
                shouldUpgradeActivity = 1;
            }
            reportDatabaseState();
        }
        if (shouldUpgradeActivity > 0 && shouldUpgradeActivity < 6) {
            resetStores();
        }
        // The record is skipped only when the version is current and the OS is unchanged, for
        // example when only the level was below 6.
        if (version >= 4013001 && osVersion.equals(currentOsVersion)) {
            return;
        }
        saveUpgradeRecord();
    }

    private void resetStores() {
        logger.info(decodeString('\0', 173, 40).intern());
        tripStore.get().clear();
        cacheCleaner.get().onFailed();
    }

    private void clearLegacyData() {
        logger.info(decodeString('\u5443', 213, 37).intern());
        legacyCleaner.get().unload();
    }

    private void saveUpgradeRecord() {
        try {
            // Pairs the current OS version with the current time taken from SystemTime.
            RecordKey record = new RecordKey(deviceInfo.getOsVersion(), systemTime.get().currentTimeMillis());
            DbUtils.insert(databaseHelper.get().getWritableDatabase(), record);
        } catch (SQLiteException e) {
            logger.error(e, decodeString('\0', 250, 41).intern());
        }
    }

    /**
     * Existing trips are deleted once, and then one trip is saved per activity row.
     */
    private void recomputeActivities() {
        // Recompute trips
        logger.info(decodeString('\u5701', 291, 21).intern());
        SQLiteDatabase db = databaseHelper.get().getWritableDatabase();
        if (db == null) {
            logger.warning(decodeString('\u07cf', 312, 32).intern());
            return;
        }

        List<TripModel> trips = tripRepository.get().getTrips(0L, Long.MAX_VALUE);
        // A null or empty trip list for the full time range skips the delete.
        if (trips != null && trips.size() > 0) {
            int deletedRows = TripDatabase.deleteAllTrips(db);
            logger.info(decodeString('\0', 344, 29).intern(), deletedRows);
        }

        try (Cursor cursor = ActivityDao.query(db)) {
            // A null or empty cursor ends the rebuild with nothing saved. The try block closes the
            // cursor on every path.
            if (cursor == null || !cursor.moveToFirst()) {
                logger.info(decodeString('\0', 373, 34).intern());
                return;
            }
            do {
                Activity activity = new ActivityRecord();
                activity.restore(cursor);
                LocationRecorder startStore = locationStore.get();
                long startLocationId = activity.getStartLocationId();
                // Each row triggers two lookups by id against the recorder's readable database,
                // and a missing location comes back as null.
                Location startLocation = LocationRecorder.loadLocation(startStore.databaseHelper.openReadable(), startLocationId);
                LocationRecorder stopStore = locationStore.get();
                long stopLocationId = activity.getStopLocationId();
                Location stopLocation = LocationRecorder.loadLocation(stopStore.databaseHelper.openReadable(), stopLocationId);

                // A missing location becomes 0.0, so the trip is still saved with a point at (0,
                // 0) instead of being skipped.
                double startLatitude = startLocation == null ? 0.0 : startLocation.getLatitude();
                double startLongitude = startLocation == null ? 0.0 : startLocation.getLongitude();
                double stopLatitude = stopLocation == null ? 0.0 : stopLocation.getLatitude();
                double stopLongitude = stopLocation == null ? 0.0 : stopLocation.getLongitude();

                int vehicleType = activity.getVehicleType();
                // An unknown vehicle type is stored as 1
                long tripId = tripRepository.get().saveTrip(activity.getStartTimestamp(), activity.getStartTimestampLocal(),
                        activity.getStopTimestamp(), activity.getStopTimestampLocal(),
                        new Point(startLatitude, startLongitude), new Point(stopLatitude, stopLongitude),
                        vehicleType != 0 ? vehicleType : 1);

                // A return of -1 marks a failed save. It is only logged, and the loop moves on to
                // the next row.
                if (tripId == -1L) {
                    logger.error(decodeString('\0', 407, 57).intern());
                }
            } while (cursor.moveToNext());
        }
    }

    private void reportDatabaseState() {
        logger.info(decodeString('\u4c3b', 464, 29).intern());
        // A null database logs the same warning message that recomputeActivities uses.
        SQLiteDatabase db = databaseHelper.get().getWritableDatabase();
        if (db != null) {
            int deletedRows = MetricsStore.deleteAllRows(db);
            logger.info(decodeString('\u133b', 493, 42).intern(), decodeString('\u7a82', 535, 5).intern(), deletedRows);
            return;
        }
        logger.warning(decodeString('\u07cf', 312, 32).intern());
    }

    /**
     * Stores current versions in preferences
     */
    public final void saveVersionInfo() {
        String prefsName = decodeString('\0', 0, 11).intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), prefsName);
        SharedPreferences sp = context.getSharedPreferences(prefsName, 0);
        // These values match the thresholds in runUpgrades, so the next call returns early if the
        // OS is unchanged. Each write uses its own editor and an asynchronous apply.
        sp.edit().putInt(decodeString('\0', 11, 12).intern(), 4013001).apply();
        sp.edit().putString(decodeString('\u172b', 23, 17).intern(), deviceInfo.getOsVersion()).apply();
        sp.edit().putInt(decodeString('\uea28', 40, 26).intern(), 6).apply();
    }

    // Decodes a string from the encoded character table
    private static String decodeString(char key, int offset, int length) {
        char[] decoded = new char[length];
        for (int i = 0; i < length; i++) {
            // Multiplication binds before XOR, and the cast keeps the low 16 bits. At i = 0 the
            // index term is zero, so only key is XORed in.
            decoded[i] = (char) (encodedChars[offset + i] ^ i * xorKey ^ key);
        }
        return new String(decoded);
    }

    static {
        xorKey = -2311910664987745141L;
        try {
            byte[] data = "".getBytes("");
            int count = 540;
            char[] temp = new char[count];
            // The bytes are read as big-endian UTF-16 characters, which is ByteBuffer's default
            // order.
            ByteBuffer.wrap(data).asCharBuffer().get(temp, 0, count);
            encodedChars = temp;
        } catch (UnsupportedEncodingException e) {
            // A checked encoding failure becomes unchecked, so class initialization fails.
            throw new IllegalStateException(e);
        }
    }
}
