/*
 * Stores motion activities in a SQLite database and passes them to the report uploader when the
 * consent settings allow it. isActivityTracked inserts a new activity and then reports it,
 * onActivityStarted only reports, and onMotionUpdate rewrites a stored row with a new activity
 * type, vehicle type and accuracy without reporting. Both reporting paths go through
 * notifyIfRequired, which reads the configuration from configManager on every call. The static
 * initializer sets the key array and the logger before any instance method runs.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.activity.Activity;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityRecorder implements MotionListener {
    /**
     * Assigned once by initDecodeKey and cloned on each decodeString call, so the cipher works on
     * its own copy.
     */
    private static int[] decodeKey;
    private static final JedAILogger logger;
    private final ConfigManager configManager;
    private final DatabaseHelper databaseHelper;
    private final ReportUploader reportUploader;

    @Inject
    public ActivityRecorder(ConfigManager configManager, ReportUploader reportUploader, DatabaseHelper databaseHelper) {
        this.configManager = configManager;
        this.reportUploader = reportUploader;
        this.databaseHelper = databaseHelper;
    }

    @Override // com.fenronor.jedai.core.internal.MotionListener
    public final void onActivityStarted(Activity activity) {
        notifyIfRequired(activity);
    }

    @Override // com.fenronor.jedai.core.internal.MotionListener
    public final boolean isActivityTracked(Activity activity) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        logger.finest(decodeString(new int[]{}, 41).intern(), activity.toString());
        // An insert result of -1 means the row was not written; the activity is then neither
        // reported nor counted as tracked.
        if (!(ActivityDao.insert(db, activity) != -1)) {
            return false;
        }
        notifyIfRequired(activity);
        return true;
    }

    @Override // com.fenronor.jedai.core.internal.MotionListener
    public final void onMotionUpdate(long id, int newActivityType, int newVehicleType, int newVehicleImprovedAccuracy) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        if (db == null) {
            logger.warning(decodeString(new int[]{}, 32).intern());
            return;
        }
        // The stored row supplies every field the update leaves unchanged, so a missing row ends
        // the update after a warning.
        Activity oldActivity = ActivityDao.findById(db, id);
        if (oldActivity == null) {
            logger.warning(decodeString(new int[]{}, 51).intern(), Long.valueOf(id));
            return;
        }
        // Copies the old record except for activity type, vehicle type and improved accuracy, and
        // passes the fixed values 1 and false as the last two arguments.
        Activity newRecord = new ActivityRecord(id, oldActivity.getStartTimestamp(), oldActivity.getStartTimestampLocal(), oldActivity.getStopTimestamp(), oldActivity.getStopTimestampLocal(), newActivityType, oldActivity.getStartLocationId(), oldActivity.getStopLocationId(), oldActivity.getRideConfidence(), oldActivity.getInCarConfidence(), newVehicleType, newVehicleImprovedAccuracy, oldActivity.getExtendedInfo(), 1, false);
        logger.fine(decodeString(new int[]{}, 181).intern(), Long.valueOf(id), oldActivity.getActivityType(), newRecord.getActivityType(), oldActivity.getVehicleType(), newRecord.getVehicleType(), oldActivity.getRole(), newRecord.getRole(), oldActivity.getChanged(), newRecord.getChanged());
        // After a successful update the previous record is passed to
        // ActivityDbWriter.insertActivity. A failed update logs an error only when the old
        // record's changed value is 0; otherwise it fails silently.
        if (ActivityDao.update(db, id, newRecord)) {
            ActivityDbWriter.insertActivity(db, oldActivity);
        } else if (oldActivity.getChanged() == 0) {
            logger.error(decodeString(new int[]{}, 55).intern(), Long.valueOf(id));
        }
    }

    static {
        // Must run before any decodeString call. The logger is registered under MotionListener
        // rather than this class.
        initDecodeKey();
        logger = JedAILogger.getLogger(MotionListener.class);
    }

    private void notifyIfRequired(Activity activity) {
        // Reporting needs both the activity type in the consented category ids and the categories
        // flag enabled.
        boolean allowed = this.configManager.getConfig().getFenronorDefaultConfig().getOperational().privacy.consents.categories.ids.contains(activity.getActivityType());
        boolean enabled = this.configManager.getConfig().getFenronorDefaultConfig().getOperational().privacy.consents.categories.isEnabled();
        if (allowed && enabled) {
            this.reportUploader.reportActivity(activity);
        }
    }

    // Decodes an encrypted string constant, two ints (four chars) per block.
    private static String decodeString(int[] input, int length) {
        char[] cIn = new char[4];
        // Each int carries two chars, high 16 bits first, so 4 ints give 8 chars, of which only
        // the first length are returned.
        char[] cOut = new char[input.length << 1];
        int[] key = decodeKey.clone();
        for (int i = 0; i < input.length; i += 2) {
            int first = input[i];
            cIn[0] = (char) (first >> 16);
            cIn[1] = (char) first;
            int second = input[i + 1];
            cIn[2] = (char) (second >> 16);
            cIn[3] = (char) second;
            XteaCipher.processBlock(cIn, key, false);
            int offset = i << 1;
            cOut[offset] = cIn[0];
            cOut[offset + 1] = cIn[1];
            cOut[offset + 2] = cIn[2];
            cOut[offset + 3] = cIn[3];
        }
        return new String(cOut, 0, length);
    }

    static void initDecodeKey() {
        decodeKey = new int[]{};
    }
}
