/*
 * Dagger factory for ActivityLocationTracker: get pulls one value from each of four providers,
 * hands them to CoreModule.provideActivityLocationTracker, then null-checks the result. The static
 * counters guard and toggleSeed are advanced by create, get and decodeString, each computed from
 * the other modulo 128.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory3 implements Factory<ActivityLocationTracker> {
    static {
        guard = 0;
        toggleSeed = 1;
        xorKey = 6825979653232248458L;
    }

    /**
     * schedulerProvider supplies the TripRepository, reporterProvider the LocationRecorder, and
     * clockProvider the PairedDeviceStore.
     */
    private final CoreModule module;
    private final Provider<LocationRecorder> reporterProvider;
    private final Provider<TripRepository> schedulerProvider;
    private final Provider<PairedDeviceStore> clockProvider;
    private final Provider<SystemTime> systemTimeProvider;

    /**
     * Parameters arrive in the order systemTime, scheduler, reporter, clock, which is also the
     * order in which get passes their values to the module.
     */
    public static ManagerFactory3 create(CoreModule module,
                                         Provider<SystemTime> systemTime,
                                         Provider<TripRepository> scheduler,
                                         Provider<LocationRecorder> reporter,
                                         Provider<PairedDeviceStore> clock) {
        ManagerFactory3 factory = new ManagerFactory3(module, systemTime, scheduler, reporter,
                clock);
        // From the initial toggleSeed of 1, i is 116, which is even, so the factory is returned
        // and guard becomes 116.
        int i = toggleSeed + 115;
        guard = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return factory;
    }

    private ManagerFactory3(
            CoreModule module,
            Provider<SystemTime> systemTime,
            Provider<TripRepository> scheduler,
            Provider<LocationRecorder> reporter,
            Provider<PairedDeviceStore> clock) {
        this.module = module;
        this.systemTimeProvider = systemTime;
        this.schedulerProvider = scheduler;
        this.reporterProvider = reporter;
        this.clockProvider = clock;
    }

    @Override
    public final ActivityLocationTracker get() {
        int i = guard + 31;
        toggleSeed = i % 128;
        int i1 = i % 2;
        // The providers are read in the module method's argument order, and each get call asks
        // every provider again.
        ActivityLocationTracker manager = module.provideActivityLocationTracker(systemTimeProvider.get(), schedulerProvider.get()
                , reporterProvider.get(), clockProvider.get());
        Preconditions.checkNotNull(manager, decodeString("").intern());
        // Both counter updates in get read guard, which get leaves unchanged: with guard 116,
        // toggleSeed becomes 19 and then 35.
        int i2 = guard + 47;
        toggleSeed = i2 % 128;
        int i3 = i2 % 2;
        return manager;
    }

    private static long xorKey;
    private static int guard;
    private static int toggleSeed;

    private static String decodeString(String str) {
        char[] chars = null;
        if (str != null) {
            int i = toggleSeed + 49;
            guard = i % 128;
            if (i % 2 != 0) {
                str.toCharArray();
                throw null;
            }
            chars = str.toCharArray();
        }
        // Each char after the first is XORed with its index times the first char and with xorKey,
        // so the result is one char shorter than the input.
        char first = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i2 = 1; i2 < chars.length; i2++) {
            int i4 = guard + 25;
            toggleSeed = i4 % 128;
            decoded[i2 - 1] = (char) (int) (chars[i2] ^ i2 * first ^ xorKey);
        }
        return new String(decoded);
    }
}
