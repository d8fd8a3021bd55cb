/*
 * Supplies a KeyValueStore to Dagger. Each get() call passes the current Context,
 * SharedPreferencesProvider and SystemTime from their providers to
 * NetworkModule.provideTimeAwareStore and rejects a null result through
 * Preconditions.checkNotNull. decode builds the message for that check. The static counter and
 * index fields are shared by every instance and by decode, which rewrite them modulo 128 as they
 * run. decode picks one of three loops according to the static flags useDirectDecode and
 * initialized.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VisitDetectorFactory implements Factory<KeyValueStore> {
    /**
     * Checked in decode only when useDirectDecode is false; if set, the char-array loop runs, and
     * if not, the int-array loop runs.
     */
    private static boolean initialized = true;
    /**
     * Shared step state: methods add a constant to one of these and store the sum modulo 128 in
     * the other, so the stored value stays within 0 to 127 while inputs are non-negative.
     */
    private static int counter = 1;
    /**
     * Subtracted from every char that decode looks up in its table.
     */
    private static int key = 261;
    private static int index = 0;
    private static char[] emptyChars = {};
    private static boolean useDirectDecode = true;
    private final Provider<Context> context;
    private final NetworkModule module;
    private final Provider<SharedPreferencesProvider> visitStore;
    private final Provider<SystemTime> time;

    private VisitDetectorFactory(NetworkModule networkModule, Provider<Context> provider, Provider<SharedPreferencesProvider> provider2, Provider<SystemTime> provider3) {
        this.module = networkModule;
        this.context = provider;
        this.visitStore = provider2;
        this.time = provider3;
    }

    public static VisitDetectorFactory create(NetworkModule networkModule, Provider<Context> provider, Provider<SharedPreferencesProvider> provider2, Provider<SystemTime> provider3) {
        VisitDetectorFactory visitDetectorFactory = new VisitDetectorFactory(networkModule, provider, provider2, provider3);
        // With counter at its starting value of 1, this sets index to 8.
        int i = counter + 7;
        index = i % 128;
        int i2 = i % 2;
        return visitDetectorFactory;
    }

    @Override // javax.inject.Provider
    public final KeyValueStore get() {
        int i = counter + 113;
        index = i % 128;
        int i2 = i % 2;
        // The providers are read on every call, so each get asks the module anew. A null result
        // makes checkNotNull throw NullPointerException carrying the decoded message.
        KeyValueStore configUpdater = Preconditions.checkNotNull(this.module.provideTimeAwareStore(this.context.get(), this.visitStore.get(), this.time.get()), decode(null, null, 127, "").intern());
        int i3 = counter + 55;
        index = i3 % 128;
        // The return path is taken when counter + 55 is even; from the starting counter of 1 that
        // sum is 56.
        if ((i3 % 2 != 0 ? 4 : 36) != 4) {
            return configUpdater;
        }
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    private static String decode(int[] iArr, String str, int i, String str2) {
        try {
            byte[] bArr = null;
            char[] cArr = null;
            int i2 = counter + 43;
            index = i2 % 128;
            int i3 = i2 % 2;
            int i4 = 0;
            if (i3 != 0) {
                try {
                    int i5 = 29 / 0;
                } catch (Throwable th) {
                    throw th;
                }
                if (str2 != null) {
                    // ISO-8859-1 encodes each char as exactly one byte, so for chars up to U+00FF
                    // bArr has one entry per input char.
                    bArr = str2.getBytes("ISO-8859-1");
                }
            } else if (str2 != null) {
                bArr = str2.getBytes("ISO-8859-1");
            }
            if (str != null) {
                int i5 = counter + 53;
                index = i5 % 128;
                if (i5 % 2 != 0) {
                    str.toCharArray();
                    try {
                        ((VisitDetectorFactory) null).superHashCode();
                        throw null;
                    } catch (Throwable th) {
                        throw th;
                    }
                }
                cArr = str.toCharArray();
            }
            char[] cArr3 = emptyChars;
            int i10 = key;
            if (useDirectDecode) {
                int i6 = counter + 65;
                index = i6 % 128;
                int i7 = i6 % 2;
                // Walks bArr from its last byte to its first, so output position 0 takes the
                // input's final entry.
                int length = bArr.length;
                char[] cArr2 = new char[length];
                while (i4 < length) {
                    int i8 = index + 45;
                    counter = i8 % 128;
                    if (i8 % 2 == 0) {
                        cArr2[i4] = (char) (cArr3[bArr[length % 0 >> i4] / i] << i10);
                        i4 += 12;
                        continue;
                    }
                    // Each byte plus i selects a table entry, and key is subtracted from that
                    // entry before the cast to char.
                    cArr2[i4] = (char) (cArr3[bArr[length - 1 - i4] + i] - i10);
                    i4++;
                }
                return new String(cArr2);
            }
            if (initialized) {
                int length = cArr.length;
                char[] cArr2 = new char[length];
                // Same reversed walk over the char array, except that i is subtracted from each
                // char before the table lookup.
                for (int i12 = 0; i12 < length; i12++) {
                    cArr2[i12] = (char) (cArr3[cArr[length - 1 - i12] - i] - i10);
                }
                return new String(cArr2);
            }
            int length = iArr.length;
            char[] cArr2 = new char[length];
            // Runs only when both flags are false, and applies the same reversed lookup to iArr.
            for (; i4 < length; i4++) {
                int i13 = index + 101;
                counter = i13 % 128;
                int i14 = i13 % 2;
                cArr2[i4] = (char) (cArr3[iArr[length - 1 - i4] - i] - i10);
            }
            return new String(cArr2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * The generic cast erases to Throwable, so any exception caught in decode, including the
     * checked UnsupportedEncodingException from getBytes, propagates unchanged without a throws
     * clause. The method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Returns Object's identity-based hash for this instance.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
