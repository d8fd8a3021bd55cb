/*
 * Opens an SQLite database through the Android helper and builds its schema from SQL statements
 * supplied at construction. The framework calls onCreate or onUpgrade during getWritableDatabase,
 * and each runs its array of statements in order. openWritableDatabase wraps that call so callers
 * get null instead of an exception. decodeString builds log messages from the static offset, which
 * the static initializer sets first.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenronor.jedai.core.logger.JedAILogger;

public abstract class SchemaOpenHelper extends SQLiteOpenHelper {
    private static final JedAILogger logger;
    private final String[] createStatements;
    private final String databaseName;
    private final Context context;
    private final String[] upgradeStatements;
    private static int stateA = 1;
    private static int stateB = 0;
    private static int offset;

    /**
     * Passes a null cursor factory and schema version 1 to the framework. Both arrays are kept by
     * reference for onCreate and onUpgrade to run, and either may be null.
     */
    public SchemaOpenHelper(Context context, String str, String[] strArr, String[] strArr2) {
        super(context, str, null, 1);
        this.context = context;
        this.databaseName = str;
        this.createStatements = strArr;
        this.upgradeStatements = strArr2;
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // The framework runs this when no schema exists yet. Statements execute in array order, so
        // a table must be created before any statement that depends on it. A null or empty array
        // leaves the database empty, and a failing statement throws out of this method.
        String[] strArr = this.createStatements;
        if (strArr == null) {
            return;
        }
        int length = strArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            int i = stateA + 3;
            stateB = i % 128;
            int i1 = i % 2;
            sQLiteDatabase.execSQL(strArr[i2]);
        }
        int i = stateB + 43;
        stateA = i % 128;
        int i1 = i % 2;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // The old and new version numbers are not consulted, so the whole upgrade array runs each
        // time this is called.
        String[] strArr = this.upgradeStatements;
        if (strArr == null) {
            return;
        }
        int length = strArr.length;
        int i3 = stateB + 109;
        stateA = i3 % 128;
        i3 %= 2;
        for (int i4 = 0; i4 < length; i4++) {
            sQLiteDatabase.execSQL(strArr[i4]);
            i3 = stateB + 65;
            stateA = i3 % 128;
            i3 %= 2;
        }
        i3 = stateB + 79;
        stateA = i3 % 128;
        i3 %= 2;
    }

    /**
     * Returns the writable database, or null on any failure, so every caller must check for null.
     */
    public final SQLiteDatabase openWritableDatabase() {
        int i = stateA + 27;
        stateB = i % 128;
        i %= 2;
        SQLiteDatabase sQLiteDatabase;
        try {
            sQLiteDatabase = getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException unused) {
            // A database file that cannot be opened is deleted.
            String str = this.databaseName;
            logger.error(SchemaOpenHelper.decodeString(21, "", 31, 136, true).intern(), str);
            try {
                // Only the file is removed and null is still returned. A later call opens the path
                // afresh, and the framework then runs onCreate on a new, empty file.
                SQLiteDatabase.deleteDatabase(this.context.getDatabasePath(str));
            } catch (Exception e) {
                logger.error(e, SchemaOpenHelper.decodeString(5, "", 15, 142, true).intern());
            }
            return null;
        } catch (Throwable th) {
            // Any other failure, errors included, is logged and leaves the file in place.
            logger.error(th, SchemaOpenHelper.decodeString(19, "", 31, 137, false).intern());
            return null;
        }
        int i2 = stateB + 1;
        stateA = i2 % 128;
        i2 %= 2;
        return sQLiteDatabase;
    }

    static {
        // offset must be set before decodeString runs, since every decoded character subtracts it.
        initOffset();
        logger = JedAILogger.getLogger(SchemaOpenHelper.class);
        stateB = stateA + 107;
        stateB %= 128;
        int i = stateB % 2;
        if (i != 0) {
            ((SchemaOpenHelper) null).hashCode();
            throw null;
        }
    }

    static void initOffset() {
        offset = 43;
    }

    /**
     * Takes the first length characters of encoded and adds shift minus offset to each. It then
     * rotates the result left and, if asked, reverses it.
     */
    private static String decodeString(int rotation, String encoded, int length, int shift, boolean reverse) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        char[] decoded = new char[length];
        int i3 = stateA + 27;
        stateB = i3 % 128;
        int i4 = i3 % 2;
        for (int i = 0; i < length; i++) {
            decoded[i] = (char) (source[i] + shift);
            decoded[i] = (char) (decoded[i] - offset);
        }
        // Rotate the decoded characters left by the given amount.
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            // For example, length 5 and rotation 2 give split 3: copy[0..1] moves to positions 3
            // and 4 and copy[2..4] to positions 0 through 2, so abcde becomes cdeab.
            int split = length - rotation;
            System.arraycopy(copy, 0, decoded, split, rotation);
            System.arraycopy(copy, rotation, decoded, 0, split);
        }
        if (reverse) {
            int i6 = stateA + 59;
            stateB = i6 % 128;
            int i7 = i6 % 2;
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = decoded[length - i - 1];
            }
            int i8 = stateB + 103;
            stateA = i8 % 128;
            int i9 = i8 % 2;
            decoded = reversed;
        }
        return new String(decoded);
    }

}
