/*
 * Bundles the Context and AlarmManager that WatchdogScheduler uses to set and cancel its repeating
 * broadcast, and offers a static string helper that reads a character table and mask filled by
 * initStatics().
 */
package com.fenronor.jedai.core.internal;

import android.app.AlarmManager;
import android.content.Context;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;

/**
 * Holds the context and alarm manager used for the watchdog alarms.
 */
public class WatchdogAlarms {

    private static int parity;

    private static char[] chars;

    private static long mask;

    static final JedAILogger logger;

    private static int step;

    /**
     * Package-private so WatchdogScheduler reads them directly when building and cancelling its
     * PendingIntent.
     */
    final Context context;
    final AlarmManager alarmManager;

    static {
        step = 1;
        // Must run before the logger is made and before any decodeChars call, since decodeChars
        // reads the table and mask set here.
        initStatics();
        logger = JedAILogger.getLogger(WatchdogAlarms.class);
        final int next = parity + 39;
        step = next % 128;
    }

    @Inject
    public WatchdogAlarms(final Context context,
                          AlarmManager alarms) {
        this.context = context;
        alarmManager = alarms;
    }

    /**
     * Decodes an obfuscated string from the character table.
     */
    static String decodeChars(char key, int start, int length) {
        char[] z = new char[length];
        int i = 0;
        while (i < length) {
            final int next = parity + 51;
            step = next % 128;
            if (next % 2 != 0) {
                // Each char comes from the table at start + i, XORed with i times mask and with
                // key.
                z[i] = (char) (chars[start + i] ^ i * mask ^ key);
                i++;
            } else {
                z[i] = (char) ((chars[start / i] ^ i & mask) * key);
                i += 66;
            }
        }
        String decoded = new String(z);
        final int next = step + 63;
        parity = next % 128;
        return decoded;
    }

    static void initStatics() {
        mask = -1708124351403751524L;
        chars = new char[]{};
    }
}
