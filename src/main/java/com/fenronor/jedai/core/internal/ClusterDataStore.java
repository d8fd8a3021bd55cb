package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ClusterDataStore {

    private static char[] decodeTable;
    private static int rotationIndex = 1;
    private static char decodeXor;
    public static final JedAILogger logger;
    private static int stateIndex;
    public final SQLiteDatabase database;
    public final SystemTime systemTime;
    public final long dbId;
    public final HomeOfficeClusterCalculator clusterCalculator;

    static {
        initKeys();
        logger = JedAILogger.getLogger(ClusterDataStore.class);
        int counter = rotationIndex + 67;
        stateIndex = counter % 128;
    }

    @Inject
    public ClusterDataStore(DatabaseHelper jedAIDatabaseHelper, SystemTime systemTime) {
        this.database = jedAIDatabaseHelper.getReadableDatabase();
        this.systemTime = systemTime;
        this.dbId = DbUtils.queryLatestTimestamp(this.database);
        this.clusterCalculator = new HomeOfficeClusterCalculator();
    }

    /**
     * Decodes a string by substituting character pairs through the decode table.
     */
    public static String decodeString(int length, String encoded, byte shift) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] table = decodeTable;
        char width = decodeXor;
        char[] decodedChars = new char[length];
        if (length % 2 != 0) {
            length--;
            decodedChars[length] = (char) (source[length] - shift);
        }

        if (length > 1) {
            int counter = rotationIndex + 31;
            stateIndex = counter % 128;
            counter = stateIndex + 107;
            rotationIndex = counter % 128;

            for (int index = 0; index < length; index += 2) {
                char firstChar = source[index];
                int nextIndex = index + 1;
                char secondChar = source[nextIndex];
                if (firstChar == secondChar) {
                    counter = stateIndex + 75;
                    rotationIndex = counter % 128;
                    decodedChars[index] = (char) (firstChar - shift);
                    decodedChars[nextIndex] = (char) (secondChar - shift);
                } else {
                    int firstRow = CharCipher.divide(firstChar, width);
                    int firstColumn = CharCipher.remainder(firstChar, width);
                    int secondRow = CharCipher.divide(secondChar, width);
                    int secondColumn = CharCipher.remainder(secondChar, width);
                    if (firstColumn != secondColumn) {
                        if (firstRow == secondRow) {
                            int previousFirstColumn = CharCipher.previousIndex(firstColumn, width);
                            int previousSecondColumn = CharCipher.previousIndex(secondColumn, width);
                            int firstIndex = CharCipher.linearIndex(firstRow, previousFirstColumn, width);
                            int secondIndex = CharCipher.linearIndex(secondRow, previousSecondColumn, width);
                            decodedChars[index] = table[firstIndex];
                            decodedChars[nextIndex] = table[secondIndex];
                        } else {
                            int firstIndex = CharCipher.linearIndex(firstRow, secondColumn, width);
                            int secondIndex = CharCipher.linearIndex(secondRow, firstColumn, width);
                            decodedChars[index] = table[firstIndex];
                            decodedChars[nextIndex] = table[secondIndex];
                        }
                    } else {
                        counter = rotationIndex + 63;
                        stateIndex = counter % 128;
                        int previousFirstRow = CharCipher.previousIndex(firstRow, width);
                        int previousSecondRow = CharCipher.previousIndex(secondRow, width);
                        int firstIndex = CharCipher.linearIndex(previousFirstRow, firstColumn, width);
                        int secondIndex = CharCipher.linearIndex(previousSecondRow, secondColumn, width);
                        decodedChars[index] = table[firstIndex];
                        decodedChars[nextIndex] = table[secondIndex];
                    }
                }
            }
        }

        return new String(decodedChars);
    }

    static void initKeys() {
        decodeTable = new char[]{};
        decodeXor = '\u0007';
    }
}
