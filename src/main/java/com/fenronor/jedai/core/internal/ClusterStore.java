/*
 * Keeps what cluster storage needs for the life of the singleton: a readable SQLiteDatabase taken
 * from the injected DatabaseHelper, the injected SystemTime, and one HomeOfficeClusterCalculator
 * created here. The static initializer sets the four key chars before it creates the class logger.
 * decodeName hands those key chars to CharPairCipher to turn encoded text into strings.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClusterStore {
    /**
     * The four key chars stay zero until initData runs from the static block, and decodeName
     * passes all four to the cipher on every pair.
     */
    private static char keyPart2 = 0;
    private static char keyPart3 = 0;
    private static char keyPart1 = 0;
    private static char keyPart4 = 0;
    private static int routeCounter = 1;
    public static final JedAILogger logger;
    private static int routeState = 0;
    public final HomeOfficeClusterCalculator clusterCalculator;
    public final SQLiteDatabase database;
    public final SystemTime systemTime;

    @Inject
    public ClusterStore(DatabaseHelper databaseHelper, SystemTime systemTime) {
        // getReadableDatabase is called once, at construction, so every user of this singleton
        // shares the same database handle.
        this.database = databaseHelper.getReadableDatabase();
        this.systemTime = systemTime;
        this.clusterCalculator = new HomeOfficeClusterCalculator();
    }

    // Decodes the input two chars at a time; the first decoded char holds the length of the result.
    public static String decodeName(String encoded) {
        int i = routeCounter + 29;
        routeState = i % 128;
        if (i % 2 == 0) {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            char[] decoded = new char[chars.length];
            char[] block = new char[2];
            // The input is consumed in pairs and the loop reads index i2 + 1 on each step, so the
            // encoded text must have an even length.
            for (int i2 = 0; i2 < chars.length; i2 += 2) {
                int i3 = routeCounter + 75;
                routeState = i3 % 128;
                int i4 = i3 % 2;
                block[0] = chars[i2];
                int i5 = i2 + 1;
                block[1] = chars[i5];
                CharPairCipher.decode(block, keyPart1, keyPart2, keyPart3, keyPart4);
                decoded[i2] = block[0];
                decoded[i5] = block[1];
            }
            // The first decoded char is the count, and the text starts at index 1, so a decoded
            // value of 5 at index 0 returns chars 1 through 5.
            char length = decoded[0];
            return new String(decoded, 1, length);
        }
        throw null;
    }

    static void initData() {
        keyPart3 = (char) 11290;
        keyPart4 = (char) 5528;
        keyPart2 = (char) 27736;
        keyPart1 = (char) 33559;
    }

    static {
        // Keys are set during class initialization, so they are in place before any outside call
        // to decodeName.
        initData();
        logger = JedAILogger.getLogger(ClusterStore.class);
        int i = routeCounter + 33;
        routeState = i % 128;
        int i2 = i % 2;
    }
}
