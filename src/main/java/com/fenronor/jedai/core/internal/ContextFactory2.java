/*
 * Supplies a CacheLocation through a Dagger Factory: create stores the module and a Context
 * provider, and each get call asks the provider for a Context, passes it to the module's
 * provideCacheLocation and rejects a null result through Preconditions.checkNotNull. The message
 * for that check comes from decodeLiteral, which runs pairs of ints through XteaCipher using a
 * copy of the static key schedule. The static counters opCounter and opIndex are shared by all
 * instances and rewritten on each call, kept in the range 0 to 127 by the modulo.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory2 implements Factory {

    private static int opCounter;
    private static int opIndex = 1;
    private static int[] keySchedule = {};

    private final PlatformModule module;
    private final Provider<Context> contextProvider;

    public static ContextFactory2 create(PlatformModule module, Provider<Context> contextProvider) {
        final ContextFactory2 factory = new ContextFactory2(module, contextProvider);
        opIndex = (opCounter + 53) % 128;
        return factory;
    }

    private ContextFactory2(PlatformModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Returns the CacheLocation for the provided context.
     */
    @Override
    public final Object get() {
        opIndex = (opCounter + 77) % 128;
        // The provider is asked again on every get call rather than once at construction;
        // checkNotNull throws NullPointerException with the decoded message when the module
        // returns null.
        final CacheLocation cacheLocation = Preconditions.checkNotNull(module.provideCacheLocation(contextProvider.get()), decodeLiteral(new int[]{}, 56).intern());
        int step = opIndex + 69;
        opCounter = step % 128;
        if (step % 2 != 0) {
            // always throws ArithmeticException
            int trap = 52 / 0;
        }
        return cacheLocation;
    }
    private static String decodeLiteral(int[] enc, int length) {
        opIndex = (opCounter + 5) % 128;
        char[] tmpInt = new char[4];
        // Each int carries two chars, high 16 bits first, so the output holds twice as many chars
        // as there are ints.
        char[] decStr = new char[enc.length << 1];
        // Cloning keeps any change processBlock makes to the schedule local to this call.
        int[] tt = keySchedule.clone();

        // Each pass decodes one two-int block into four chars, so enc must have an even length;
        // for example the ints at i = 2 and 3 fill chars 4 to 7.
        for (int i = 0; i < enc.length; i += 2) {
            tmpInt[0] = (char) (enc[i] >> 16);
            tmpInt[1] = (char) enc[i];
            tmpInt[2] = (char) (enc[i + 1] >> 16);
            tmpInt[3] = (char) enc[i + 1];
            XteaCipher.processBlock(tmpInt, tt, false);
            int pos = i << 1;
            decStr[pos] = tmpInt[0];
            decStr[pos + 1] = tmpInt[1];
            decStr[pos + 2] = tmpInt[2];
            decStr[pos + 3] = tmpInt[3];
        }

        // Only the first length chars are returned, which drops the trailing chars of the last
        // block.
        String str = new String(decStr, 0, length);
        opCounter = (opIndex + 65) % 128;
        return str;
    }
}
