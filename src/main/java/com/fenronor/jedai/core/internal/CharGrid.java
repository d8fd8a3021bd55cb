package com.fenronor.jedai.core.internal;

/*
 * A string-cipher helper that only the SDK's decode helpers call. The project hides its own
 * strings (their tables were emptied), so this class decodes nothing: each method throws.
 */
public final class CharGrid {

    private static final String HIDDEN = "the project's strings are hidden";

    public static int cellIndex(int a, int b, int c) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int row(int a, int b) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int column(int a, int b) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int rowOf(int a, int b) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int columnOf(int a, int b) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int index(int a, int b, int c) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int indexOf(int a, int b, int c) {
        throw new UnsupportedOperationException(HIDDEN);
    }

    public static int shift(int a, int b) {
        throw new UnsupportedOperationException(HIDDEN);
    }
}
