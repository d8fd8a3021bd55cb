package com.fenronor.jedai.core.internal;

/**
 * A pair of start and end values, as selected by {@link IntervalMerger}.
 */
public final class Interval implements Equivalent {
    private static long decodeKey = -1812439004064404285L;
    public int start;
    public int end;

    public Interval(int start, int end) {
        this.start = start;
        this.end = end;
    }

    // Returns false only when both start and end match.
    @Override
    public boolean isEquivalentTo(Equivalent other) {
        if (!(other instanceof Interval)) {
            throw new IllegalStateException(decode("")
                    .intern());
        }
        Interval interval = (Interval) other;
        return !(interval.start == start && interval.end == end);
    }

    // The first four chars of the expanded data key the remaining ones.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] data = KeyExpander.expand(decodeKey, chars);
        for (int i = 4; i < data.length; i++) {
            data[i] = (char) (data[i] ^ data[i % 4] ^ (i - 4) * decodeKey);
        }
        return new String(data, 4, data.length - 4);
    }
}
