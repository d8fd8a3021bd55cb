/*
 * Dagger factory that yields a LocationSource2: get takes a LocationSourceImpl from the injected
 * provider, hands it to the module's provideLocationSource and rejects a null result through
 * Preconditions.checkNotNull, whose message comes from decode. Instances come only from the static
 * create method, and each get call asks the provider and the module again, with nothing cached.
 * The static counter and state fields are shared by all instances and rewritten on every call.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's raw Factory, so get returns Object, and callers cast the result to
 * LocationSource2.
 */
public final class ActivityRecognitionManagerFactory implements Factory {
    // Opaque counters used only to obscure the control flow.
    private static int counter = 1;
    private static int state = 0;
    private static long xorKey = 7061950226574691805L;
    private final ActivityRecognitionModule module;
    private final Provider<LocationSourceImpl> provider;

    /**
     * Private so that construction goes through create.
     */
    private ActivityRecognitionManagerFactory(ActivityRecognitionModule activityRecognitionModule, Provider<LocationSourceImpl> provider) {
        this.module = activityRecognitionModule;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int next = counter + 67;
        state = next % 128;
        int parity = next % 2;
        // checkNotNull throws a NullPointerException carrying the decoded message if
        // provideLocationSource returns null; otherwise it returns that same reference.
        LocationSource2 locationSource = Preconditions.checkNotNull(this.module.provideLocationSource(this.provider.get()), decode("").intern());
        int after = counter + 63;
        state = after % 128;
        int afterParity = after % 2;
        return locationSource;
    }

    // Decodes an obfuscated string literal.
    private static String decode(String encoded) {
        // Decodes only when state+67 is odd; with state at its initial 0 the sum is 67, so this
        // path is taken. Within the loop, iterations where state+35 is odd XOR each character with
        // its index times the seed and with xorKey, writing one slot lower.
        Object source = encoded;
        int current = state;
        int next = current + 67;
        counter = next % 128;
        if ((next % 2 == 0 ? 43 : 15) == 15) {
            if ((encoded != null ? 31 : 63) != 63) {
                current += 109;
                counter = current % 128;
                int parity = current % 2;
                source = encoded.toCharArray();
                int after = counter + 25;
                state = after % 128;
                int afterParity = after % 2;
            }
            char[] chars = (char[]) source;
            char seed = chars[0];
            int count = chars.length;
            int index = 1;
            char[] decoded = new char[count - 1];
            while (index < chars.length) {
                int step = state + 35;
                counter = step % 128;
                if (step % 2 == 0) {
                    decoded[index * 1] = (char) (int) ((chars[index] & index / seed) + xorKey);
                    index += 56;
                    continue;
                }
                decoded[index - 1] = (char) (int) (chars[index] ^ index * seed ^ xorKey);
                index++;
            }
            return new String(decoded);
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * The only way to build the factory; it stores the module and provider unchanged.
     */
    public static ActivityRecognitionManagerFactory create(ActivityRecognitionModule activityRecognitionModule, Provider<LocationSourceImpl> provider) {
        ActivityRecognitionManagerFactory activityRecognitionManagerFactory = new ActivityRecognitionManagerFactory(activityRecognitionModule, provider);
        int next = counter + 125;
        state = next % 128;
        int parity = next % 2;
        return activityRecognitionManagerFactory;
    }
}
