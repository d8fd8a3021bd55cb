package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.FileUtils;
import com.fenronor.jedai.core.geofence.GeofenceVisit;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class GeofenceVisitCache {
    private static char decodeKey;
    private static char[] decodeTable;

    static {
        initTables();
    }

    private static final JedAILogger logger = JedAILogger.getLogger(GeofenceVisitCache.class.getName());

    final HashMap<String, GeofenceVisit> visits = new HashMap<>();

    private final String directoryPath;
    private final String fileName;

    public GeofenceVisitCache(String fileName, String folderName) {
        this.directoryPath = folderName + decodeString(1, "", (byte) 14).intern() + decodeString(13, "", (byte) 62).intern();
        this.fileName = fileName;

        File file = new File(directoryPath, fileName);
        boolean exists = file.exists();
        Serializable cache = null;
        if( exists ) {
            cache = SerializationUtils.deserialize(FileUtils.fileToString(file));
        }

        if( exists && ( cache == null ) ) {
            logger.warning(decodeString(31, "", (byte) 91).intern(), fileName);
            return;
        }
        
        visits.clear();
        if( cache != null ) {
            visits.putAll((HashMap<String, GeofenceVisit>)cache);
        }
    }

    final void save() {
        File dir = new File(directoryPath);
        File file = new File(dir, fileName);

        if( !dir.exists() && !dir.mkdirs() ) {
            logger.warning(decodeString(48, "", (byte) 93).intern(), dir.getAbsolutePath(), fileName);
            return;
        }

        if( file.exists() && !deleteStaleFile() ) {
            return;
        }

        String cache = SerializationUtils.serialize(visits);

        if( ( cache == null ) || !FileUtils.stringToFile(file, cache) ) {
            logger.warning(decodeString(28, "", (byte) 48).intern(), fileName);
        }
    }

    private boolean deleteStaleFile() {
        File file = new File(directoryPath, fileName);
        boolean success = !file.exists() || file.delete();
        if( !success ) {
            logger.warning(decodeString(30, "", (byte) 23).intern(), fileName);
        }
        
        return success;
    }

    static void initTables() {
        decodeTable = new char[]{};
        decodeKey = '\u0005';
    }

    // Decodes a string by pairwise substitution through the lookup table
    private static String decodeString(int i, String str, byte b) {
        Object chars;

        if (str != null) {
            chars = str.toCharArray();
        }
        else {
            chars = null;
        }

        char[] charsArray = (char[]) chars;
        char[] table = decodeTable;
        char key = decodeKey;
        char[] chars2 = new char[i];
        if (i % 2 != 0) {
            i--;
            chars2[i] = (char) (charsArray[i] - b);
        }
        if (i > 1) {
            for (int i2 = 0; i2 < i; i2 += 2) {
                char c = charsArray[i2];
                char c2 = charsArray[i2 + 1];
                if (c == c2) {
                    chars2[i2] = (char) (c - b);
                    chars2[i2 + 1] = (char) (c2 - b);
                } else {
                    int b2 = CharCipher.divide(c, key);
                    int b3 = CharCipher.remainder(c, key);
                    int b4 = CharCipher.divide(c2, key);
                    int b5 = CharCipher.remainder(c2, key);
                    if (b3 == b5) {
                        chars2[i2] = table[CharCipher.linearIndex(CharCipher.previousIndex(b2, key), b3, key)];
                        chars2[i2 + 1] = table[CharCipher.linearIndex(CharCipher.previousIndex(b4, key), b5, key)];
                    } else if (b2 == b4) {
                        chars2[i2] = table[CharCipher.linearIndex(b2, CharCipher.previousIndex(b3, key), key)];
                        chars2[i2 + 1] = table[CharCipher.linearIndex(b4, CharCipher.previousIndex(b5, key), key)];
                    } else {
                        chars2[i2] = table[CharCipher.linearIndex(b2, b5, key)];
                        chars2[i2 + 1] = table[CharCipher.linearIndex(b4, b3, key)];
                    }
                }
            }
        }

        return new String(chars2);
    }
}
