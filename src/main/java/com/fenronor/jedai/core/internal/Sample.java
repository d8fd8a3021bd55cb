/*
 * Holds one float reading with its long timestamp and compares samples through Equivalent,
 * allowing a small tolerance on the value. toString builds text around the timestamp and value,
 * with the literal pieces produced by the private decode routine. decode handles pairs the same
 * way as the routine in HandlerThreadHandlerFactory, but its loop always starts at index 0. The
 * static counters, advanced on each call, choose which arm runs in isEquivalentTo and toString.
 */
package com.fenronor.jedai.core.internal;

public final class Sample implements Equivalent {
    public float value;
    public long timestamp;
    // Counters that only steer the opaque branches.
    private static int branchSeed = 1;
    private static int branchValue;
    private static char[] alphabet = {};
    private static char gridWidth = 5;

    public Sample(float f, long j) {
        this.value = f;
        this.timestamp = j;
    }

    /**
     * The no-argument form starts with value 0 and timestamp 0.
     */
    public Sample() {
        this.value = 0.0f;
        this.timestamp = 0;
    }

    // Returns false only when both timestamp and value match the other sample.
    @Override
    public final boolean isEquivalentTo(Equivalent equivalent) {
        // With branchSeed at its initial 1, step is 110, which is even, so the comparison arm runs
        // and branchValue becomes 110.
        int step = branchSeed + 109;
        int nextValue = step % 128;
        branchValue = nextValue;
        if (step % 2 == 0) {
            // On this arm, comparing with anything that is not a Sample throws
            // IllegalStateException with a decoded message.
            if (!(equivalent instanceof Sample)) {
                throw new IllegalStateException(decode(26, "", (byte) 114).intern());
            }
            Sample other = (Sample) equivalent;
            // Timestamps must match exactly; a different timestamp returns true without looking at
            // the value.
            if (this.timestamp == other.timestamp) {
                nextValue += 33;
                branchSeed = nextValue % 128;
                int parity = nextValue % 2;
                // Tolerance example: 2.5f and 2.50005f differ by about 0.00005, which is below
                // 0.0001, so with equal timestamps the result is false; 2.5f and 2.5002f differ by
                // 0.0002 and give true.
                if (Math.abs(other.value - this.value) < 0.0001) {
                    int matchStep = branchValue + 69;
                    branchSeed = matchStep % 128;
                    int matchParity = matchStep % 2;
                    return false;
                }
            }
            return true;
        }
        boolean isSample = equivalent instanceof Sample;
        try {
            throw null;
        } catch (Throwable th) {
            throw th;
        }
    }

    @Override
    public final String toString() {
        // Three decoded pieces, of lengths 1, 2 and 1, surround the timestamp and the value.
        String str = new StringBuilder().append(decode(1, "", (byte) 94).intern()).append(this.timestamp).append(decode(2, "", (byte) 59).intern()).append(this.value).append(decode(1, "", (byte) 83).intern()).toString();
        // The text is returned directly when branchValue + 55 is odd.
        int step = branchValue + 55;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return str;
        }
        try {
            int failure = 1 / 0;
            return str;
        } catch (Throwable th) {
            throw th;
        }
    }

    // Decodes a pairwise grid-encoded string of the given length.
    private static String decode(int length, String str, byte shift) {
        // parity is computed but does not affect the result; only the branchValue update carries
        // over to later calls.
        int step = branchSeed + 9;
        branchValue = step % 128;
        int parity = step % 2;
        char[] source = str != null ? str.toCharArray() : null;
        char[] table = alphabet;
        char width = gridWidth;
        char[] result = new char[length];
        // A length of 1, as toString uses twice, gets its only character here by subtracting
        // shift; length then becomes 0, so the pair loop is skipped.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (source[length] - shift);
        }

        if (length > 1) {
            for (int index = 0; index < length; index += 2) {
                char first = source[index];
                int next = index + 1;
                char second = source[next];
                // Identical characters are shifted down by shift; the counter update in this case
                // does not change the output.
                if (first == second) {
                    result[index] = (char) (first - shift);
                    result[next] = (char) (second - shift);
                    int pairStep = branchValue + 97;
                    branchSeed = pairStep % 128;
                    int pairParity = pairStep % 2;
                } else {
                    int firstRow = IntMath.divide(first, width);
                    int firstColumn = IntMath.remainder(first, width);
                    int secondRow = IntMath.divide(second, width);
                    int secondColumn = IntMath.remainder(second, width);
                    // In the shared-column case, both characters take a new row from
                    // IntMath.previousIndex and keep their own column.
                    if (firstColumn == secondColumn) {
                        int firstPrevious = IntMath.previousIndex(firstRow, width);
                        int secondPrevious = IntMath.previousIndex(secondRow, width);
                        int firstIndex = IntMath.linearIndex(firstPrevious, firstColumn, width);
                        int secondIndex = IntMath.linearIndex(secondPrevious, secondColumn, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else if (firstRow != secondRow) {
                        int firstIndex = IntMath.linearIndex(firstRow, secondColumn, width);
                        int secondIndex = IntMath.linearIndex(secondRow, firstColumn, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    } else {
                        // In the shared-row case, both characters take a new column from
                        // IntMath.previousIndex and keep their own row.
                        int pairStep = branchValue + 93;
                        branchSeed = pairStep % 128;
                        int pairParity = pairStep % 2;
                        int firstPrevious = IntMath.previousIndex(firstColumn, width);
                        int secondPrevious = IntMath.previousIndex(secondColumn, width);
                        int firstIndex = IntMath.linearIndex(firstRow, firstPrevious, width);
                        int secondIndex = IntMath.linearIndex(secondRow, secondPrevious, width);
                        result[index] = table[firstIndex];
                        result[next] = table[secondIndex];
                    }
                }
            }
        }

        return new String(result);
    }
}
