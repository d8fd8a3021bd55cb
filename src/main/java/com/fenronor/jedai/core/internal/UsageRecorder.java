package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UsageRecorder implements TimedCallback, EventSink {

    private static final long CIPHER_KEY = 7665449307107795084L;

    private static final JedAILogger logger = JedAILogger.getLogger(UsageRecorder.class);

    private final Context context;
    private final DatabaseHelper database;
    private final SystemTime time;
    private final CacheManager controller;
    private final SharedPreferences prefs;

    @Inject
    public UsageRecorder(Context context,
                  DatabaseHelper database,
                  SystemTime time,
                  PreferencesProvider localStoreFactory,
                  CacheManager controller) {
        this.context = context;
        this.database = database;
        this.time = time;
        this.controller = controller;
        this.prefs = localStoreFactory.getPreferences(context, decode("").intern());
    }

    @Override
    public final void schedule() {
        controller.unregisterSensorListener(this);
    }

    @Override
    public final void cancel() {
        controller.registerSensorListener(this);
    }

    @Override
    public final void onTick(int inputState, long inputTime) {
        // states flow
        boolean flushBecauseInputStateChanged = prefs.getBoolean(decode("").intern(), false);
        int storeState = prefs.getInt(decode("").intern(), inputState);
        long storeTime = prefs.getLong(decode("").intern(), inputTime);
        int sessionState = prefs.getInt(decode("").intern(), inputState);
        long sessionStartTime = prefs.getLong(decode("").intern(), inputTime);
        final SQLiteDatabase db = database.getWritableDatabase();
        if (db == null) {
            logger.error(decode("").intern());
            return;
        }

        boolean doFlush = true;
        if (inputState != sessionState && !flushBecauseInputStateChanged) {
            flushBecauseInputStateChanged = true;
        }

        if (inputState == sessionState && !flushBecauseInputStateChanged) {
            sessionStartTime = inputTime;
        }

        if (storeState != inputState) {
            storeTime = inputTime;
        }

        // do we really want to flush now?
        int stateDelta = inputState - sessionState;
        if (stateDelta >= 0) {
            if (flushBecauseInputStateChanged) {
                long durationWithState = storeTime - sessionStartTime;
                // sessions shorter than 5 minutes wait unless a minute has passed with the same stored state
                if (durationWithState < 300_000L
                        && (inputTime - sessionStartTime < 60_000L || storeState != inputState)) {
                    doFlush = false;
                } else {
                    if (durationWithState < 60_000L) {
                        storeTime = inputTime;
                    }
                    // insert session
                    final SessionRecord sessionRecord = new SessionRecord(sessionStartTime, sessionStartTime + time.getCurrentTimezoneOffset(), storeTime, storeTime + time.getCurrentTimezoneOffset(), stateDelta);
                    MetricsStore.insertRow(db, sessionRecord);
                }
            } else {
                doFlush = false;
            }
        }

        if (doFlush) {
            sessionState = inputState;
            sessionStartTime = inputTime;
            flushBecauseInputStateChanged = false;
        } else {
            inputTime = storeTime;
        }

        // persist all states atomically
        prefs.edit()
                .putBoolean(decode("").intern(), flushBecauseInputStateChanged)
                .putInt(decode("").intern(), inputState).putLong(decode("").intern(), inputTime)
                .putInt(decode("").intern(), sessionState).putLong(decode("").intern(), sessionStartTime)
                .apply();
    }

    private static String decode(String encoded) {
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = KeyStreamCipher.apply(CIPHER_KEY, input);
        // the first four characters seed the remaining ones
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * CIPHER_KEY);
        }
        return new String(decoded, 4, decoded.length - 4);
    }
}
