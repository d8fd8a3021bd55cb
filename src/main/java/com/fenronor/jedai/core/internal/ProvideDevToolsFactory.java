/*
 * Resolves four providers in order on every get call and passes them to
 * CoreModule4.provideDevTools. A null result makes Preconditions.checkNotNull throw with a message
 * from decodeString. decodeString shifts each input char, rotates the array left by startIdx when
 * startIdx is positive, and then optionally reverses it.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDevToolsFactory implements Factory {
    /**
     * Subtracted after the key is added, so the net shift per char is key minus 59; with key 153
     * that is +94.
     */
    private static final int CHAR_OFFSET = 59;
    private final Provider<SimulationController> provider1;
    private final Provider<VisitDao> provider2;
    private final Provider<ReportScheduler> provider3;
    private final Provider<SensorEventLogger> provider4;
    private final CoreModule4 module;

    private ProvideDevToolsFactory(CoreModule4 coreModule4, Provider<SimulationController> provider, Provider<VisitDao> provider2, Provider<ReportScheduler> provider3, Provider<SensorEventLogger> provider4) {
        this.module = coreModule4;
        this.provider1 = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }

    public static ProvideDevToolsFactory create(CoreModule4 coreModule4, Provider<SimulationController> provider, Provider<VisitDao> provider2, Provider<ReportScheduler> provider3, Provider<SensorEventLogger> provider4) {
        return new ProvideDevToolsFactory(coreModule4, provider, provider2, provider3, provider4);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return Preconditions.checkNotNull(this.module.provideDevTools(this.provider1.get(), this.provider2.get(), this.provider3.get(), this.provider4.get()), decodeString(36, "", 56, 153, true).intern());
    }

    // Decodes a string constant by shifting, rotating and optionally reversing its chars.
    private static String decodeString(int startIdx, String encrypted, int len, int key, boolean reverse) {
        char[] charArray;
        if (encrypted != null) {
            charArray = encrypted.toCharArray();
        } else {
            charArray = null;
        }
        char[] ret = new char[len];
        // The char cast keeps each shifted value within 16 bits, so sums beyond 65535 wrap around.
        for (int i = 0; i < len; i++) {
            ret[i] = (char) (charArray[i] + key);
            ret[i] = (char) (ret[i] - CHAR_OFFSET);
        }
        // Rotates left by startIdx through a copy, so neither arraycopy reads chars it has just
        // overwritten; for example, len 5 and startIdx 2 turn ABCDE into CDEAB.
        if (startIdx > 0) {
            char[] ret2 = new char[len];
            System.arraycopy(ret, 0, ret2, 0, len);
            System.arraycopy(ret2, 0, ret, len - startIdx, startIdx);
            System.arraycopy(ret2, startIdx, ret, 0, len - startIdx);
        }
        // Reversal comes after the rotation, so the steps always apply in that order; ABCDE
        // rotated by 2 and reversed becomes BAEDC.
        if (reverse) {
            char[] ret3 = new char[len];
            for (int i2 = 0; i2 < len; i2++) {
                ret3[i2] = ret[(len - i2) - 1];
            }
            return new String(ret3);
        }
        return new String(ret);
    }
}
