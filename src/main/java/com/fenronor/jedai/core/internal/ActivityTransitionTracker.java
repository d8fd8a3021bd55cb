package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import com.fenronor.jedai.common.activity.ActivityEvent;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ActivityTransitionTracker implements LocationUpdates {
    LocationUpdates.Listener listener = null;
    final SystemTime systemTime;
    final MainThreadRunner taskExecutor;
    private final DeviceInfo permissionChecker;
    private final Context context;
    private final CacheManager updatesRegistry;
    final LocationRecorder locationSource;
    private final ActivityTransitionListener transitionCallback = new ActivityTransitionListener() {
        @Override
        public final void onActivityTransition(final ActivityTransitionEvent event) {
            final int activityType = event.getActivityType();
            final boolean entering = event.getTransitionType() == ActivityTransition.ACTIVITY_TRANSITION_ENTER;
            final long timestampNanos = event.getElapsedRealTimeNanos();
            taskExecutor.runOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    final int f = ActivityRecord.activityTypeToFlag(activityType);
                    if (f == -1) {
                        logger.fine(unpackText("", 34, (byte) 6).intern(), activityType);
                        return;
                    }

                    logger.fine(unpackText("", 55, (byte) 54).intern(), ActivityEvent.activityToString(f), entering);

                    long timestampUTC = systemTime.currentTimeMillis();

                    long lastLocationTimestampUTC = 0;
                    Location lastLocation = null;
                    Pair<Long, Location> result = locationSource.queryLastLocation(null, null);
                    if (result != null) {
                        lastLocationTimestampUTC = result.first;
                        lastLocation = result.second;
                    }

                    if (entering) {
                        listener.onLocation(timestampUTC, lastLocationTimestampUTC, lastLocation,
                                unpackText("", 24, (byte) 46).intern(), activityType, timestampNanos);
                    } else {
                        listener.onLocationBatch(timestampUTC, lastLocationTimestampUTC, lastLocation,
                                unpackText("", 24, (byte) 46).intern(), activityType, timestampNanos);
                    }
                }
            }, false);
        }
    };
    private boolean registered;

    @Override
    public final void setListener(LocationUpdates.Listener p0) {
        if (registered) {
            throw new IllegalStateException(unpackText("", 42, (byte) 51).intern());
        }
        this.listener = (LocationUpdates.Listener) p0;
    }

    @Inject
    public ActivityTransitionTracker(Context context, SystemTime systemTime, LocationRecorder locationSource,
             DeviceInfo permissionChecker, CacheManager updatesRegistry, MainThreadRunner taskExecutor) {
        this.context = context;
        this.systemTime = systemTime;
        this.locationSource = locationSource;
        this.permissionChecker = permissionChecker;
        this.updatesRegistry = updatesRegistry;
        this.taskExecutor = taskExecutor;
    }

    static final JedAILogger logger = JedAILogger.getLogger(ActivityTransitionTracker.class);

    @Override
    public final String getLabel() {
        return unpackText("", 24, (byte) 46).intern();
    }

    @Override
    public final void onStart() {
        if (listener == null) {
            throw new IllegalStateException(unpackText("", 60, (byte) 26).intern());
        }
        if (permissionChecker.isAirplaneMode(context)) {
            updatesRegistry.unregisterActivityListener(transitionCallback);
            registered = true;
        }
    }

    @Override
    public final void onStop() {
        if (permissionChecker.isAirplaneMode(context)) {
            updatesRegistry.registerActivityListener(transitionCallback);
            registered = false;
        }
    }

    static void initTables() {
        decodeTable = new char[]{};
        decodeSeed = '\7';
    }

    private static char[] decodeTable;
    private static char decodeSeed;

    static {
        ActivityTransitionTracker.initTables();
    }

    // Decodes an obfuscated string by substituting character pairs through the lookup table.
    static String unpackText(String value, int length, byte seed) {
        char[] chars = value != null ? value.toCharArray() : null;
        char[] table = ActivityTransitionTracker.decodeTable;
        char tableKey = ActivityTransitionTracker.decodeSeed;
        char[] result = new char[length];

        int i = 0;
        if ((length % 2 != 0 ? 7 : 73) == 7) {
            result[--length] = (char) (chars[length] - seed);
        }

        if (length > 1) {
            while (i < length) {
                final char char1 = chars[i];
                final char char2 = chars[i + 1];
                if (char1 == char2) {
                    // identical char pair
                    result[i] = (char) (char1 - seed);
                    result[i + 1] = (char) (char2 - seed);
                } else {
                    int quotient1 = CharCipher.divide(char1, tableKey);
                    int remainder1 = CharCipher.remainder(char1, tableKey);
                    int quotient2 = CharCipher.divide(char2, tableKey);
                    int remainder2 = CharCipher.remainder(char2, tableKey);

                    if (remainder1 == remainder2) {
                        int quotientBack1 = CharCipher.previousIndex(quotient1, tableKey);
                        int quotientBack2 = CharCipher.previousIndex(quotient2, tableKey);
                        int lookupIndex1 = CharCipher.linearIndex(quotientBack1, remainder1, tableKey);
                        int lookupIndex2 = CharCipher.linearIndex(quotientBack2, remainder2, tableKey);
                        result[i] = table[lookupIndex1];
                        result[i + 1] = table[lookupIndex2];
                    } else if (quotient1 == quotient2) {
                        int remainderBack1 = CharCipher.previousIndex(remainder1, tableKey);
                        int remainderBack2 = CharCipher.previousIndex(remainder2, tableKey);
                        int lookupIndex1 = CharCipher.linearIndex(quotient1, remainderBack1, tableKey);
                        int lookupIndex2 = CharCipher.linearIndex(quotient2, remainderBack2, tableKey);
                        result[i] = table[lookupIndex1];
                        result[i + 1] = table[lookupIndex2];
                    } else {
                        int lookupIndex1 = CharCipher.linearIndex(quotient1, remainder2, tableKey);
                        int lookupIndex2 = CharCipher.linearIndex(quotient2, remainder1, tableKey);
                        result[i] = table[lookupIndex1];
                        result[i + 1] = table[lookupIndex2];
                    }
                }
                i += 2;
            }
        }

        return new String(result);
    }
}
