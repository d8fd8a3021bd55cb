/*
 * Keeps long values in a SharedPreferences file, with every write gated by the enabled flag:
 * clear() turns writes on, save() turns them off, and putLong, removeKey and remove change nothing
 * while writes are off. getLong and reset() ignore the flag. removeKey keeps a running count per
 * key. remove stores the time of each call, from the injected clock, under the key plus a suffix,
 * and keeps the longest gap between calls under the key itself.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.core.common.SystemTime;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PreferenceCounter implements KeyValueStore {
    private static int charShift = 198;
    /**
     * Starts false, so no write method changes the preferences until clear() has been called.
     */
    private boolean enabled;
    private final SystemTime clock;
    private final SharedPreferences prefs;

    @Inject
    public PreferenceCounter(Context context, PreferencesProvider preferencesProvider, SystemTime systemTime) {
        this.prefs = preferencesProvider.getPreferences(context, PreferenceCounter.decodeValue(11, 300, "", 33, false).intern());
        this.clock = systemTime;
    }

    // Enables writes.
    @Override
    public final void clear() {
        this.enabled = true;
    }

    // Disables writes.
    @Override
    public final void save() {
        this.enabled = false;
    }

    @Override
    public final void putLong(String key, long value) {
        if (this.enabled) {
            this.prefs.edit().putLong(key, value).apply();
            return;
        }
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return this.prefs.getLong(key, defaultValue);
    }

    // Increments the counter stored under the key.
    @Override
    public final void removeKey(String key) {
        if (!this.enabled) {
            return;
        }
        // A missing key counts from 0, so the first call stores 1.
        long totalCounter = this.prefs.getLong(key, 0L) + 1;
        if (this.enabled) {
            this.prefs.edit().putLong(key, totalCounter).apply();
        }
    }

    // Records the time since the last call and keeps the longest interval under the key.
    @Override
    public final void remove(String key) {
        if (!this.enabled) {
            return;
        }
        String lastTimestampKey = key + PreferenceCounter.decodeValue(2, 304, "", 5, true).intern();
        long currentTimestamp = this.clock.currentTimeMillis();
        // Defaulting to the current time makes the first interval 0; since the stored maximum
        // defaults to 0 too, the first call only records a timestamp.
        long lastTimestamp = this.prefs.getLong(lastTimestampKey, currentTimestamp);
        long totalMs = this.prefs.getLong(key, 0L);
        long ms = currentTimestamp - lastTimestamp;
        if (this.enabled) {
            // The timestamp is refreshed on every call, even when the interval does not beat the
            // stored maximum.
            this.prefs.edit().putLong(lastTimestampKey, currentTimestamp).apply();
        }
        // With a stored maximum of 5000, a last stamp of 1000 and a current time of 8000, the gap
        // of 7000 replaces it; a later gap of 3000 leaves 7000 in place.
        if (ms > totalMs) {
            if (this.enabled) {
                this.prefs.edit().putLong(key, ms).apply();
            }
        }
    }

    @Override
    public final void reset() {
        // Clears the whole file whatever the flag says, including counters and timestamp keys.
        this.prefs.edit().clear().apply();
    }

    // Shifts each character, then optionally rotates and reverses the result.
    private static String decodeValue(int rotation, int operator, String value, int len, boolean reverse) {
        char[] chars = value != null ? value.toCharArray() : null;
        char[] result = new char[len];

        for(int i = 0; i < len; i++) {
            result[i] = (char) ((char)(chars[i] + operator) - charShift);
        }

        if (rotation > 0) {
            char[] temp = new char[len];
            System.arraycopy(result, 0, temp, 0, len);
            // Moves the first rotation characters to the end, so with len 5 and rotation 2,
            // "abcde" becomes "cdeab".
            int segmentLength = len - rotation;
            System.arraycopy(temp, 0, result, segmentLength, rotation);
            System.arraycopy(temp, rotation, result, 0, segmentLength);
        }

        if (!reverse) {
            return new String(result);
        }

        char[] reversed = new char[len];

        for(int i = 0; i < len; i++) {
            reversed[i] = result[len - i - 1];
        }

        return new String(reversed);
    }
}
