/*
 * Keeps location fixes fresh: each time the scheduled task finishes, onDone reads the time of the
 * newest stored location and, if that time is older than five minutes or no row is found, asks the
 * CacheManager for location updates at a 1000 ms interval. Incoming fixes reach onLocationChanged,
 * which stops and unregisters those updates once a fix younger than five minutes arrives. schedule
 * and cancel attach this object to the AlarmScheduler and detach it again. Screen state from
 * DeviceInfo picks the query argument, the label in log messages and which update request onDone
 * makes.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationUpdater implements LocationListener,
        TaskScheduler.Callback, EventSink {

    /**
     * 5 * 60 * 1000 = 300000 ms. onLocationChanged treats ages below it as fresh and onDone treats
     * ages above it as stale, so an age of exactly 300000 ms triggers neither.
     */
    private static final long MAX_LOCATION_AGE_MS = 5 * 60 * 1000;

    /**
     * In decodeString, each character index is multiplied by this value before the XOR; the char
     * cast keeps only the low 16 bits of the product.
     */
    private static final long STRING_KEY = 2206136324304200757L;

    private static final char[] ENCODED_STRINGS = {};

    private static final JedAILogger logger = JedAILogger.getLogger(LocationUpdater.class);

    private final AlarmScheduler alarmScheduler;

    private final DatabaseHelper databaseHelper;

    private final SystemTime clock;

    /**
     * Only its isScreenOn result is used here.
     */
    private final DeviceInfo connectivityChecker;

    private final Context context;

    /**
     * Despite the field name, this CacheManager is what requests, starts, stops and unregisters
     * location updates.
     */
    private final CacheManager jobScheduler;

    @Inject
    public LocationUpdater(AlarmScheduler alarmScheduler, Context context,
                           DatabaseHelper databaseHelper, SystemTime clock, DeviceInfo connectivityChecker,
                           CacheManager jobScheduler) {
        this.alarmScheduler = alarmScheduler;
        this.databaseHelper = databaseHelper;
        this.clock = clock;
        this.connectivityChecker = connectivityChecker;
        this.context = context;
        this.jobScheduler = jobScheduler;
    }


    @Override
    public final void schedule() {
        // Registers this callback with the AlarmScheduler, passing 60000 ms (one minute).
        alarmScheduler.requestUpdates(this, 60000L);
    }

    @Override
    public final void cancel() {
        alarmScheduler.removeListener(this);
    }

    /**
     * Returns the first column of the first row of a sorted, limited query as a long, or 0 when
     * there is no row or the query throws. Callers treat the result as a timestamp, so 0 makes the
     * age equal to the current time.
     */
    private long queryLastLocationTime(SQLiteDatabase db) {

        String tableName = decodeString('\0', 66, 8).intern();

        String selection = decodeString('\0', 32, 10).intern();

        String[] selectionArgs;

        // The single selection argument depends on screen state and matches the label that
        // formatMessage picks.
        if (connectivityChecker.isScreenOn(context)) {
            selectionArgs = new String[]{decodeString('\0', 42, 5).intern()};
        } else {
            selectionArgs = new String[]{decodeString('\u4e59', 47, 7).intern()};
        }

        String sortOrder = decodeString('\uf20b', 74, 17).intern();

        String[] columns = new String[]{decodeString('\0', 54, 12).intern()};

        // try-with-resources closes the cursor on both the return path and the exception path.
        try (Cursor locationsCursor = db.query(tableName, columns, selection, selectionArgs, null, null, sortOrder,
                decodeString('\ud4da', 91, 1).intern())) {
            boolean success = locationsCursor.moveToFirst();

            if (success) {
                return locationsCursor.getLong(0);
            } else {
                String intern = decodeString('\ubb02', 92, 32).intern();

                logger.info(intern);

                return 0;
            }
        } catch (Exception e) {
            String intern = decodeString('\0', 124, 64).intern();

            String message = e.getMessage();

            logger.error(intern, message);
        }
        return 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        logger.fine(decodeString('\uebec', 225, 41).intern(), Long.valueOf(location.getTime()));

        long now = clock.currentTimeMillis();

        // Measured against the injected clock. For example, now 1000000 and a fix at 900000 give
        // 100000, which is under 300000, so updates stop. A fix stamped in the future gives a
        // negative age and also counts as fresh.
        long diffMillis = now - location.getTime();

        if (diffMillis < MAX_LOCATION_AGE_MS) {
            logger.fine(formatMessage(decodeString('\u9165', 266, 39).intern()));
            // A stale fix skips both calls, so updates keep running and later fixes are still
            // delivered.
            jobScheduler.stopLocationUpdates(this);
            jobScheduler.unregisterLocationListener(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Joins the base message with the screen-dependent label through a format pattern from the
     * table; Locale.ENGLISH keeps the output independent of the device locale.
     */
    private String formatMessage(String baseMessage){
        String provider;
        if (connectivityChecker.isScreenOn(context)){
            provider = decodeString('\0', 42, 5);
        }else {
            provider = decodeString('\u4e59', 47, 7);
        }

        String intern = provider.intern();

        return String.format(Locale.ENGLISH, decodeString('\ua9f2', 305, 5).intern(), baseMessage, intern);
    }

    @Override
    public final void onDone() {
        SQLiteDatabase db = databaseHelper.openReadable();

        // Without a database no age can be computed, so it logs and returns without requesting
        // updates.
        if (db == null) {
            String error = decodeString('\ub896', 0, 32).intern();
            logger.error(error);
            return;
        }

        long now = clock.currentTimeMillis();

        long lastLocationTimeMillis = queryLastLocationTime(db);

        // With no stored row the time is 0, so the age equals now and far exceeds 300000, forcing
        // a request. A row from four minutes ago gives 240000, and nothing is requested.
        long lastLocationAge = now - lastLocationTimeMillis;

        if (lastLocationAge > MAX_LOCATION_AGE_MS) {
            String msg = decodeString('\0', 188, 37).intern();
            logger.fine(formatMessage(msg));
            // Screen on calls requestLocationUpdates and screen off calls startLocationUpdates,
            // both with 1000 ms.
            if (connectivityChecker.isScreenOn(context)) {
                jobScheduler.requestLocationUpdates(this, 1000L);
            } else {
                jobScheduler.startLocationUpdates(this, 1000L);
            }
        }
    }

    // Decodes an obfuscated string stored in the shared character table.
    private static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // Because * binds tighter than ^, i * STRING_KEY is computed as a long first, then
            // XORed with the table char and with key.
            chars[i] = (char) (ENCODED_STRINGS[offset + i] ^ i * STRING_KEY ^ key);
        }
        return new String(chars);
    }
}
