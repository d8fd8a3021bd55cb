/*
 * Dagger factory whose get obtains a Clusterer from BindingModule.provideStore, passing it the
 * engine from clusterProvider. The result goes through a non-null check whose message comes from
 * the private decoder. The static decodeState and decodeCounter are shared by create, get and
 * decode. decode writes them, but its output does not depend on them. decode mixes the input with
 * two working key blocks and XORs in three static values.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ModuleFactory2 implements Factory {

    private static int decodeState = 1;
    private static int decodeCounter;
    private final BindingModule module1;
    private final Provider<DefaultClusterEngine> clusterProvider;
    private static int decodeIndex;
    private static char decodeChar;
    private static long decodeKey= 5794569352646988615L;

    private ModuleFactory2(BindingModule module, Provider<DefaultClusterEngine> clusterProvider1) {
        this.module1 = module;
        this.clusterProvider = clusterProvider1;
    }

    public static ModuleFactory2 create(BindingModule module, Provider<DefaultClusterEngine> clusterProvider) {
        ModuleFactory2 factory = new ModuleFactory2(module, clusterProvider);
        int code = decodeCounter + 5;
        decodeState = code % 128;
        if (code % 2 != 0) {
            return factory;
        }
        Object o = null;
        o.hashCode();
        throw null;
    }

    @Override
    public Object get() {
        int code = decodeState + 95;
        int m1 = code % 128;
        decodeCounter = m1;

        // checkNotNull throws NullPointerException carrying the decoded message if provideStore
        // returns null. clusterProvider.get runs on every call, so a fresh engine is requested
        // each time unless the provider is scoped.
        Clusterer result = Preconditions.checkNotNull(module1.provideStore(clusterProvider.get()), decode(0, "", '\u4e2b', "", "").intern());
        int code2 = decodeCounter + 77;
        int m2 = code2 % 128;
        decodeState = m2;
        if (code2 % 2 == 0 ? true : false) {
            Object o = null;
            o.hashCode();
        }

        return result;
    }

    // Decodes an obfuscated string by mixing it with two key blocks
    private static String decode(int length, String text, char key, String prefix, String suffix) {
        Object value = text;
        char[] suffixChars = suffix != null ? suffix.toCharArray() : null;
        char[] prefixChars = prefix != null ? prefix.toCharArray() : null;
        if (text != null) {
            int code = decodeCounter + 109;
            decodeState = code % 128;
            int parity = code % 2;
            value = text.toCharArray();
        }
        char[] textChars = (char[]) value;
        // The working blocks are clones, so mixBlock changes neither prefixChars nor suffixChars.
        // A null prefix or suffix throws here, the prefix needs at least four chars, and the
        // suffix needs at least three.
        char[] vals1 = prefixChars.clone();
        char[] vals2 = suffixChars.clone();
        // The key is folded into the first char of the first block and the length added to the
        // third char of the second block before any mixing.
        vals1[0] = (char) (key ^ vals1[0]);
        vals2[2] += (char) length;
        int length1 = textChars.length;
        char[] payload = new char[length1];
        for (int i = 0; i < length1; i++) {
            CipherHelper.mixBlock(vals1, vals2, i);
            // Block index cycles (i + 3) % 4, so i = 0 uses vals1[3], i = 1 vals1[0], i = 2
            // vals1[1]. The long XOR result is cut to its low 16 bits by the char cast.
            payload[i] = (char) (textChars[i] ^ vals1[(i + 3) % 4] ^ decodeKey ^ decodeIndex ^ decodeChar);
        }
        String decoded = new String(payload);
        int code2 = decodeState + 41;
        decodeCounter = code2 % 128;
        int parity2 = code2 % 2;
        return decoded;
    }
}
