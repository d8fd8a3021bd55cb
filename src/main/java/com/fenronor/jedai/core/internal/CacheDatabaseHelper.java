package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

/**
 * Database helper whose file lives in the application's cache directory.
 */
public class CacheDatabaseHelper extends SchemaDatabaseHelper {

    private static int keyA;
    private static long keyB;
    private static char keyC;
    private static final JedAILogger LOGGER;
    private static final String[] namesA;
    private static final String[][] namesTable;
    private static final String[] namesB;

    private final String cacheName = super.getDatabaseName();

    static {
        initKeys();
        LOGGER = JedAILogger.getLogger(CacheDatabaseHelper.class);
        namesA = new String[]{decodeString(931742012, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern(), decodeString(-457600529, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern(), decodeString(-1223766098, "", '\u40b9', "", "\u0000\u0000\u0000\u0000").intern(), decodeString(-1387784550, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern(), };
        namesTable = new String[][]{ObfuscatedUrls.values, StringTable2.values, StringTable4.strings, StringTable3.ITEMS, };
        namesB = new String[]{decodeString(931742012, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern(), decodeString(-457600529, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern(), decodeString(-1223766098, "", '\u40b9', "", "\u0000\u0000\u0000\u0000").intern(), decodeString(-1387784550, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern(), };
    }

    public CacheDatabaseHelper(Context packageContext, String name) {
        super(packageContext, new File(packageContext.getCacheDir(), name + decodeString(-2139952865, "", '\u0000', "", "\u0000\u0000\u0000\u0000").intern()).getAbsolutePath(), 1, StringArrayUtils.concatVarargArrays(namesA, StringArrayUtils.concatArrays(namesTable)), namesB);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LOGGER.info(decodeString(0, "", '\u8b3a', "", "\u0000\u0000\u0000\u0000").intern(), cacheName, oldVersion, newVersion);
    }

    private static String decodeString(int arg1, String arg2, char arg3, String arg4, String arg5) {
        char[] seedLetters = (arg5 != null ? arg5.toCharArray() : null);
        char[] transformIds = (arg4 != null ? arg4.toCharArray() : null);
        char[] letters = (arg2 != null ? arg2.toCharArray() : null);
        char[] mutableTransformIds = (char[]) transformIds.clone();
        char[] mutableSeedLetters = (char[]) seedLetters.clone();
        mutableTransformIds[0] ^= arg3;
        mutableSeedLetters[2] += (char) arg1;
        char[] buffer = new char[letters.length];
        for (int i = 0; i < letters.length; i++) {
            CipherHelper.mixBlock(mutableTransformIds, mutableSeedLetters, i);
            buffer[i] = (char) (letters[i] ^ mutableTransformIds[(i + 3) % 4] ^ keyB ^ keyA ^ keyC);
        }
        return new String(buffer);
    }

    static void initKeys() {
        keyA = 0;
        keyB = 0L;
        keyC = '\u6889';
    }
}
