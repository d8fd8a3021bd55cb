/*
 * Holds three collaborators and exposes two final checks that each log a fine-level message and
 * return the result of writeClusters on one store, with 5 for the SqliteClusterStore and 4 for the
 * ClusterRepository. Log texts come from decryptString, which reads a static key that the static
 * initializer sets once.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Singleton;

@Singleton
public class SensorSourceBase {

    private static int[] key;
    private static final JedAILogger logger;

    static {
        // The key has to be assigned before any decryptString call, because each call clones it
        // and would fail on a null key.
        initKey();
        logger = JedAILogger.getLogger(SensorSourceBase.class);
    }

    private final Clusterer reader;
    private final SqliteClusterStore policy;
    private final ClusterRepository gate;

    public SensorSourceBase(
            Clusterer reader,
            SqliteClusterStore policy,
            ClusterRepository gate) {

        this.reader = reader;
        this.policy = policy;
        this.gate = gate;
    }

    public final boolean checkEnabled() {
        logger.fine(decryptString(new int[]{}, 103).intern());
        return this.policy.writeClusters(5);
    }

    public final boolean checkActive() {
        logger.fine(decryptString(new int[]{}, 123).intern());
        return this.gate.writeClusters(4);
    }

    /**
     * Decrypts string data stored as pairs of ints, four chars per block.
     */
    private static String decryptString(int[] data, int len) {
        char[] block = new char[4];
        // Each pair of ints yields four chars, so out holds twice data.length chars, and len
        // selects the prefix that is returned.
        char[] out = new char[data.length << 1];
        // Working on a clone keeps the shared static key unchanged by whatever processBlock does
        // to the array it receives.
        int[] keyCopy = SensorSourceBase.key.clone();

        for (int i = 0; i < data.length; i += 2) {
            int n0 = data[i];
            // The high 16 bits of each int become the first char of the pair and the low 16 bits
            // the second; for example, 0x00410042 gives 0x41 then 0x42.
            block[0] = (char) (n0 >> 0x10);
            block[1] = (char) n0;
            int n1 = data[i + 1];
            block[2] = (char) (n1 >> 0x10);
            block[3] = (char) n1;
            XteaCipher.processBlock(block, keyCopy, false);
            int offset = i << 1;
            out[offset] = block[0];
            out[offset + 1] = block[1];
            out[offset + 2] = block[2];
            out[offset + 3] = block[3];
        }

        return new String(out, 0, len);
    }

    static void initKey() {
        key = new int[]{};
    }
}
