/*
 * A Dagger factory that builds the store object. It passes the ForegroundServiceController from
 * its provider to CoreBindingModule2.provideStore, and Preconditions.checkNotNull rejects a null
 * result with a message from decodeString. The static counters stateCounter and tempState are
 * shared by create, get and decodeString, and each call updates them modulo 128. get picks its
 * branch by the parity of stateCounter + 41. decodeString runs CharPermuter.permute with decodeKey
 * before its own per-character pass.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiServiceFactory implements Factory {
	private final CoreBindingModule2 module;
    /**
     * decodeKey is used twice: as the permutation key and as the per-index multiplier in the
     * character loop.
     */
    private static long decodeKey = 2023949295136381234L;
    private static int stateCounter = 1;
    private static int tempState;
    private final Provider<ForegroundServiceController> provider;


	private ApiServiceFactory(CoreBindingModule2 coreBindingModule, Provider<ForegroundServiceController> provider) {
		this.module = coreBindingModule;
		this.provider = provider;
	}

	public static ApiServiceFactory create(CoreBindingModule2 coreBindingModule, Provider<ForegroundServiceController> provider) {
        ApiServiceFactory factory = new ApiServiceFactory(coreBindingModule, provider);
        int co = stateCounter + 9;
        tempState = co % 128;
        return factory;
	}

	@Override
	public final Object get() {
        int ne = stateCounter + 41;
        tempState = ne % 128;
        // With stateCounter at its initial 1, ne is 42, which is even, so this branch returns the
        // checked store.
        if (ne % 2 == 0) {
            return Preconditions.checkNotNull(module.provideStore(provider.get()), decodeString("").intern());
        }
        EventSink sor = Preconditions.checkNotNull(module.provideStore(provider.get()), decodeString("").intern());
        throw null;
	}

    // Rebuilds an obfuscated string after permuting its characters.
    private static String decodeString(String encryptedStr) {
        char[] chars = null;
        if (encryptedStr != null) {
            int state = stateCounter + 89;
            tempState = state % 128;
            chars = encryptedStr.toCharArray();
        }
        chars = CharPermuter.permute(decodeKey, chars);

        // The first four characters act as a header. They are left out of the result by the offset
        // 4 in the String constructor, and on the XOR branch chars[i % 4] reuses them as a
        // repeating mask.
        int i = 4;
        while (i < chars.length) {
            int state = tempState + 123;
            stateCounter = state % 128;
            // tempState does not change inside the loop, so every pass takes the same branch. For
            // example, with stateCounter 1 and a non-null input, tempState becomes 90 and state
            // 213, which is odd, so the XOR step runs.
            if (state % 2 == 0) {
                chars[i] = (char)((chars[i] & chars[i + 3]) + (i >>> 2 | decodeKey));
                i += 115;
                continue;
            }
            chars[i] = (char)(chars[i] ^ chars[i % 4] ^ (i - 4) * decodeKey);
            i++;
        }

        return new String(chars, 4, chars.length - 4);
    }
}
