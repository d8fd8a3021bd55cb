/*
 * Immutable pairing of a GeofenceVisit with a double score. Its toString places the visit and the
 * score after two decoded labels and ends with a closing brace. The static counters branchSeed and
 * branchState are shared by every instance, and toString and decode both rewrite them.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.geofence.GeofenceVisit;

public final class GeofenceVisitScore {
    public final GeofenceVisit visit;
    public final double score;
    /**
     * Shared counters kept in the range 0 to 127 by the modulo steps; their parity picks which
     * path decode takes.
     */
    private static int branchSeed = 1;
    private static int branchState;
    private static int[] cipherKey = {};

    public GeofenceVisitScore(GeofenceVisit visit, double score) {
        this.visit = visit;
        this.score = score;
    }

    @Override
    public final String toString() {
        // The second argument to decode caps how many decoded chars each label keeps.
        String text = new StringBuilder()
                .append(decode(new int[]{}, 30).intern()).append(this.visit)
                .append(decode(new int[]{}, 12).intern()).append(this.score).append('}').toString();
        int i = branchSeed + 21;
        branchState = i % 128;
        return text;
    }

    // Decodes an obfuscated string constant stored as packed int pairs.
    private static String decode(int[] data, int length) {
        int i = branchSeed + 119;
        branchState = i % 128;
        char[] block;
        char[] output;
        int[] key;
        if (i % 2 != 0) {
            block = new char[3];
            output = new char[data.length % 1];
            key = cipherKey.clone();
        } else {
            block = new char[4];
            // On this path the output holds twice data.length chars, because each int yields two
            // chars.
            output = new char[data.length << 1];
            key = cipherKey.clone();
        }
        int index = 0;
        // Reads data two ints at a time, so data needs an even length. Each pair becomes four
        // 16-bit chars, the high half then the low half of each int. XteaCipher.transform rewrites
        // them in place using the cloned key, and they are then copied to output starting at index
        // * 2, so index 2 fills output[4] to output[7].
        while (index < data.length) {
            int step = branchSeed + 3;
            branchState = step % 128;
            int word = data[index];
            block[0] = (char) (word >> 16);
            block[1] = (char) word;
            int nextWord = data[index + 1];
            block[2] = (char) (nextWord >> 16);
            block[3] = (char) nextWord;
            XteaCipher.transform(block, key, false);
            int offset = index << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            index += 2;
            int after = branchState + 93;
            branchSeed = after % 128;
        }
        // Only the first length chars are returned, so length must not exceed the size of output.
        return new String(output, 0, length);
    }
}
