/*
 * Keeps a set of tracking settings and two timestamps in Android SharedPreferences and decides
 * whether stored values still fit a request. The first constructor names the file from a decoded
 * prefix plus the caller's suffix; the second gets it from SharedPreferencesProvider. saveConfig
 * and saveTimes write through one editor each, and isCacheValid reads back saveConfig's second
 * value and both saveTimes values under the same decoded keys. Every call also rewrites the static
 * counters, which all instances share, so branch choices depend on the order of earlier calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {

    // Counters that only drive opaque branch conditions.
    private static int branchCounter = 1;
    /**
     * Multiplied by each character's index during decoding, so equal table characters at different
     * positions decode differently.
     */
    private static long decodeKey = 7247672179684147879L;
    private static int branchState;
    private static char[] constStringsDictionary = {};

    final SharedPreferences prefs;
    /**
     * Set to the suffix by the first constructor and to null by the second.
     */
    final String keySuffix;

    public PreferenceStore(Context context, String str) {
        StringBuilder sb = new StringBuilder();
        // The prefix uses table slice 0 to 15; each later key starts where the previous one ends,
        // e.g. 15+28 gives 43 and 241+22 gives 263.
        sb.append(decodeString(0, 15, '\uf56d').intern());
        sb.append(str);
        String sb2 = sb.toString();
        SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), sb2);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences(sb2, 0);
        this.keySuffix = str;
    }

    // The store of the tracking state that StatsHolder keeps. Its file name sits at the start of
    // the state keys' encoded table, before the first key that the readers take.
    public PreferenceStore(Context context, SharedPreferencesProvider preferencesProvider, LocationRecorder locationRecorder) {
        this.prefs = preferencesProvider.getPreferences(context, decryptString('\0', 27, 0).intern());
        this.keySuffix = null;
    }

    public final SharedPreferences getPreferences() {
        return prefs;
    }

    public final void saveConfig(int i, int i2, long j, long j2, int i3, int i4, long j3) {
        int i5 = branchState + 43;
        branchCounter = i5 % 128;
        int i6 = i5 % 2;
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(decodeString(15, 28, '\u2df4').intern(), i);
        edit.putInt(decodeString(43, 23, 'r').intern(), i2);
        edit.putLong(decodeString(66, 23, '\u8ca5').intern(), j);
        edit.putLong(decodeString(89, 29, '\0').intern(), j2);
        edit.putInt(decodeString(118, 34, '\0').intern(), i3);
        edit.putInt(decodeString(152, 36, '\0').intern(), i4);
        edit.putLong(decodeString(188, 30, '\u8bb1').intern(), j3);
        // This entry is reset to 0 on every save, whatever the arguments.
        edit.putInt(decodeString(218, 23, '\u3d64').intern(), 0);
        // apply updates the in-memory values at once and writes to disk in the background.
        edit.apply();
        // The method returns directly when branchState + 73 is odd, e.g. branchState 10 gives 83.
        int i7 = branchState + 73;
        branchCounter = i7 % 128;
        if ((i7 % 2 == 0 ? 56 : 22) != 22) {
            try {
                int i8 = 2 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final void saveTimes(long j, long j2) {
        int i = branchCounter + 21;
        branchState = i % 128;
        int i2 = i % 2;
        SharedPreferences.Editor edit = this.prefs.edit();
        // These two keys are the ones isCacheValid reads, so their offsets and keys must stay
        // identical in both methods.
        edit.putLong(decodeString(241, 22, '\0').intern(), j);
        edit.putLong(decodeString(263, 36, '\0').intern(), j2);
        edit.apply();
        int i3 = branchState + 69;
        branchCounter = i3 % 128;
        if ((i3 % 2 == 0 ? 38 : 5) == 5) {
            return;
        }
        throw null;
    }

    public final boolean isCacheValid(int i, long j, long j2) {
        int i2 = branchState + 73;
        branchCounter = i2 % 128;
        int i3 = i2 % 2;
        // Same key as saveConfig's second value; when nothing is stored, 1 is used, so i == 1
        // matches a fresh store.
        int storedValue = this.prefs.getInt(decodeString(43, 23, 'r').intern(), 1);
        long j3 = this.prefs.getLong(decodeString(241, 22, '\0').intern(), 0L);
        long j4 = this.prefs.getLong(decodeString(263, 36, '\0').intern(), 0L);
        // A request value of 4 is never valid; otherwise it must equal the stored value, e.g. i=2
        // with stored 2 passes.
        if ((i != 4 ? 1 : 0) != 0 && (i == storedValue ? 16 : 68) == 16) {
            // A matching second timestamp alone makes the entry valid.
            if ((j4 != j2 ? 0 : 1) != 0) {
                return true;
            }
            int i5 = branchState + 119;
            branchCounter = i5 % 128;
            // With branchState odd the index here is even and the XOR test applies; otherwise the
            // plain difference is used, e.g. j=5000000, j3=2000000 gives 3000000 < 3600000, so
            // true.
            if ((i5 % 2 == 0 ? 1 : 0) != 0 ? (j ^ j3) < 3600000L : j - j3 < 3600000L) {
                return true;
            }
        }
        int i7 = branchCounter + 91;
        branchState = i7 % 128;
        if (i7 % 2 != 0) {
            try {
                int i8 = 33 / 0;
                return false;
            } catch (Throwable e) {
                throw e;
            }
        }
        return false;
    }

    // Decodes a string from the character table at the given offset and length.
    static String decodeString(int i, int i2, char c) {
        char[] cArr = new char[i2];
        for (int i5 = 0; (i5 < i2 ? 0 : 1) == 0; i5++) {
            int i6 = branchCounter + 17;
            branchState = i6 % 128;
            int i7 = i6 % 2;
            // The char cast keeps only the low 16 bits of the long XOR result.
            cArr[i5] = (char) ((constStringsDictionary[i + i5] ^ (((long) i5) * decodeKey)) ^ c);
        }
        String str = new String(cArr);
        int i8 = branchState + 79;
        branchCounter = i8 % 128;
        if ((i8 % 2 == 0 ? 28 : 72) != 72) {
            try {
                int i9 = 23 / 0;
                return str;
            } catch (Throwable e) {
                throw e;
            }
        }
        return str;
    }

    // Stands for the decode helper of the tracking-state keys (key, length, offset). Their table is
    // not part of this code, so nothing is decoded.
    static String decryptString(char key, int length, int offset) {
        throw new UnsupportedOperationException("encoded string " + offset + "+" + length + " is not available");
    }
}
