/*
 * Dagger factory that builds a LocationRecorder by asking
 * ActivityRecognitionModule.provideLocationStore for one, using a value from each of seven
 * providers, and then null-checks it with a message from decodeString. Every get reads each
 * provider once, in the order the arguments are listed. Static counters cycle and phase are shared
 * across instances: each call adds a constant, keeps the sum modulo 128, and the parity of a sum
 * picks a branch. decodeString reorders its input with CharPermuter, mixes the later chars with
 * the first four, and returns only the chars after those four.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory2 implements Factory {

    // Counters driving the opaque branch conditions
    private static int cycle;
    /**
     * Seed given to CharPermuter and also multiplied into the mask that decodeString applies to
     * each char.
     */
    private static long key = 5134915024680379813L;
    private static int phase = 1;
    private final ActivityRecognitionModule activityRecognitionModule;
    private final     Provider<Context> contextProvider;
    private final     Provider<DatabaseHelper> databaseHelperProvider;
    private final        Provider<CacheManager> locationRequesterProvider;
    private final     Provider<DeviceInfo> deviceInfoProvider;
    private final      Provider<KeyValueStore> keyValueStoreProvider;
    private final     Provider<SystemTime> systemTimeProvider;
    private final    Provider<EventSink> watchdogProvider;

    private ManagerFactory2(
            ActivityRecognitionModule activityRecognitionModule,
            Provider<Context> contextProvider,
            Provider<DatabaseHelper> databaseHelperProvider,
            Provider<CacheManager> locationRequesterProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<KeyValueStore> keyValueStoreProvider,
            Provider<SystemTime> systemTimeProvider,
            Provider<EventSink> watchdogProvider) {
        this.activityRecognitionModule = activityRecognitionModule;
        this.contextProvider = contextProvider;
        this.databaseHelperProvider = databaseHelperProvider;
        this.locationRequesterProvider = locationRequesterProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.systemTimeProvider = systemTimeProvider;
        this.watchdogProvider = watchdogProvider;
    }

    public static ManagerFactory2 create(
            ActivityRecognitionModule activityRecognitionModule,
            Provider<Context> contextProvider,
            Provider<DatabaseHelper> databaseHelperProvider,
            Provider<CacheManager> locationRequesterProvider,
            Provider<DeviceInfo> deviceInfoProvider,
            Provider<KeyValueStore> keyValueStoreProvider,
            Provider<SystemTime> systemTimeProvider,
            Provider<EventSink> watchdogProvider) {
        ManagerFactory2 instance =
                new ManagerFactory2(
                        activityRecognitionModule,
                        contextProvider,
                        databaseHelperProvider,
                        locationRequesterProvider,
                        deviceInfoProvider,
                        keyValueStoreProvider,
                        systemTimeProvider,
                        watchdogProvider);
        // Only the shared phase counter moves here; no branch depends on it, so create always
        // returns the instance.
        int h = cycle + 69;
        phase = h % 128;
        int h1 = h % 2;
        return instance;
    }

    @Override
    public final Object get() {
        int h = cycle + 99;
        phase = h % 128;
        int h1 = h % 2;
        // Preconditions.checkNotNull hands back the recorder unchanged, or throws
        // NullPointerException with the decoded message if the module returned null.
        LocationRecorder recorder = Preconditions.checkNotNull(
                activityRecognitionModule.provideLocationStore(
                        contextProvider.get(),
                        databaseHelperProvider.get(),
                        locationRequesterProvider.get(),
                        deviceInfoProvider.get(),
                        keyValueStoreProvider.get(),
                        systemTimeProvider.get(),
                        watchdogProvider.get()),
                decodeString("").intern());
        int h2 = cycle + 33;
        phase = h2 % 128;
        // Trace from cycle 0: h is 99, decodeString leaves cycle at 72, so h2 is 105; being odd,
        // it skips this block and returns the recorder.
        if ((h2 % 2 == 0 ? 0 : 1) != 1) {
            try {
                int fault = 3 / 0;
                return recorder;
            } catch (Throwable e) {
                throw e;
            }
        }
        return recorder;
    }

    // Decodes an obfuscated string; the first four permuted chars form the key block
    private static String decodeString(String encoded) {
        Object source = encoded;
        int current = phase;
        int step = current + 75;
        cycle = step % 128;
        int parity = step % 2;
        if ((encoded != null ? 49 : 20) != 20) {
            current += 101;
            cycle = current % 128;
            int currentParity = current % 2;
            source = encoded.toCharArray();
            int nextStep = cycle + 91;
            phase = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        char[] charArray = (char[]) source;
        char[] permuted = CharPermuter.permute(ManagerFactory2.key, charArray);
        int i = 4;
        // cycle is not changed inside the loop, so loopStep and the chosen branch stay the same
        // for every index; with cycle at 72, loopStep is 163 and the XOR branch runs.
        while (i < permuted.length) {
            int loopStep = cycle + 91;
            phase = loopStep % 128;
            if ((loopStep % 2 == 0 ? 1 : 0) != 1) {
                // Each char from index 4 on is XORed with the key-block char at i % 4 and with (i
                // - 4) times key, and the casts cut the long result to its low 16 bits; at index 4
                // the key term is zero.
                permuted[i] = (char) (int) (permuted[i] ^ permuted[i % 4] ^ (i - 4) * ManagerFactory2.key);
                i++;
                continue;
            }
            permuted[i] = (char) (int)
                    ((permuted[i] & permuted[i - 2]) - (i * 2 - ManagerFactory2.key));
            i += 101;
        }
        // The four key-block chars are dropped, so the returned string is four chars shorter than
        // the permuted array.
        return new String(permuted, 4, permuted.length - 4);
    }
}
