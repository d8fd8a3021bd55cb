/*
 * Dagger factory that builds a LifecycleHelper from JedAIModule. create stores the module and the
 * TimelineProvider provider. Each get call takes a fresh value from the provider, passes it to
 * provideTimelineService and rejects a null result. The static sCounter and sMode fields are
 * shared by all instances and are stepped modulo 128 in create, get and decode.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory implements Factory {
    private static long sKey = -2034470520279101421L;
    private static int sCounter;
    private static int sMode = 1;
    private final JedAIModule module;
    private final Provider<TimelineProvider> provider;

    private ConfigFactory(JedAIModule module, Provider<TimelineProvider> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static ConfigFactory create(JedAIModule module, Provider<TimelineProvider> provider) {
        ConfigFactory factory = new ConfigFactory(module, provider);
        int step = sCounter + 95;
        sMode = step % 128;
        if (step % 2 != 0) {
            return factory;
        }
        throw null;
    }

    @Override
    public final Object get() {
        int step = sMode + 45;
        sCounter = step % 128;
        // Preconditions.checkNotNull throws NullPointerException carrying the decoded message when
        // the module returns null; otherwise the same object is returned.
        LifecycleHelper lifecycle = Preconditions.checkNotNull(this.module.provideTimelineService(this.provider.get()),
                decode("").intern());
        int endStep = sMode + 125;
        sCounter = endStep % 128;
        if (endStep % 2 == 0) {
            return lifecycle;
        }
        throw null;
    }

    /**
     * Decodes an obfuscated string whose first character is the key for the rest.
     */
    private static String decode(String data) {
        char[] chars = null;
        int index = 1;
        if (data != null) {
            int step = sCounter + 97;
            sMode = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            chars = data.toCharArray();
        }
        // The first character is the key, so the result is one character shorter than the input.
        char key = chars[0];
        char[] result = new char[chars.length - 1];
        int step = sCounter + 65;
        sMode = step % 128;
        while (index < chars.length) {
            int loopStep = sCounter + 55;
            sMode = loopStep % 128;
            if (loopStep % 2 == 0) {
                result[index] = (char) (int) ((chars[index] ^ index + key) / sKey);
                index += 50;
                continue;
            }
            // Each later character is XORed with its index times the key and with sKey in long
            // arithmetic, then narrowed to a char, keeping the low 16 bits; it lands one slot
            // earlier in the output.
            result[index - 1] = (char) (int) (chars[index] ^ index * key ^ sKey);
            index++;
        }
        return new String(result);
    }
}
