package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenronor.jedai.common.poi.JedAILocation;
import com.fenronor.jedai.common.poi.Poi;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores POI records, locations and timestamps in shared preferences.
 */
@Singleton
public final class PreferenceStore2 {

    private static int callCounter;

    private static int stepCounter = 1;

    private static char[] alphabet = {};

    private static char key = '\u0005';

    public final SharedPreferences prefs;

    /**
     * Called by dagger
     * @param context used to get the SharedPreference instance
     */
    @Inject
    public PreferenceStore2(final Context context) {
        final String preferencesName = decodeString(5, "", (byte) 53).intern();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), preferencesName);
        prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Reads a stored flag; the key and its default depend on the call counters.
     * @return the stored boolean
     */
    public final boolean isEnabled() {
        final int step = callCounter + 49;
        stepCounter = step % 128;
        final boolean enabled = step % 2 != 0
                ? prefs.getBoolean(decodeString(15, "", (byte) 71).intern(), false)
                : prefs.getBoolean(decodeString(33, "", (byte) 93).intern(), true);
        final int next = stepCounter + 69;
        callCounter = next % 128;
        if (next % 2 == 0) {
            return enabled;
        }
        // Always throws a NullPointerException
        ((PreferenceStore2) null).superHashCode();
        throw null;
    }

    /**
     * Saves the timestamp
     * @param timestamp a long value representing the current timestamp
     */
    public final void saveTimestamp(final long timestamp) {
        final int step = stepCounter + 17;
        callCounter = step % 128;
        final SharedPreferences.Editor editor;
        final int keyLength;
        final int keyOffset;
        if (step % 2 == 0) {
            editor = prefs.edit();
            keyLength = 22;
            keyOffset = 112;
        } else {
            editor = prefs.edit();
            keyLength = 68;
            keyOffset = 31;
        }
        editor.putLong(decodeString(keyLength, "", (byte) keyOffset).intern(), timestamp).apply();
    }

    /**
     * Saves the POI, location and timestamps together with two strings.
     *
     * @param poi - The POI
     * @param timestamp - The timestamp
     * @param location - The JedAI location
     * @param timestamp2 - A second timestamp
     * @param place  - The place
     * @param identifier - The identifier
     */
    public final void savePoiRecord(final Poi poi, final long timestamp, final JedAILocation location, final long timestamp2, final String place, final String identifier) {
        final int step = stepCounter + 85;
        callCounter = step % 128;
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(decodeString(15, "", (byte) 71).intern(), true);
        editor.putLong(decodeString(20, "", (byte) 48).intern(), timestamp);
        final String poiValue = SerializationUtils.serialize(poi);
        editor.putString(decodeString(13, "", (byte) 73).intern(), poiValue);
        final String locationValue = SerializationUtils.serialize(location);
        editor.putString(decodeString(22, "", (byte) 58).intern(), locationValue);
        editor.putLong(decodeString(22, "", (byte) 112).intern(), timestamp2);
        editor.putString(decodeString(15, "", (byte) 73).intern(), place);
        editor.putString(decodeString(15, "", (byte) 29).intern(), identifier);
        editor.apply();
        final int next = stepCounter + 107;
        callCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        // Always throws a NullPointerException
        ((PreferenceStore2) null).superHashCode();
        throw null;
    }

    /**
     * Decodes an obfuscated string from pairs of characters.
     */
    public static String decodeString(int length, final String encoded, final byte offset) {
        char[] encrypted = null;
        if (encoded != null) {
            final int step = callCounter + 57;
            stepCounter = step % 128;
            if (step % 2 == 0) {
                encoded.toCharArray();
                // Always throws a NullPointerException
                ((PreferenceStore2) null).superHashCode();
                throw null;
            }
            encrypted = encoded.toCharArray();
        }
        final char[] alpha = alphabet;
        final char chunk = key;
        final char[] n = new char[length];
        if (length % 2 != 0) {
            final int step = stepCounter + 97;
            callCounter = step % 128;
            length--;
            n[length] = (char) (encrypted[length] - offset);
        }
        if (length > 1) {
            final int step = callCounter + 51;
            stepCounter = step % 128;
            int index = step % 2 == 0 ? 1 : 0;
            for (; index < length; index += 2) {
                final char first = encrypted[index];
                final int nextIndex = index + 1;
                final char second = encrypted[nextIndex];
                if (first != second) {
                    final int firstRow = CharCipher.divide(first, chunk);
                    final int firstColumn = CharCipher.remainder(first, chunk);
                    final int secondRow = CharCipher.divide(second, chunk);
                    final int secondColumn = CharCipher.remainder(second, chunk);
                    if (firstColumn == secondColumn) {
                        final int shiftedFirstRow = CharCipher.previousIndex(firstRow, chunk);
                        final int shiftedSecondRow = CharCipher.previousIndex(secondRow, chunk);
                        final int firstPosition = CharCipher.linearIndex(shiftedFirstRow, firstColumn, chunk);
                        final int secondPosition = CharCipher.linearIndex(shiftedSecondRow, secondColumn, chunk);
                        n[index] = alpha[firstPosition];
                        n[nextIndex] = alpha[secondPosition];
                        final int counterStep = stepCounter + 115;
                        callCounter = counterStep % 128;
                    } else if (firstRow != secondRow) {
                        final int firstPosition = CharCipher.linearIndex(firstRow, secondColumn, chunk);
                        final int secondPosition = CharCipher.linearIndex(secondRow, firstColumn, chunk);
                        n[index] = alpha[firstPosition];
                        n[nextIndex] = alpha[secondPosition];
                    } else {
                        final int counterStep = stepCounter + 1;
                        callCounter = counterStep % 128;
                        final int shiftedFirstColumn = CharCipher.previousIndex(firstColumn, chunk);
                        final int shiftedSecondColumn = CharCipher.previousIndex(secondColumn, chunk);
                        final int firstPosition = CharCipher.linearIndex(firstRow, shiftedFirstColumn, chunk);
                        final int secondPosition = CharCipher.linearIndex(secondRow, shiftedSecondColumn, chunk);
                        n[index] = alpha[firstPosition];
                        n[nextIndex] = alpha[secondPosition];
                    }
                } else {
                    n[index] = (char) (first - offset);
                    n[nextIndex] = (char) (second - offset);
                }
            }
        }
        return new String(n);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
