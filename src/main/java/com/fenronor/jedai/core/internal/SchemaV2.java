/*
 * Schema provider that passes the SDK context, the number 2 and a name built by decodeName to
 * ProviderBase. decodeName treats the first char of its input as a seed and decodes each later
 * char at position i by XOR with seed * i and the static nameSeed, so the result is one char
 * shorter than the input.
 */
package com.fenronor.jedai.core.internal;

public final class SchemaV2 extends ProviderBase {
    private static int stateCounter;
    private static int opCounter = 1;

    protected SchemaV2(SdkContext sdkContext) {
        super(sdkContext, 2, decodeName("").intern());
    }

    private static long nameSeed = 8982918962196932801L;

    private static String decodeName(String name) {
        stateCounter = (opCounter + 105) % 128;

        char[] parts = (name != null ? name.toCharArray() : null);

        char seed = parts[0];
        char[] result = new char[parts.length - 1];
        for (int i = 1; i < parts.length; ++i) {
            result[i - 1] = (char) (parts[i] ^ (int) seed * i ^ nameSeed);
        }
        String decoded = new String(result);
        stateCounter = (opCounter + 53) % 128;
        return decoded;
    }
}
