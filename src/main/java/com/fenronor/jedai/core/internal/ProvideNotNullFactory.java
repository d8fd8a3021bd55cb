/*
 * Asks CoreModule4 for its location source on every get call and rejects a null result through
 * Preconditions.checkNotNull, with a message built by decodeString. The factory takes no
 * providers, so get only delegates to the module.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideNotNullFactory implements Factory {
    private static int[] decodeKey = {};
    private final CoreModule4 module;

    private ProvideNotNullFactory(CoreModule4 coreModule4) {
        this.module = coreModule4;
    }

    public static ProvideNotNullFactory create(CoreModule4 coreModule4) {
        return new ProvideNotNullFactory(coreModule4);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return Preconditions.checkNotNull(this.module.provideLocationSource(), decodeString(new int[]{}, 56).intern());
    }

    // Decodes an encrypted string constant, two ints (four chars) per block.
    private static String decodeString(int[] input, int length) {
        char[] cIn = new char[4];
        // Two chars per int fill this array, and the final String keeps only the first length
        // chars, dropping the unused tail of the last four-char block.
        char[] cOut = new char[input.length << 1];
        int[] key = decodeKey.clone();
        // Each pass reads ints i and i plus 1 as one four-char block, so input needs an even
        // length.
        for (int i = 0; i < input.length; i += 2) {
            cIn[0] = (char) (input[i] >> 16);
            cIn[1] = (char) input[i];
            cIn[2] = (char) (input[i + 1] >> 16);
            cIn[3] = (char) input[i + 1];
            XteaCipher.processBlock(cIn, key, false);
            cOut[i << 1] = cIn[0];
            cOut[(i << 1) + 1] = cIn[1];
            cOut[(i << 1) + 2] = cIn[2];
            cOut[(i << 1) + 3] = cIn[3];
        }
        return new String(cOut, 0, length);
    }
}
