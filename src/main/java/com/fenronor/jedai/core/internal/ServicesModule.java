/*
 * Dagger module that supplies Android system services, a manager HandlerThread with its Handler, a
 * cache manager chosen at runtime, and several wrapper objects. The service names and the thread
 * name are built by decode from the static tables and the call arguments. provideManagerThread
 * only creates the thread, and it runs once provideHandler has started it. Seven of the eight
 * providers are singletons; provideMainHandlerWorker builds a new worker on each injection.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import dagger.Lazy;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@dagger.Module
public final class ServicesModule {
    private static int stateIndex = 1;
    private static int charBase = 135265082;
    private static int stateCounter = 0;
    private static short[] shortTable = null;
    private static int baseIndex = 863355994;
    private static byte[] byteTable = new byte[0];
    private static int offset = 53;

    @Provides
    @Singleton
    public final LocationManager provideLocationManager(Context context) {
        // The branch changes only the decode arguments. With i2 = -54 the length is -54 + 53 = -1,
        // so decode reads the length from its table; with 100 the length is a fixed 153 chars.
        int i = stateCounter + 125;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            return (LocationManager) context.getSystemService(decode((byte) 0, -863355994, (short) 0, -54, -135264974).intern());
        }
        return (LocationManager) context.getSystemService(decode((byte) 0, -863355994, (short) 1, 100, -135264974).intern());
    }

    @Provides
    @Singleton
    public final SensorManager provideSensorManager(Context context) {
        int i = stateIndex + 79;
        stateCounter = i % 128;
        int lengthOffset;
        int key;
        // The same rule applies here: -54 + 53 = -1 makes decode read the stored length, while 75
        // + 53 gives a fixed 128.
        if (i % 2 == 0) {
            lengthOffset = -54;
            key = 0;
        } else {
            lengthOffset = 75;
            key = 1;
        }
        return (SensorManager) context.getSystemService(decode((byte) key, -863355986, (short) key, lengthOffset, -135264967).intern());
    }

    @Provides
    @Named("manager")
    @Singleton
    public final HandlerThread provideManagerThread() {
        // The thread is only constructed here; provideHandler is where it gets started.
        HandlerThread handlerThread = new HandlerThread(decode((byte) 0, -863355980, (short) 0, -54, -135264967).intern());
        int i = stateCounter + 51;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            return handlerThread;
        }
        throw new NullPointerException();
    }

    @Provides
    @Named("manager")
    @Singleton
    public final Handler provideHandler(@Named("manager") HandlerThread handlerThread) {
        // start must come before getLooper, because HandlerThread.getLooper returns null for a
        // thread that is not alive.
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());
        int i = stateCounter + 109;
        stateIndex = i % 128;
        int i2 = i % 2;
        return handler;
    }

    @Provides
    @Singleton
    public final CacheManager provideCacheManager(ParcelableUriHolder parcelableUriHolder, Lazy<EventInjector> lazy, Lazy<DefaultSensorLocationRegistry> lazy2) {
        // Lazy defers construction, so only the chosen implementation is built:
        // DefaultSensorLocationRegistry when the holder is enabled, and EventInjector otherwise.
        if (parcelableUriHolder.isEnabled()) {
            int i = stateIndex + 65;
            stateCounter = i % 128;
            int i2 = i % 2;
            return lazy2.get();
        }
        EventInjector eventInjector = lazy.get();
        int i3 = stateIndex + 117;
        stateCounter = i3 % 128;
        int i4 = i3 % 2;
        return eventInjector;
    }

    @Provides
    @Singleton
    public final DiskCacheStore provideDiskCacheStore(Settings settings) {
        DiskCacheStore diskCacheStore = new DiskCacheStore(settings);
        int i = stateCounter + 95;
        stateIndex = i % 128;
        int i2 = i % 2;
        return diskCacheStore;
    }

    /**
     * This provider is unscoped, so each injection gets a new worker. It is bound to the handler
     * named main, not the manager handler provided above.
     */
    @Provides
    public final MainHandlerWorker provideMainHandlerWorker(GpsProvider gpsProvider,
                                                      BackgroundService backgroundService, MinBoundsCalculator minBoundsCalculator, @Named("main") Handler handler) {
        MainHandlerWorker mainHandlerWorker = new MainHandlerWorker(gpsProvider,
                backgroundService, minBoundsCalculator, handler);
        int i = stateIndex + 119;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw new ArithmeticException("/ by zero");
        }
        return mainHandlerWorker;
    }

    @Provides
    @Singleton
    public final ActivityRecognitionManager provideActivityRecognitionManager(Context context) {
        ActivityRecognitionManager activityRecognitionManager =
                new ActivityRecognitionManager(context);
        int i = stateIndex + 125;
        stateCounter = i % 128;
        if (i % 2 == 0) {
            return activityRecognitionManager;
        }
        throw new NullPointerException();
    }

    // Decodes an obfuscated string from the lookup tables; a length of -1 reads the length from the table.
    private static String decode(byte b, int i, short s, int i2, int i3) {
        StringBuilder sb = new StringBuilder();
        int i4 = offset;
        int length = i2 + i4;
        boolean readLength;
        // A length of -1 means the count is stored in the table at baseIndex + i. The byte table
        // is used when it is non-null, and the short table otherwise.
        if (length == -1) {
            int i5 = stateIndex + 61;
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
            readLength = true;
        } else {
            readLength = false;
        }
        if (readLength) {
            int i5 = stateIndex + 7;
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
            byte[] bytes = byteTable;
            if (bytes != null) {
                length = (byte) (bytes[baseIndex + i] + i4);
            } else {
                length = (short) (shortTable[baseIndex + i] + i4);
            }
        }
        // A length of zero or less skips the loop and returns an empty string.
        if (length > 0) {
            int i5 = stateIndex + 101;
            stateCounter = i5 % 128;
            int i6 = i5 % 2;
            // The index starts at the last entry of the run and moves back one step per char. When
            // the length was read from the table, the index shifts by one to step over the entry
            // that held the count.
            int index = i + length - 2 + baseIndex + (readLength ? 1 : 0);
            // The first char is i3 + charBase. Each later char adds the table entry plus s, XORed
            // with b, to the previous char, so every char depends on all the chars before it.
            char c = (char) (i3 + charBase);
            sb.append(c);
            for (int j = 1; j < length; j++) {
                int i7 = stateIndex + 115;
                stateCounter = i7 % 128;
                int i8 = i7 % 2;
                byte[] bytes = byteTable;
                int next;
                short delta;
                if (bytes != null) {
                    next = index - 1;
                    delta = (byte) (bytes[index] + s);
                } else {
                    next = index - 1;
                    delta = (short) (shortTable[index] + s);
                }
                c += delta ^ b;
                index = next;
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
