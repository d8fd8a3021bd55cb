/*
 * Supplies a DiskCacheStore by handing the injected Settings to the module's provideDiskCacheStore
 * and rejecting a null result through checkNotNull. The message for that check comes from
 * decodeString. It rebuilds text from BYTE_DATA, or from SHORT_DATA when BYTE_DATA is null, using
 * the offset and base constants declared here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A factory for creating {@link DiskCacheStore} objects.
 */
@SuppressWarnings("unused")
public final class SessionFactory implements Factory<DiskCacheStore> {

    private static final int CHAR_BASE = -362229756;
    private static short[] SHORT_DATA;
    private static byte[] BYTE_DATA = {};
    private static final int OFFSET = -687680320;
    private static final int LENGTH_BASE = 77;

    private final ServicesModule module;
    private final Provider<Settings> provider;

    private SessionFactory(ServicesModule module, Provider<Settings> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static SessionFactory create(ServicesModule module, Provider<Settings> provider) {
        return new SessionFactory(module, provider);
    }

    @Override public DiskCacheStore get() {
        // The arguments give length -78, so count becomes -1 and the real length is read from the
        // table at OFFSET + index, which is 0 here.
        return Preconditions.checkNotNull(module.provideDiskCacheStore(provider.get()), decodeString((byte) 97, 687680320, (short) -83, -78, 362229823).intern());
    }

    // Decodes an obfuscated string; each char is derived from the previous one
    private static String decodeString(byte key, int index, short shift, int length, int firstChar) {
        StringBuilder builder = new StringBuilder();
        // Only a sum of exactly -1 selects the stored-length path; any other sum of zero or less
        // yields an empty string.
        int count = length + LENGTH_BASE;
        // A count of -1 means the real length is stored in the table
        boolean storedLength = count == -1;
        if (storedLength) {
            byte[] bytes = BYTE_DATA;
            if (bytes != null) {
                count = (byte) (bytes[OFFSET + index] + LENGTH_BASE);
            } else {
                count = (short) (SHORT_DATA[OFFSET + index] + LENGTH_BASE);
            }
        }
        if (count > 0) {
            // On the stored path with OFFSET + index at 0, position is count - 1, so the loop
            // reads entries count - 1 down to 1 and never the length entry at 0.
            int position = index + count - 2 + OFFSET + (storedLength ? 1 : 0);
            // The first char comes from firstChar plus CHAR_BASE, not from the table.
            char c = (char) (firstChar + CHAR_BASE);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                byte[] bytes = BYTE_DATA;
                short delta;
                if (bytes != null) {
                    delta = (byte) (bytes[position] + shift);
                } else {
                    delta = (short) (SHORT_DATA[position] + shift);
                }
                position--;
                // Each char is the previous one plus (entry + shift) XOR key, with key
                // sign-extended from a byte and the sum wrapping in 16 bits.
                c += delta ^ key;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
