/*
 * A Dagger factory that produces the storage sink. get passes the EventDispatcher from its
 * provider to StorageModule2.provideStorage and null-checks the result with a message built by
 * decodeString. The static counters stateCounter and tempState are shared by create, get and
 * decodeString and updated modulo 128. get chooses one of two argument sets for decodeString by
 * the parity of stateCounter + 97. decodeString reads the static byteData table, or shortData when
 * byteData is null, positioned by indexBase and baseKey.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerFactory4 implements Factory {

    private static int tempState;
    private static int stateCounter = 1;
    private static byte[] byteData = {};
    private static short[] shortData;
    private static int indexBase = 876614345;
    private static int baseKey = 77;
    private static int keyOffset = -1549367355;

	private final StorageModule2 module;

    private final Provider<EventDispatcher> provider;


	private ManagerFactory4(StorageModule2 storageModule, Provider<EventDispatcher> provider) {
		this.module = storageModule;
		this.provider = provider;
	}

	public static ManagerFactory4 create(StorageModule2 storageModule, Provider<EventDispatcher> provider) {
        ManagerFactory4 factory = new ManagerFactory4(storageModule, provider);
        int state = stateCounter + 119;
        tempState = state % 128;
		return factory;
	}

	@Override
	public final Object get() {

        LocationEventSink eventListeners;
        int deltaArg;
        int lengthArg;
        int xorArg;

        int state = stateCounter + 97;
        tempState = state % 128;
        // With stateCounter at its initial 1, state is 98, which is even, so the else branch
        // supplies delta 127, length -78 and xor 90.
        if (state % 2 != 0) {
            eventListeners = module.provideStorage(provider.get());
            deltaArg = 121;
            lengthArg = 76;
            xorArg = 80;
        } else {
            eventListeners = module.provideStorage(provider.get());
            deltaArg = 127;
            lengthArg = -78;
            xorArg = 90;
        }
        // The indexOffset -876614345 cancels indexBase, so the additive table lookups in
        // decodeString start at table index 0.
        return Preconditions.checkNotNull(eventListeners, decodeString((byte) xorArg, -876614345, (short) deltaArg, lengthArg, 1549367422).intern());
	}

    // Rebuilds an obfuscated string from the static tables.
    private static String decodeString(byte charOffset, int indexOffset, short byteOffset, int shortOffset, int seed) {
        StringBuilder builder = new StringBuilder();
        int base = baseKey;
        // index becomes the output length. When shortOffset + baseKey equals -1 (for example -78 +
        // 77), the length is read from the table instead, and useByte later moves the read cursor
        // one place further.
        int index = shortOffset + base;
        int adjust = 0;
        boolean useByte = index == -1;
        if (useByte) {
            byte[] bytes = byteData;
            if (bytes != null) {
                int state = stateCounter + 85;
                tempState = state % 128;
                // The parity of stateCounter + 85 decides between a shifted read and an added
                // read. The result is narrowed to a byte, so the length stays within -128..127.
                index = (byte) (state % 2 != 0 ? bytes[indexBase * indexOffset] << base : bytes[indexBase + indexOffset] + base);
            } else {
                index = (short) (shortData[indexBase + indexOffset] + base);
            }
        }
        // A length of zero or less yields an empty string.
        if (index > 0) {
            int state = stateCounter + 53;
            int j = state % 128;
            tempState = j;
            // The cursor starts at the far end of the segment and walks backward. Each step adds
            // (entry + byteOffset) XOR charOffset to the running character, so every output
            // character depends on all the characters before it.
            int start = indexOffset + index - 2 + indexBase;
            if (useByte) {
                j += 103;
                stateCounter = j % 128;
                adjust = 1;
            }
            int k = start + adjust;
            // The first character comes from seed + keyOffset, not from a table entry, which is
            // why the loop starts at m = 1.
            char res = (char) (seed + keyOffset);
            builder.append(res);
            for (int m = 1; m < index; m++) {
                byte[] bytes = byteData;
                int next;
                if (bytes == null) {
                    // shortData is read only when byteData is null.
                    short[] shorts = shortData;
                    next = k - 1;
                    res += (short) (shorts[k] + byteOffset) ^ charOffset;
                } else {
                    next = k - 1;
                    res += (byte) (bytes[k] + byteOffset) ^ charOffset;
                    int loopState = stateCounter + 3;
                    tempState = loopState % 128;
                }
                k = next;
                builder.append(res);
            }
        }

        return builder.toString();
    }

}
