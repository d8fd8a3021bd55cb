package com.fenronor.jedai.core.internal;

/*
 * A string-cipher helper that only the SDK's decode helpers call. The project hides its own
 * strings (their tables were emptied), so this class decodes nothing: each method throws.
 */
public final class CharMixer {

    private static final String HIDDEN = "the project's strings are hidden";

    public static void mix(char[] state, char[] counter, int index) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static char[] mix(long key, char[] chars) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static void mixBlock(char[] state, char[] counter, int index) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static void step(char[] state, char[] counter, int index) {
        throw new UnsupportedOperationException(HIDDEN);
    }
}
