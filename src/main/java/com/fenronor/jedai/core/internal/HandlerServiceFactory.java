/*
 * Supplies a MainHandlerWorker through Dagger's Factory interface by passing four injected
 * dependencies to a ServicesModule method on each get call. The constructor is private, so create
 * is the only way to get an instance. get pulls a value from every provider and requires a
 * non-null result, with a message string that decodeString rebuilds at run time from packed ints.
 * The static counters stateIndexA and stateIndexB are shared by all instances and are updated on
 * every call.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerServiceFactory implements Factory {
    // Obfuscation state; its parity selects branches in this class
    private static int stateIndexA = 0, stateIndexB = 1;
    /**
     * Module whose provideMainHandlerWorker call builds each returned value; it is held for the
     * factory's whole lifetime.
     */
    private final ServicesModule module;
    private static int[] charTable = new int[]{};
    private final Provider<GpsProvider> settingsProvider;
    private final Provider<BackgroundService> loggerProvider;
    private final Provider<MinBoundsCalculator> cacheProvider;
    private final Provider<Handler> handlerProvider;

    private HandlerServiceFactory(ServicesModule module,
                                  Provider<GpsProvider> settingsProvider,
                                  Provider<BackgroundService> loggerProvider,
                                  Provider<MinBoundsCalculator> cacheProvider,
                                  Provider<Handler> handlerProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
        this.loggerProvider = loggerProvider;
        this.cacheProvider = cacheProvider;
        this.handlerProvider = handlerProvider;
    }

    public static HandlerServiceFactory create(ServicesModule module,
                                               Provider<GpsProvider> settingsProvider,
                                               Provider<BackgroundService> loggerProvider,
                                               Provider<MinBoundsCalculator> cacheProvider,
                                               Provider<Handler> handlerProvider) {
        HandlerServiceFactory m = new HandlerServiceFactory(module, settingsProvider, loggerProvider, cacheProvider, handlerProvider);
        int step = stateIndexA + 123;
        stateIndexB = step % 128;
        if (step % 2 != 0) {
            return m;
        }
        throw new NullPointerException();
    }

    /**
     * Each call asks the four providers in argument order (settings, logger, cache, handler), so
     * unscoped providers yield new objects per call. A null from the module makes checkNotNull
     * throw instead of returning.
     */
    public Object get() {
        stateIndexB = (stateIndexA + 3) % 128;
        MainHandlerWorker md = Preconditions.checkNotNull(
                module.provideMainHandlerWorker(
                        settingsProvider.get(), loggerProvider.get(), cacheProvider.get(), handlerProvider.get()),
                decodeString(new int[] {}, 56).intern());
        stateIndexB = (stateIndexA + 109) % 128;
        return md;
    }

    /**
     * Each pair of ints becomes four 16-bit chars. They run through XteaCipher.processBlock with a
     * copy of charTable as key and land in four consecutive output slots at regVar * 2. The string
     * is then cut to length chars. Example: four ints give two passes, filling slots 0 to 3 and
     * then 4 to 7.
     */
    private static String decodeString(int[] charCodes, int length) {
        int step = stateIndexA + 119;
        stateIndexB = step % 128;
        char[] response;
        int[] keyTable;
        if (step % 2 == 0) {
            response = new char[charCodes.length << 0];
            // The key table is cloned on each call, so the shared static charTable itself is never
            // passed to processBlock.
            keyTable = charTable.clone();
        } else {
            response = new char[charCodes.length << 1];
            keyTable = charTable.clone();
        }
        char[] regVal = new char[4];
        int regVar;
        for (regVar = 0; regVar < charCodes.length; regVar += 2) {
            int element = charCodes[regVar];
            // Each int carries two chars, the upper 16 bits first and then the lower 16 bits
            // through the narrowing cast. Example: 0x00410042 yields 'A' then 'B'.
            regVal[0] = (char)(element >> 16);
            regVal[1] = (char)element;
            element = charCodes[regVar + 1];
            regVal[2] = (char)(element >> 16);
            regVal[3] = (char)element;
            XteaCipher.processBlock(regVal, keyTable, false);
            int out = regVar << 1;
            response[out] = regVal[0];
            response[out + 1] = regVal[1];
            response[out + 2] = regVal[2];
            response[out + 3] = regVal[3];
            stateIndexA = (stateIndexB + 61) % 128;
        }
        return new String(response, 0, length);
    }
}
