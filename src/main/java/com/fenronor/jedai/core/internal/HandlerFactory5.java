/*
 * Dagger factory that supplies a Handler by passing a HandlerThread from the injected provider to
 * ServicesModule.provideHandler. That method starts the thread and binds a new Handler to its
 * looper. create builds the factory from the module and provider. Each get call fetches a thread
 * and asks the module for a Handler, then passes the result through Preconditions.checkNotNull,
 * whose message string comes from decode. The static counters are shared by every instance and
 * every call.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HandlerFactory5 implements Factory<Handler> {
    private static int stateCounter = 0;
    private static long keyLong = -1264297115368744454L;
    private final ServicesModule module;
    private static int stateIndex = 1;
    private final Provider<HandlerThread> threadProvider;

    private HandlerFactory5(ServicesModule recorderHandlerFactoryModule,
                            Provider<HandlerThread> provider) {
        this.module = recorderHandlerFactoryModule;
        this.threadProvider = provider;
    }

    public static HandlerFactory5 create(ServicesModule recorderHandlerFactoryModule,
                                         Provider<HandlerThread> provider) {
        HandlerFactory5 recorderHandlerFactory = new HandlerFactory5(recorderHandlerFactoryModule,
                provider);
        int i = stateCounter + 99;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
        return recorderHandlerFactory;
    }

    @Override
    public final Handler get() {
        int i = stateIndex + 59;
        stateCounter = i % 128;
        int i2 = i % 2;
        Handler handler = Preconditions.checkNotNull(this.module.provideHandler(this.threadProvider.get()), decode("").intern());
        int i3 = stateIndex + 77;
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw new NullPointerException();
        }
        return handler;
    }

    // Decodes an obfuscated string constant; the first four chars hold the key.
    private static String decode(String str) {
        int i = stateIndex + 11;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        char[] chars = str != null ? str.toCharArray() : null;
        // CharPermuter.permute reorders the chars using keyLong. The loop then combines each char
        // from index 4 onward with one of the first four chars, picked by index mod 4, and with a
        // term that grows with the position. The first four chars serve as the key and are left
        // out of the returned string.
        char[] permute = CharPermuter.permute(keyLong, chars);
        for (int i2 = 4; i2 < permute.length; i2++) {
            permute[i2] = (char) (permute[i2] ^ permute[i2 % 4] ^ (i2 - 4) * keyLong);
        }
        String str2 = new String(permute, 4, permute.length - 4);
        int i3 = stateIndex + 7;
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw new NullPointerException();
        }
        return str2;
    }
}
