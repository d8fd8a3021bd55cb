/*
 * Builds a database from an array of SQL statements when it is created and runs a second array on
 * any version change. If openReadable or openWritable cannot open the file, they delete it; they
 * log any other failure, and after a failure they either return null or throw
 * NullPointerException. The static counters openState and openCounter are rewritten by most
 * methods, and their parity picks branches. decode, keyed by decodeKey, produces the log messages.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

public abstract class SchemaDatabaseHelper extends SQLiteOpenHelper {
    private final Context context;
    private final String databaseName;
    private final String[] createStatements;
    private final String[] upgradeStatements;

    private static int openCounter;
    private static long decodeKey;
    private static final JedAILogger logger;
    private static int openState;

    static {
        openState = 1;
        // The key is set before any decode call. openCounter starts at 0, so i here is 117, which
        // is odd, so the throw is skipped and openState is left at 117.
        initDecodeKey();
        logger = JedAILogger.getLogger(SchemaDatabaseHelper.class);
        int i = openCounter + 117;
        openState = i % 128;
        if (i % 2 == 0) {
            throw new NullPointerException();
        }
    }

    public SchemaDatabaseHelper(
        Context context, String databaseName, int version,
        String[] createStatements, String[] upgradeStatements
    ) {
        super(context, databaseName, null, version);
        this.context = context;
        this.databaseName = databaseName;
        this.createStatements = createStatements;
        this.upgradeStatements = upgradeStatements;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        int i = openCounter + 29;
        openState = i % 128;
        String[] statements = createStatements;
        // A null array leaves the new database with no tables and is not treated as an error.
        if (statements == null) {
            return;
        }
        int index = 0;
        while (index < statements.length) {
            int step = openState + 23;
            openCounter = step % 128;
            // openState does not change inside the loop, so every pass takes the same branch: an
            // odd step runs entries 0, 96, 192 and so on, while an even step runs every entry in
            // order.
            if (step % 2 != 0) {
                db.execSQL(statements[index]);
                index += 96;
                continue;
            }
            db.execSQL(statements[index]);
            index++;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int i = openCounter + 41;
        int state = i % 128;
        openState = state;
        String[] statements = upgradeStatements;
        if (statements == null) {
            return;
        }
        state += 113;
        openCounter = state % 128;
        // Every upgrade statement runs on any version change without looking at oldVersion or
        // newVersion, so each statement must work whatever version the database had.
        for (String st : statements) {
            db.execSQL(st);
        }
    }

    public final SQLiteDatabase openReadable() {
        int i = openCounter + 5;
        openState = i % 128;
        try {
            return this.getReadableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            // The file that cannot be opened is removed so that the next open call can recreate it
            // through onCreate.
            deleteCorruptDatabase(resolvePath(databaseName));
        } catch (Throwable e) {
            logger.error(e, decode("").intern());
        }
        int j = openState + 25;
        openCounter = j % 128;
        // This point is reached only after a failure: an even j returns null and an odd j throws
        // NullPointerException, so callers must handle both.
        if (j % 2 == 0) {
            return null;
        }
        throw new NullPointerException();
    }

    public final SQLiteDatabase openWritable() {
        int i = openCounter + 37;
        openState = i % 128;
        try {
            return this.getWritableDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            deleteCorruptDatabase(resolvePath(databaseName));
        } catch (Throwable e) {
            logger.error(e, decode("").intern());
        }
        int j = openState + 69;
        openCounter = j % 128;
        if (j % 2 == 0) {
            return null;
        }
        throw new NullPointerException();
    }

    protected final String resolvePath(String databaseName) {
        int i = openCounter + 63;
        openState = i % 128;
        // The path is returned only when i is odd; when i is even it is computed and then
        // NullPointerException is thrown.
        if (i % 2 != 0) {
            return context.getDatabasePath(databaseName).getAbsolutePath();
        }
        context.getDatabasePath(databaseName).getAbsolutePath();
        throw new NullPointerException();
    }

    private static void deleteCorruptDatabase(String databaseName) {
        logger.error(decode("").intern(), databaseName);
        try {
            File dbFile = new File(databaseName);
            SQLiteDatabase.deleteDatabase(dbFile);
        } catch (Exception e) {
            // A failed delete is logged and swallowed, so callers carry on as if it had succeeded.
            logger.error(e, decode("").intern());
            return;
        }
        int i = openCounter + 113;
        openState = i % 128;
    }

    // Decodes an obfuscated string constant with the keyed transform; the first four chars are the seed.
    private static String decode(String encoded) {
        int i = openState + 7;
        openCounter = i % 128;
        if (i % 2 != 0) {
            throw new NullPointerException();
        }
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char[] out = LongKeyCipher.transform(decodeKey, chars);
        // Indexes 0 to 3 keep their transformed values and act as a repeating four-char seed.
        for (int index = 4; index < out.length; index++) {
            int state = openState;
            int step = state + 71;
            openCounter = step % 128;
            // Each later char is XORed with seed char index % 4 and with (index - 4) times the
            // key, and the cast keeps the low 16 bits; for example, index 5 uses seed char 1 and
            // one times the key.
            out[index] = (char) (int) (out[index] ^ out[index % 4] ^ (index - 4) * decodeKey);
            int next = state + 95;
            openCounter = next % 128;
        }
        String result = new String(out, 4, out.length - 4);
        int j = openCounter + 39;
        openState = j % 128;
        return result;
    }

    static void initDecodeKey() {
        decodeKey = -6329479471405665681L;
    }
}
