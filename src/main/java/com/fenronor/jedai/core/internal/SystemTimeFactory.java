package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemTimeFactory implements Factory {
    private final Provider<ParcelableUriHolder> uriHolder;
    private final CoreModule4 coreModule;
    private static int keyShift;
    private static long keyLong;
    private final Provider<FixedSystemTime> fixedSystemTime;
    private static char keyChar = (char) 32596;
    private final Provider<DeviceSystemTime> deviceSystemTime;
    private static int stateA = 1;
    private static int stateB;

    public static SystemTimeFactory create(CoreModule4 coreModule, Provider<ParcelableUriHolder> uriHolder, Provider<DeviceSystemTime> deviceSystemTime, Provider<FixedSystemTime> fixedSystemTime) {
        int i = stateB + 71;
        stateA = i % 128;
        boolean z = true;
        if (i % 2 != 0) {
            z = false;
        }
        SystemTimeFactory deviceSystemTime2 = new SystemTimeFactory(coreModule, uriHolder, deviceSystemTime, fixedSystemTime);
        if (!z) {
            return deviceSystemTime2;
        }
        throw null;
    }

    private SystemTimeFactory(CoreModule4 coreModule, Provider<ParcelableUriHolder> uriHolder, Provider<DeviceSystemTime> deviceSystemTime, Provider<FixedSystemTime> fixedSystemTime) {
        this.coreModule = coreModule;
        this.uriHolder = uriHolder;
        this.deviceSystemTime = deviceSystemTime;
        this.fixedSystemTime = fixedSystemTime;
    }

    @Override
    public final Object get() {
        int i = stateA + 87;
        stateB = i % 128;
        int i2 = i % 2;
        SystemTime provideSystemTime = this.coreModule.provideSystemTime(this.uriHolder.get(), DoubleCheck.lazy(this.deviceSystemTime), DoubleCheck.lazy(this.fixedSystemTime));
        Object checkNotNull = Preconditions.checkNotNull(provideSystemTime, decodeString(0, "", (char) 58760, "", "\u0000\u0000\u0000\u0000").intern());
        int i3 = stateB + 39;
        stateA = i3 % 128;
        if (i3 % 2 != 0) {
            return provideSystemTime;
        }
        throw null;
    }

    // Decodes an obfuscated string constant using the given key material.
    private static String decodeString(int i, String str, char c, String str2, String str3) {
        char[] cArr;
        char[] cArr2;
        char[] cArr3;
        int i2 = stateA + 87;
        int i3 = i2 % 128;
        stateB = i3;
        int i4 = i2 % 2;
        if (str3 != null) {
            i3 += 85;
            stateA = i3 % 128;
            if (i3 % 2 == 0) {
                str3.toCharArray();
                throw null;
            }
            cArr = str3.toCharArray();
        } else {
            cArr = null;
        }
        if ((str2 != null ? 'z' : 'N') == 'z') {
            int i5 = stateB + 75;
            stateA = i5 % 128;
            int i6 = i5 % 2;
            cArr2 = str2.toCharArray();
        } else {
            cArr2 = null;
        }
        if (str != null) {
            cArr3 = str.toCharArray();
        } else {
            cArr3 = null;
        }
        char[] cArr6 = (char[]) cArr2.clone();
        char[] cArr7 = (char[]) cArr.clone();
        cArr6[0] = (char) (cArr6[0] ^ c);
        cArr7[2] = (char) (cArr7[2] + ((char) i));
        int length = cArr3.length;
        char[] cArr8 = new char[length];
        int i7 = 0;
        while (true) {
            if ((i7 < length ? 'e' : ')') == ')') {
                return new String(cArr8);
            }
            CipherHelper.mixBlock(cArr6, cArr7, i7);
            cArr8[i7] = (char) ((int) (((long) (cArr3[i7] ^ cArr6[(i7 + 3) % 4])) ^ keyLong ^ ((long) keyShift) ^ ((long) keyChar)));
            i7++;
        }
    }
}
