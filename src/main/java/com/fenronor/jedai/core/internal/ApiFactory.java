/*
 * Dagger factory that builds a place detector factory by passing the context from the provider to
 * the PlatformModule. The result is null-checked, and the check's message comes from decode, a
 * character stream cipher. That cipher clones its state and key arrays and perturbs them with the
 * mask and shift. It then advances the state through KeyStream for each position and XORs every
 * data character with one state slot and the static seed, offset and mask.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiFactory implements Factory {

    private ApiFactory(final PlatformModule mod,
                       final Provider<Context> ctx) {
        module = mod;
        contextProvider = ctx;
    }

    /** Factory method for creating a new instance of ApiFactory.*/
    public static ApiFactory create(final PlatformModule module,
                                    final Provider<Context> ctx) {
        return new ApiFactory(module, ctx);
    }
    @SuppressWarnings("PMD.LooseCoupling")
    @Override
    public final Object get() {
        // The context provider and the module are queried again on each get call; if the module
        // returns null, checkNotNull throws with the decoded message.
        return Preconditions.checkNotNull(
                module.providePlaceDetectorFactory(contextProvider.get()),
                decode(0, "", '\uf9d7', "", "").intern());
    }

    private final Provider<Context> contextProvider;
    private final PlatformModule module;
    /**
     * These static fields are mixed into every decoded character, along with seed.
     */
    private static int offset;
    private static long seed = 2337215921900520717L;
    private static char mask;

    /** Decodes an obfuscated string by xoring it with a running key stream. */
    private static String decode(int keyShift, String data, char stateMask, String state, String keys) {
        char[] keyChars = keys != null ? keys.toCharArray() : null;
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        // The clones leave the caller's strings untouched while KeyStream mutates the working
        // arrays in place.
        char[] stream = stateChars.clone();
        char[] streamKeys = keyChars.clone();
        stream[0] = (char) (stateMask ^ stream[0]);
        streamKeys[2] += (char) keyShift;
        int length = dataChars.length;
        char[] results = new char[length];
        for (int idx = 0; idx < length; idx++) {
            KeyStream.advance(stream, streamKeys, idx);
            // Slot (idx + 3) % 4 walks slots 3, 0, 1, 2 for idx 0 to 3, so the state needs at
            // least four chars; the char cast keeps only the low 16 bits of the long seed's
            // contribution.
            results[idx] = (char) (int) (dataChars[idx] ^ stream[(idx + 3) % 4] ^ seed ^ offset ^ mask);
        }
        return new String(results);
    }
}
