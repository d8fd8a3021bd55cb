/*
 * Supplies a TrackingSession by passing the BluetoothConnectionMonitor from the provider to
 * CoreModule7, then rejecting a null result through Dagger's Preconditions with a message built by
 * decrypt. The static fields stateA and stateB form a counter pair. create, get and decrypt each
 * step the pair, so after any step the value just assigned lies in 0..127. That state is shared by
 * every instance and is not synchronized. decrypt derives its output from the cipher, key and mask
 * arguments, mixing working copies of the key arrays with CharMixer at each position.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationSessionFactory implements Factory {
    private static int stateA = 1;
    private static int scratch;
    private static char xorKey = '\u07a1';
    private static long mask;
    private static int stateB;

    private final CoreModule7 module;
    private final Provider<BluetoothConnectionMonitor> provider;

    private LocationSessionFactory(CoreModule7 module, Provider<BluetoothConnectionMonitor> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static LocationSessionFactory create(CoreModule7 module, Provider<BluetoothConnectionMonitor> provider) {
        LocationSessionFactory factory = new LocationSessionFactory(module, provider);
        // Advances the shared counter. For example, with stateB at 0, next is 55 and stateA
        // becomes 55.
        int next = stateB + 55;
        stateA = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            try {
                int fault = 37 / 0;
                return factory;
            } catch (Throwable e) {
                throw e;
            }
        }
        return factory;
    }

    @Override
    public final Object get() {
        int next = stateA + 45;
        stateB = next % 128;
        if (next % 2 != 0) {
            // no-op branch
        }

        // The module is asked for a fresh session on every call. provider.get() is evaluated
        // before provideTrackingSession, and the message string is built before the null check
        // even when the session is non-null.
        TrackingSession instance = Preconditions.checkNotNull(
                module.provideTrackingSession(provider.get()),
                decrypt(0, "", '\u3297', "\0\0\0\0", "").intern());

        next = stateA + 117;
        stateB = next % 128;
        int parity = next % 2;

        return instance;
    }

    /**
     * Works on clones of the mask and key arrays, so mixing never writes back into the arrays
     * built from the arguments. seed is XORed into the first mask char and total is added to the
     * third key char. The mask therefore needs at least one char and the key at least three.
     */
    private static String decrypt(int total, String cipherText, char seed, String keySeed, String maskSeed) {
        Object maskObj = maskSeed;
        Object keyObj = keySeed;
        Object cipherInput = cipherText;

        if (maskObj != null) {
            int next = stateA + 61;
            stateB = next % 128;
            int parity = next % 2;
            maskObj = ((String) maskObj).toCharArray();
        }
        char[] maskChars = (char[]) maskObj;

        if (keyObj != null) {
            int next = stateB + 103;
            stateA = next % 128;
            int parity = next % 2;
            keyObj = ((String) keyObj).toCharArray();

            next = stateA + 61;
            stateB = next % 128;
            parity = next % 2;
        }
        char[] key = (char[]) keyObj;

        char[] cipher = (char[]) (cipherText != null ? cipherText.toCharArray() : cipherInput);
        char[] first = (char[]) maskChars.clone();
        char[] last = (char[]) key.clone();

        int index = 0;
        first[0] = (char) (first[0] ^ seed);
        last[2] = (char) (last[2] + total);

        int length = cipher.length;
        char[] result = new char[length];

        // On odd counter values, each output char is the cipher char XORed with a mask char, mask,
        // scratch and xorKey, and the index advances by one. On even values, the index jumps by
        // 86, so the skipped positions stay as zero chars. The expression index >> 3 << 3 rounds
        // down to a multiple of eight; for example, 13 becomes 8.
        while (index < length) {
            int next = stateB + 121;
            stateA = next % 128;
            if (next % 2 != 0) {
                CharMixer.mixBlock(first, last, index);
                result[index] = (char) (int) (cipher[index]
                        ^ first[(index + 3) % 4]
                        ^ mask
                        ^ scratch
                        ^ xorKey);
                index++;
            } else {
                CharMixer.mixBlock(first, last, index);
                result[index] = (char) (int) (((cipher[index]
                        ^ first[index >> 3 << 3])
                        & mask)
                        + scratch
                        - xorKey);
                index += 86;
            }
            next = stateA + 35;
            stateB = next % 128;
            int cursor = next % 2;
        }
        return new String(result);
    }
}
