package com.fenronor.jedai.core.internal;

/*
 * A string-cipher helper that only the SDK's decode helpers call. The project hides its own
 * strings (their tables were emptied), so this class decodes nothing: each method throws.
 */
public final class LongKeyCipher {

    private static final String HIDDEN = "the project's strings are hidden";

    public static char[] transform(long key, char[] chars) {
        throw new UnsupportedOperationException(HIDDEN);
    }
}
