/*
 * Dagger factory that supplies a TripExporter on each get() call. It calls
 * StorageModule.provideDatabase with a Context from the injected provider. The module and the
 * provider are fixed at create() time. The result goes through Preconditions.checkNotNull, which
 * throws a NullPointerException with a decoded message if the module returns null. The static
 * cursor and state counters are shared across instances and by decode(), and create(), get() and
 * decode() all update them as a side effect.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Factory<TripExporter> {
    private static int cursor = 1;
    /**
     * decode() subtracts this offset of 48 in its even-counter branch and adds it in the other
     * branch.
     */
    private static int offset = 48;
    private static int state;
    private final Provider<Context> contextProvider;
    private final StorageModule module;
    private SettingsFactory(StorageModule storageModule, Provider<Context> provider) {
        this.module = storageModule;
        this.contextProvider = provider;
    }

    public static SettingsFactory create(StorageModule storageModule, Provider<Context> provider) {
        SettingsFactory settingsFactory = new SettingsFactory(storageModule, provider);
        int next = cursor + 91;
        state = next % 128;
        int parity = next % 2;
        return settingsFactory;
    }

    @Override
    public final TripExporter get() {
        TripExporter provideDatabase;
        int next = cursor + 107;
        state = next % 128;
        int parity = next % 2;
        // Both branches make the same context and module calls. The counter parity only selects
        // which decode() arguments form the null-check message.
        if (parity != 0) {
            provideDatabase = this.module.provideDatabase(this.contextProvider.get());
            // The message is decoded before checkNotNull runs, so decode() runs on every call, not
            // just on failure.
            TripExporter checked = (TripExporter) Preconditions.checkNotNull(provideDatabase, decode(27, "", 43, 9604, false).intern());
            next = cursor + 93;
            state = next % 128;
            if (next % 2 == 0) {
                return checked;
            }
            super.hashCode();
            throw null;
        }
        provideDatabase = this.module.provideDatabase(this.contextProvider.get());
        TripExporter checked = (TripExporter) Preconditions.checkNotNull(provideDatabase, decode(45, "", 56, 142, false).intern());
        next = cursor + 93;
        state = next % 128;
        if (next % 2 == 0) {
            return checked;
        }
        super.hashCode();
        throw null;
    }

    // Shifts each char by (key - offset), rotates left by rotationAmount and optionally reverses the result.
    private static String decode(int rotationAmount, String input, int alignment, int resKeyLowNibble, boolean flag) {
        // Because input is converted to an array up front, each loop pass reads the input by
        // index.
        char[] inputChars = input != null ? input.toCharArray() : null;
        char[] decoded = new char[alignment];
        int index = 0;
        while (index < alignment) {
            int next = cursor + 109;
            state = next % 128;
            if (next % 2 == 0) {
                // Each char becomes the input char plus resKeyLowNibble minus offset, wrapped to
                // 16 bits by the casts. For example, a char of 100 with key 10 and offset 48 gives
                // 62.
                decoded[index] = (char) ((char) (inputChars[index] + resKeyLowNibble) - offset);
                index++;
                continue;
            }
            decoded[index] = (char) ((char) (resKeyLowNibble << inputChars[index]) + offset);
            index += 92;
        }
        if (rotationAmount > 0) {
            char[] temp = new char[alignment];
            System.arraycopy(decoded, 0, temp, 0, alignment);
            // Example: alignment 5 and rotationAmount 3 give tail 2, so abcde becomes deabc. The
            // first three chars go to positions 2 to 4, and the last two move to the front.
            int tail = alignment - rotationAmount;
            System.arraycopy(temp, 0, decoded, tail, rotationAmount);
            System.arraycopy(temp, rotationAmount, decoded, 0, tail);
            int next = cursor + 25;
            state = next % 128;
            int parity = next % 2;
        }
        if (flag) {
            char[] reversed = new char[alignment];
            for (int reverseIndex = 0; reverseIndex < alignment; reverseIndex++) {
                int next = state + 81;
                cursor = next % 128;
                int parity = next % 2;
                // Fills the new array back to front. With alignment 3, positions 0, 1 and 2 take
                // decoded[2], decoded[1] and decoded[0].
                reversed[reverseIndex] = decoded[(alignment - reverseIndex) - 1];
            }
            decoded = reversed;
        }
        return new String(decoded);
    }
}
