package com.fenronor.jedai.core.internal;

import java.util.Collection;

import javax.inject.Inject;

/**
 * Picks the {@link Interval} with the greatest start. As max it looks at the candidates and the
 * base, as min it looks only at the candidates other than the base.
 */
public final class IntervalMerger implements CandidateSelector {
    private static long decodeKey = 1024517942674658583L;

    @Inject
    public IntervalMerger() {
    }

    @Override
    public Equivalent selectMax(Collection<Equivalent> candidates, Equivalent base) {
        int maxStart = 0;
        int maxEnd = 0;
        for (Equivalent candidate : candidates) {
            if (!(candidate instanceof Interval)) {
                throw new IllegalStateException(decode("")
                        .intern());
            }
            Interval interval = (Interval) candidate;
            if (interval.start > maxStart) {
                maxStart = interval.start;
                maxEnd = interval.end;
            }
        }
        Interval baseInterval = (Interval) base;
        if (baseInterval.start > maxStart) {
            maxStart = baseInterval.start;
            maxEnd = baseInterval.end;
        }
        return new Interval(maxStart, maxEnd);
    }

    @Override
    public Equivalent selectMin(Collection<Equivalent> candidates, Equivalent base) {
        int minStart = 0;
        int minEnd = 0;
        for (Equivalent candidate : candidates) {
            if (!(candidate instanceof Interval)) {
                throw new IllegalStateException(decode("")
                        .intern());
            }
            if (candidate == base) {
                continue;
            }
            Interval interval = (Interval) candidate;
            if (interval.start > minStart) {
                minStart = interval.start;
                minEnd = interval.end;
            }
        }
        return new Interval(minStart, minEnd);
    }

    // The first char is the seed; the rest are xored with the position, the seed and the key.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            result[i - 1] = (char) (chars[i] ^ i * seed ^ decodeKey);
        }
        return new String(result);
    }
}
