/*
 * Starts and stops a watchdog with two parts: an AlarmManager broadcast to AlarmReceiver repeating
 * every minute, and a JobScheduler job for WatchdogJobService with an hourly period. schedule()
 * adds each part only when it is not already present, so repeated calls do not stack them;
 * cancel() removes the alarm only. Both methods build the same action and AlarmReceiver intent so
 * their PendingIntent lookups match.
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.watchdog.AlarmReceiver;
import com.fenronor.jedai.core.watchdog.WatchdogJobService;

import javax.inject.Inject;

/**
 * A class using {@link JobScheduler} and {@link AlarmManager} to schedule a watchdog job.
 */
public class WatchdogScheduler implements EventSink {

    private static int[] keys;

    private static final JedAILogger logger;

    private static final long INTERVAL_MILLIS = 60 * 60 * 1000L;
    private static final long ALARM_INTERVAL_MILLIS = 60 * 1000L;
    /**
     * Must be the same in lookup, creation and cancellation of the broadcast PendingIntent, or
     * they will not refer to the same one.
     */
    private static final int ALARM_REQUEST_CODE = 7;
    /**
     * schedule() searches pending jobs for this id to avoid scheduling a second copy.
     */
    private static final int JOB_ID = 4626;
    private final Context context;
    private final WatchdogAlarms alarms;
    private final KeyValueStore jobState;

    static {
        initKeys();
        logger = JedAILogger.getLogger(WatchdogScheduler.class);
    }

    @Inject
    public WatchdogScheduler(final WatchdogAlarms alarms,
                             final Context context,
                             final KeyValueStore configUpdater) {

        this.alarms = alarms;
        this.context = context;
        this.jobState = configUpdater;
    }

    /**
     * Schedule the repeating alarm and the periodic job.
     */
    @Override
    public final void schedule() {
        final WatchdogAlarms watchdogAlarms = alarms;
        final String action = decode(new int[]{}, 22).intern();
        final Intent intent = new Intent(watchdogAlarms.context, AlarmReceiver.class);
        intent.setAction(action);
        intent.putExtra(WatchdogAlarms.decodeChars('\0', 0, 14).intern(), ALARM_REQUEST_CODE);
        // With FLAG_NO_CREATE a null result means no matching PendingIntent exists; a non-null one
        // means the alarm is already set, so setRepeating, which would replace it and restart its
        // timing, is skipped.
        final boolean alarmExists = PendingIntent.getBroadcast(watchdogAlarms.context, ALARM_REQUEST_CODE,
                intent, PendingIntent.FLAG_NO_CREATE) != null;
        WatchdogAlarms.logger.fine(WatchdogAlarms.decodeChars('\uf860', 14, 96).intern(), action,
                ALARM_REQUEST_CODE, ALARM_INTERVAL_MILLIS, alarmExists);
        if (!alarmExists) {
            final PendingIntent broadcast = PendingIntent.getBroadcast(watchdogAlarms.context,
                    ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (broadcast != null) {
                // RTC counts wall-clock time without waking the device; the first firing is one
                // minute from now, then every 60,000 ms.
                watchdogAlarms.alarmManager.setRepeating(AlarmManager.RTC,
                        System.currentTimeMillis() + ALARM_INTERVAL_MILLIS, ALARM_INTERVAL_MILLIS, broadcast);
            } else {
                WatchdogAlarms.logger.warning(WatchdogAlarms.decodeChars('\ud977', 110, 68).intern());
            }
        }
        logger.info(decode(new int[]{}, 22).intern());

        final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(
                decode(new int[]{}, 12).intern());

        // Returning here leaves an already pending job with its own timing instead of replacing
        // it.
        for (final JobInfo job : jobScheduler.getAllPendingJobs()) {
            if (job.getId() == JOB_ID) {
                return;
            }
        }
        // Any throwable is caught and logged, so a job failure never reaches the caller and does
        // not undo the alarm set above.
        try {
            final int result = jobScheduler.schedule(
                    new JobInfo.Builder(JOB_ID,
                            new ComponentName(context, WatchdogJobService.class))
                            .setPeriodic(INTERVAL_MILLIS)
                            .build());
            if (result == JobScheduler.RESULT_FAILURE) {
                logger.warning(decode(new int[]{}, 35).intern());
            }
        } catch (final Throwable th) {
            logger.warning(decode(new int[]{}, 52).intern());
        }
    }

    /**
     * Cancel the repeating alarm.
     */
    @Override
    public final void cancel() {
        final WatchdogAlarms watchdogAlarms = alarms;
        final String action = decode(new int[]{}, 22).intern();
        final Intent intent = new Intent(watchdogAlarms.context, AlarmReceiver.class);
        intent.setAction(action);
        // FLAG_CANCEL_CURRENT cancels a matching PendingIntent and returns a fresh one;
        // AlarmManager.cancel matches alarms by intent equality, so this fresh object still
        // removes the alarm.
        final PendingIntent broadcast = PendingIntent.getBroadcast(watchdogAlarms.context,
                ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (broadcast != null) {
            watchdogAlarms.alarmManager.cancel(broadcast);
            broadcast.cancel();
        } else {
            WatchdogAlarms.logger.warning(WatchdogAlarms.decodeChars('\ud977', 110, 68).intern());
        }
        logger.info(decode(new int[]{}, 22).intern());
    }

    /**
     * Decodes an obfuscated string from packed pairs of characters.
     */
    private static String decode(final int[] data, final int length) {
        // Each two ints in data fill a four-char block, high half of each int first, which
        // BlockDecoder transforms with a copy of keys; data needs an even length, and length, at
        // most twice data.length, trims the output.
        final char[] block = new char[4];
        final char[] result = new char[data.length << 1];
        final int[] key = keys.clone();
        int index = 0;
        while (index < data.length) {
            final int high = data[index];
            block[0] = (char) (high >> 16);
            block[1] = (char) high;
            final int low = data[index + 1];
            block[2] = (char) (low >> 16);
            block[3] = (char) low;
            BlockDecoder.decrypt(block, key, false);
            final int offset = index << 1;
            result[offset] = block[0];
            result[offset + 1] = block[1];
            result[offset + 2] = block[2];
            result[offset + 3] = block[3];
            index += 2;
        }
        return new String(result, 0, length);
    }

    static void initKeys() {
        keys = new int[]{};
    }

}
