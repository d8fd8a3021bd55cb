/*
 * A Dagger module that provides two singleton HandlerThreads, named "recorder" and "reader",
 * together with a Handler bound to each one's looper. It also exposes SensorEventLogger as both
 * Settings and ValueSource. Each Handler provider starts the thread it receives, so that thread
 * must not have been started anywhere else. Thread names come from decodeString. The counter and
 * state fields are shared by all providers and change with each call, and each provider checks
 * their parity before returning.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public final class ThreadModule {
    /**
     * These four keys go to CharSwapper.decrypt in the order key2, key3, key1, key4.
     */
    private static char cipherKey1 = '\u6625';
    private static char cipherKey2 = '\u5d41';
    private static char cipherKey3 = '\u2387';
    private static char cipherKey4 = '\u5fc4';
    private static int counter = 1;
    private static int state;

    @Provides
    @Named("recorder")
    @Singleton
    public final HandlerThread recorderThread() {
        HandlerThread handlerThread = new HandlerThread(decodeString("").intern());
        int i = counter + 113;
        state = i % 128;
        int i2 = i % 2;
        return handlerThread;
    }

    @Provides
    @Named("recorder")
    @Singleton
    public final Handler recorderHandler(@Named("recorder") HandlerThread thread) {
        // HandlerThread.getLooper returns null for a thread that is not alive, so start must come
        // first. Starting the same thread twice throws IllegalThreadStateException, and the
        // singleton scope keeps this to one call per component.
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        int i = counter + 45;
        state = i % 128;
        if (i % 2 == 0) {
            return handler;
        }
        throw null;
    }

    @Provides
    @Named("reader")
    @Singleton
    public final HandlerThread readerThread() {
        HandlerThread handlerThread = new HandlerThread(decodeString("").intern());
        int i = state + 25;
        counter = i % 128;
        boolean z = false;
        if (i % 2 == 0) {
            z = true;
        }
        if (!z) {
            return handlerThread;
        }
        throw null;
    }

    @Provides
    @Named("reader")
    @Singleton
    public final Handler readerHandler(@Named("reader") HandlerThread thread) {
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        int i = counter + 101;
        state = i % 128;
        if (i % 2 == 0) {
            return handler;
        }
        throw null;
    }

    @Provides
    public final Settings provideSettings(SensorEventLogger sensorEventLogger) {
        int i = counter + 41;
        state = i % 128;
        if (i % 2 == 0) {
            return sensorEventLogger;
        }
        throw null;
    }

    @Provides
    public final ValueSource provideValueSource(SensorEventLogger sensorEventLogger) {
        int i = counter;
        int i1 = i + 121;
        state = i1 % 128;
        // Both checks reduce to counter being odd: with counter 1, the sums are 122 and 112, both
        // even, so the logger is returned.
        if (i1 % 2 == 0) {
            i += 111;
            state = i % 128;
            if (i % 2 == 0) {
                return sensorEventLogger;
            }
            throw null;
        }
        throw null;
    }

    // Decodes a string two characters at a time; the first decoded character holds the length.
    private static String decodeString(String str) {
        Object obj = str;
        int i = counter + 81;
        state = i % 128;
        // Decoding proceeds only when counter + 81 is even, that is, when counter is odd.
        if (i % 2 != 0) {
            throw null;
        }
        char[] cArr = (char[]) (str != null ? str.toCharArray() : obj);
        char[] cArr2 = new char[cArr.length];
        char[] cArr3 = new char[2];
        int index = 0;
        // The input is read in pairs, so its length must be even, or index + 1 runs past the end.
        while (index < cArr.length) {
            cArr3[0] = cArr[index];
            cArr3[1] = cArr[index + 1];
            CharSwapper.decrypt(cArr3, cipherKey2, cipherKey3, cipherKey1, cipherKey4);
            cArr2[index] = cArr3[0];
            cArr2[index + 1] = cArr3[1];
            index += 2;
            int i2 = counter + 27;
            state = i2 % 128;
            int i3 = i2 % 2;
        }
        // The first decoded character gives the result's length; for example, a value of 4 takes
        // decoded characters 1 to 4. It must not exceed the decoded length minus one.
        char c = cArr2[0];
        String str2 = new String(cArr2, 1, c);
        int i4 = counter + 89;
        state = i4 % 128;
        int i5 = i4 % 2;
        return str2;
    }
}
