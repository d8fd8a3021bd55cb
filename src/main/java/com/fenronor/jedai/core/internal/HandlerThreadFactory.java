/*
 * Supplies a HandlerThread through Dagger: get takes it from the module's provideLocationThread
 * and checks it with Preconditions.checkNotNull, building the failure message with decode. decode
 * XORs each input char with a key block that CharMixer remixes before every character, plus static
 * key values. keyB and decodeIndex are static counters changed by create, get and decode, so they
 * carry state across instances and calls.
 */
package com.fenronor.jedai.core.internal;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerThreadFactory implements Factory {
    /**
     * keyA and keyD have no initializer and so stay zero unless assigned; they still take part in
     * the XOR for every output char.
     */
    private static int keyA;
    private static int keyB;
    private static long keyC = 3788430730994187699L;
    private static char keyD;
    private static int decodeIndex = 1;
    private final ActivityRecognitionModule module;

    private HandlerThreadFactory(ActivityRecognitionModule activityRecognitionModule) {
        this.module = activityRecognitionModule;
    }

    public static HandlerThreadFactory create(ActivityRecognitionModule activityRecognitionModule) {
        HandlerThreadFactory handlerThreadFactory = new HandlerThreadFactory(activityRecognitionModule);
        keyB = ((decodeIndex + 91) % 128);
        if (keyB % 2 != 0) {
            throw null;
        }
        return handlerThreadFactory;
    }

    @Override
    public final Object get() {
        decodeIndex = ((keyB + 63) % 128);
        HandlerThread handlerThread = Preconditions.checkNotNull(
                this.module.provideLocationThread(),
                decode(0, "", '\u93c0', "", "").intern());
        return handlerThread;
    }

    // Stream-decodes the data with a key block remixed for every character.
    private static String decode(int offset, String data, char seed, String keyText, String stateText) {
        char[] state = null;
        if (stateText != null) {
            keyB = (decodeIndex + 121) % 128;
            state = stateText.toCharArray();
            decodeIndex = (keyB + 67) % 128;
        }
        char[] key = keyText != null ? keyText.toCharArray() : null;
        char[] input = null;
        if (data != null) {
            keyB = (decodeIndex + 15) % 128;
            input = data.toCharArray();
        }
        // The clones keep the seed and offset changes local to one call, so the caller's key and
        // state arrays are not changed.
        char[] mixedKey = key.clone();
        char[] mixedState = state.clone();
        // The key needs at least four chars and the state at least three, because the loop reads
        // mixedKey[(index + 3) % 4] and offset is added to mixedState[2].
        mixedKey[0] = (char) (seed ^ mixedKey[0]);
        mixedState[2] += (char) offset;
        int length = input.length;
        char[] output = new char[length];
        for (int index = 0; index < length; index++) {
            decodeIndex = (keyB + 73) % 128;
            // mixBlock runs before each char. The output then takes key slot (index + 3) % 4, so
            // index 0 uses mixedKey[3] and index 1 uses mixedKey[0]. The long keyC only
            // contributes its low 16 bits after the char cast.
            CharMixer.mixBlock(mixedKey, mixedState, index);
            output[index] = (char) (input[index] ^ mixedKey[(index + 3) % 4] ^ keyC ^ keyA ^ keyD);
        }
        String result = new String(output);
        int step = decodeIndex + 73;
        keyB = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        throw null;
    }
}
