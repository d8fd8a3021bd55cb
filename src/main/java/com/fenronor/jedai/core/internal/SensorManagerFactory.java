/*
 * Builds the object that supplies Android's SensorManager to Dagger. `create` stores a
 * ServicesModule and a Context provider, and `get` fetches the Context, asks the module for the
 * SensorManager and checks that it is non-null, with a message built by `decode`. `decode` copies
 * a key array and a state array from its arguments, mixes `seed` into the first key char and
 * `shift` into the third state char. For each data char it then calls `StreamCipher.step` and XORs
 * the char with one key char and the static `keyLong`, `keyInt` and `keyChar`. The parity of the
 * shared counters `flowState` and `flowCounter` picks the branches.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.hardware.SensorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SensorManagerFactory implements Factory {
    private static int flowState;
    /**
     * Together with `keyInt` and `keyLong`, XORed into every output char of `decode`.
     */
    private static char keyChar = '\u2b7f';
    private static int keyInt;
    private static long keyLong;
    private static int flowCounter = 1;
    private final ServicesModule servicesModule;
    private final Provider<Context> contextProvider;

    private SensorManagerFactory(ServicesModule servicesModule, Provider<Context> provider) {
        this.servicesModule = servicesModule;
        this.contextProvider = provider;
    }

    /**
     * Static entry point, since the constructor is private.
     */
    public static SensorManagerFactory create(ServicesModule servicesModule, Provider<Context> provider) {
        SensorManagerFactory factory = new SensorManagerFactory(servicesModule, provider);
        int next = flowState + 89;
        flowCounter = next % 128;
        if ((next % 2 == 0 ? 11 : 4) != 11) {
            return factory;
        }
        try {
            int unused = 45 / 0;
            return factory;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Object get() {
        int next = flowCounter + 15;
        flowState = next % 128;
        if (next % 2 != 0) {}
        // `checkNotNull` throws with the decoded message when the module returns null, and
        // otherwise returns the same SensorManager.
        return (SensorManager) Preconditions.checkNotNull(servicesModule.provideSensorManager(contextProvider.get()),
                decode(0,
                "",
                '\ubb26', "", "\0\0\0\0").intern());
    }

    // Decodes an obfuscated string constant with a keyed stream.
    private static String decode(int shift, String data, char seed, String key, String state) {
        Object stateSource = state;
        Object keySource = key;
        Object dataSource = data;
        int counter = flowState;
        int next = counter + 69;
        flowCounter = next % 128;
        int parity = next % 2;
        int index = 0;
        if ((state != null ? 0 : 1) == 0) {
            counter += 95;
            flowCounter = counter % 128;
            int innerParity = counter % 2;
            stateSource = state.toCharArray();
        }
        char[] stateChars = (char[]) stateSource;
        char[] keyChars = (char[]) ((key != null ? 61 : 26) == 61 ? key.toCharArray() : keySource);
        if ((data != null ? 0 : 1) != 1) {
            int inner = flowCounter + 55;
            flowState = inner % 128;
            if (inner % 2 != 0) {
                data.toCharArray();
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            dataSource = data.toCharArray();
        }
        char[] dataChars = (char[]) dataSource;
        // The clones keep the arrays passed to `StreamCipher.step` separate from `keyChars` and
        // `stateChars`.
        char[] keyCopy = (char[]) keyChars.clone();
        char[] stateCopy = (char[]) stateChars.clone();
        // Requires at least one key char and, on the next line, at least three state chars;
        // shorter strings throw ArrayIndexOutOfBoundsException.
        keyCopy[0] = (char) (seed ^ keyCopy[0]);
        stateCopy[2] += (char) shift;
        int length = dataChars.length;
        char[] result = new char[length];
        for (; index < length; index++) {
            StreamCipher.step(keyCopy, stateCopy, index);
            // Position i uses key char (i + 3) % 4, so i = 0, 1, 2, 3, 4 read key chars 3, 0, 1,
            // 2, 3; the key needs at least four chars. The XOR with a long gives a long, and the
            // casts keep only its low 16 bits.
            result[index] = (char) (int) (dataChars[index] ^ keyCopy[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(result);
    }
}
