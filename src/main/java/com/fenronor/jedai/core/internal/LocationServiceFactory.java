/*
 * Builds the object that supplies an ActivityRecognitionManager to Dagger. `create` stores a
 * ServicesModule and a Context provider, and each `get` fetches the Context, asks the module for
 * the manager and passes the result through `Preconditions.checkNotNull`, with a message built by
 * `decode`. The static counters `flowCounter` and `flowState` are shared by all three methods:
 * each call adds a constant, keeps the value below 128, and the parity of the sum picks the
 * branch. In `get` both branches make the same module call and differ only in the arguments given
 * to `decode`.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationServiceFactory implements Factory {
    /**
     * Subtracted from every character in `decode` after `key` has been added, so the net shift per
     * character is `key - charShift`.
     */
    private static int charShift = 124;
    /**
     * Written by `create`, `get` and the rotation step of `decode`, and read by `decode`; always
     * kept in 0..127 by `% 128`.
     */
    private static int flowState;
    private static int flowCounter = 1;
    private final ServicesModule servicesModule;
    private final Provider<Context> contextProvider;

    private LocationServiceFactory(ServicesModule servicesModule, Provider<Context> provider) {
        this.servicesModule = servicesModule;
        this.contextProvider = provider;
    }

    /**
     * The constructor is private, so this static method is the only way to get an instance.
     */
    public static LocationServiceFactory create(ServicesModule servicesModule, Provider<Context> provider) {
        LocationServiceFactory factory = new LocationServiceFactory(servicesModule, provider);
        // With the initial `flowCounter` of 1, `next` is 74, which is even, so the factory is
        // returned.
        int next = flowCounter + 73;
        flowState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return factory;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    @Override
    public final Object get() {
        int next = flowCounter + 77;
        flowState = next % 128;
        ActivityRecognitionManager manager;
        int key;
        boolean scramble;
        int length;
        // An even `next` gives 72, which selects the first branch. For example, `flowCounter` 1
        // gives 78, so the call uses key 218, length 56 and scrambling.
        if ((next % 2 != 0 ? 50 : 72) != 50) {
            manager = servicesModule.provideActivityRecognitionManager(contextProvider.get());
            key = 218;
            scramble = true;
            length = 56;
        } else {
            manager = servicesModule.provideActivityRecognitionManager(contextProvider.get());
            key = 3934;
            scramble = false;
            length = 96;
        }
        // `checkNotNull` throws a NullPointerException carrying the decoded message when the
        // module returns null; otherwise the same manager is returned.
        return (ActivityRecognitionManager) Preconditions.checkNotNull(manager,
                decode(2,
                "",
                length, key, scramble).intern());
    }

    // Decodes an obfuscated string constant by shifting, rotating and reordering its characters.
    private static String decode(int rotation, String data, int length, int key, boolean scramble) {
        int next = flowState + 105;
        flowCounter = next % 128;
        int parity = next % 2;
        char[] source = (char[]) (data != null ? data.toCharArray() : data);
        char[] result = new char[length];
        for (int index = 0; (index < length ? 1 : 0) == 1; index++) {
            // Character arithmetic wraps at 16 bits. With key 218 and `charShift` 124, each
            // character moves up by 94.
            result[index] = (char) ((result[index] = (char) (source[index] + key)) - charShift);
        }
        // Rotates left by `rotation` places. For length 5 and rotation 2, "abcde" becomes "cdeab":
        // the copy's first two characters land at the tail and the rest move to the front.
        if (rotation > 0) {
            int inner = flowCounter + 25;
            flowState = inner % 128;
            int innerParity = inner % 2;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int tail = length - rotation;
            System.arraycopy(copy, 0, result, tail, rotation);
            System.arraycopy(copy, rotation, result, 0, tail);
        }
        if (scramble) {
            int inner = flowState + 71;
            flowCounter = inner % 128;
            if (inner % 2 == 0) {}
            char[] reordered = new char[length];
            int index = 0;
            // The loop changes only `flowCounter`, never `flowState`, so `step` and its parity are
            // the same on every pass and one branch handles the whole array.
            while (index < length) {
                int step = flowState + 67;
                flowCounter = step % 128;
                if ((step % 2 == 0 ? 1 : 0) != 1) {
                    // On this branch slot i takes the mirrored character, so a full pass reverses
                    // the array.
                    reordered[index] = result[length - index - 1];
                    index++;
                    continue;
                }
                reordered[index] = result[length + index >>> 1];
                index += 48;
            }
            result = reordered;
        }
        return new String(result);
    }
}
