package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VisitRecorderFactory implements Factory<StatsHolder> {
    private static long seed = 0;
    private static int counterA = 0;
    private static int counterB = 1;
    private static char mask = '\ub299';
    private static int keyMix = 0;
    private final Provider<Context> context;
    private final Provider<DeviceInfo> locationReader;
    private final Provider<LocationRecorder> connectivityReader;
    private final CoreModule7 module;
    private final Provider<TripRepository> telephonyReader;
    private final Provider<SystemTime> time;
    private final Provider<PreferenceStore> wifiReader;
    private final Provider<CacheManager> sensorReader;
    private final Provider<LocationSource2> batteryReader;

    private VisitRecorderFactory(CoreModule7 coreModule7, Provider<Context> provider, Provider<DeviceInfo> provider2, Provider<LocationRecorder> provider3, Provider<TripRepository> provider4, Provider<SystemTime> provider5, Provider<PreferenceStore> provider6, Provider<CacheManager> provider7, Provider<LocationSource2> provider8) {
        this.module = coreModule7;
        this.context = provider;
        this.locationReader = provider2;
        this.connectivityReader = provider3;
        this.telephonyReader = provider4;
        this.time = provider5;
        this.wifiReader = provider6;
        this.sensorReader = provider7;
        this.batteryReader = provider8;
    }

    public static VisitRecorderFactory create(CoreModule7 coreModule7, Provider<Context> provider, Provider<DeviceInfo> provider2, Provider<LocationRecorder> provider3, Provider<TripRepository> provider4, Provider<SystemTime> provider5, Provider<PreferenceStore> provider6, Provider<CacheManager> provider7, Provider<LocationSource2> provider8) {
        VisitRecorderFactory visitRecorderFactory = new VisitRecorderFactory(coreModule7, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8);
        int i = counterA + 13;
        counterB = i % 128;
        if ((i % 2 == 0 ? 'L' : 'N') != 'L') {
            return visitRecorderFactory;
        }
        try {
            int i2 = 98 / 0;
            return visitRecorderFactory;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override // javax.inject.Provider
    public final StatsHolder get() {
        int i = counterA + 97;
        counterB = i % 128;
        int i2 = i % 2;
        StatsHolder statsHolder = Preconditions.checkNotNull(this.module.provideLocationTracker(this.context.get(), this.locationReader.get(), this.connectivityReader.get(), this.telephonyReader.get(), this.time.get(), this.wifiReader.get(), this.sensorReader.get(), this.batteryReader.get()), decode(0, "", '\ud273', "\u0000\u0000\u0000\u0000", "").intern());
        int i3 = counterB + 41;
        counterA = i3 % 128;
        int i4 = i3 % 2;
        return statsHolder;
    }

    private static String decode(int i, String str, char c, String str2, String str3) {
        char[] cArr = null;
        if (str3 != null) {
            cArr = str3.toCharArray();
            int i2 = counterA + 31;
            counterB = i2 % 128;
            int i3 = i2 % 2;
        }
        char[] cArr1 = str2 != null ? str2.toCharArray() : null;
        char[] input = null;
        if (str != null) {
            int i4 = counterB + 73;
            counterA = i4 % 128;
            int i5 = i4 % 2;
            input = str.toCharArray();
        }
        char[] cArr2 = cArr.clone();
        char[] cArr3 = cArr1.clone();
        cArr2[0] = (char) (c ^ cArr2[0]);
        cArr3[2] += (char) i;
        int length = input.length;
        char[] cArr4 = new char[length];
        for (int i6 = 0; i6 < length; i6++) {
            CipherHelper.mixBlock(cArr2, cArr3, i6);
            cArr4[i6] = (char) (int) (input[i6] ^ cArr2[(i6 + 3) % 4] ^ seed ^ keyMix ^ mask);
        }
        return new String(cArr4);
    }
}
