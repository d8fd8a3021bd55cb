/*
 * A dependency-injected singleton that supplies an Android SQLite database helper with its name,
 * schema version 47 and statement lists, and upgrades databases created at older versions. The
 * constructor hands the parent class two lists: one built by joining creation statements,
 * flattened index arrays and extra statements, and a table list. onUpgrade runs version-gated
 * steps in ascending order, so a database at any old version passes through every later step in
 * turn. Every SQL text and message comes from decode(), which also rewrites the static counters
 * shared by all methods. onConfigure runs one statement on databases below a threshold version
 * before the parent's configuration.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.StepsContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.core.logger.JedAILogger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DatabaseHelper extends SchemaDatabaseHelper {
    // Key and encoded character table used by decode(); filled by initEncodedChars().
    private static long decodeKey;
    // Branch counters shared by the whole class; their parity selects the taken branches.
    private static int pathCounter = 1;
    private static char[] encodedChars;
    private static final JedAILogger logger;
    /**
     * Creation statements; the constructor puts them first in its combined list, and several
     * upgrade steps run statements decoded from the same arguments.
     */
    private static final String[] createStatements;
    /**
     * Index statement arrays, eleven in all, which the constructor flattens into one array.
     */
    private static final String[][] indexStatements;
    /**
     * Same entries as createStatements, plus one extra entry before the last, giving 18 instead of
     * 17.
     */
    private static final String[] tableStatements;
    /**
     * The first and last entries use the same decode arguments as statements run in the version-45
     * and version-47 upgrade steps.
     */
    private static final String[] extraStatements;
    /**
     * Counter that pairs with pathCounter; each update keeps it reduced modulo 128, in 0..127.
     */
    private static int pathState;

    static {
        // Must run before any decode() call below, because every statement array here is built
        // from the table it fills.
        initEncodedChars();
        logger = JedAILogger.getLogger(DatabaseHelper.class);
        createStatements = new String[]{decode('\0', 44, 295).intern(), decode('\uac6d', 576, 122).intern(), decode('\u93c2', 698, 372).intern(),
                decode('\0', 4866, 339).intern(), decode('\u7146', 1487, 115).intern(), decode('\uc389', 1602, 112).intern(),
                decode('\0', 1714, 105).intern(), decode('\0', 1916, 124).intern(), decode('\0', 5205, 322).intern(),
                decode('\ud551', 5527, 246).intern(), decode('\0', 5773, 353).intern(), decode('\uddab', 6126, 314).intern(),
                decode('\uf7d8', 6440, 340).intern(), decode('\u1e7e', 6780, 311).intern(), decode('\0', 7091, 313).intern(),
                decode('\u98aa', 7404, 249).intern(), decode('\0', 7653, 314).intern()};
        indexStatements = new String[][]{LocationIndexes.CREATE_INDEXES, ActivityIndexes.CREATE_INDEXES,
                EventIndexes.CREATE_INDEXES, ZoneIndexes.CREATE_INDEXES, SensorIndexes.CREATE_INDEXES,
                VisitContract.CREATE_INDEXES, PoiContract.CREATE_INDEXES, TripIndexes.CREATE_INDEXES,
                ContextIndexes.CREATE_INDEXES, SyncIndexes.CREATE_INDEXES, StepsContract.CREATE_INDEXES};
        tableStatements = new String[]{decode('\0', 44, 295).intern(), decode('\uac6d', 576, 122).intern(), decode('\u93c2', 698, 372).intern(),
                decode('\0', 4866, 339).intern(), decode('\u7146', 1487, 115).intern(), decode('\uc389', 1602, 112).intern(),
                decode('\0', 1714, 105).intern(), decode('\0', 1916, 124).intern(), decode('\0', 5205, 322).intern(),
                decode('\ud551', 5527, 246).intern(), decode('\0', 5773, 353).intern(), decode('\uddab', 6126, 314).intern(),
                decode('\uf7d8', 6440, 340).intern(), decode('\u1e7e', 6780, 311).intern(), decode('\0', 7091, 313).intern(),
                decode('\u98aa', 7404, 249).intern(), decode('\0', 7967, 284).intern(), decode('\0', 7653, 314).intern()};
        extraStatements = new String[]{decode('\ue1c9', 3721, 572).intern(), decode('\0', 8251, 727).intern(), decode('\0', 8978, 412).intern(),
                decode('\0', 9390, 546).intern(), decode('\u1852', 9936, 287).intern(), decode('\u1f7c', 4320, 435).intern()};
        int state = pathCounter + 75;
        // The sum is reduced modulo 128; for example a counter of 1 gives 76, and its parity
        // decides the branch below.
        pathState = state % 128;
        if (state % 2 != 0) {
            ((DatabaseHelper) null).superHashCode();
            throw null;
        }
    }

    @Inject
    public DatabaseHelper(Context context) {
        // Version 47 matches the last upgrade step, which runs only for databases older than 47.
        super(
                context,
                decode('\0', 0, 8).intern(),
                47,
                StringArrayUtils.concatVarargArrays(
                        createStatements,
                        StringArrayUtils.concatArrays(indexStatements),
                        extraStatements
                ),
                tableStatements
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any Throwable from the steps below reaches the catch at the end and is rethrown
        // unchanged, so checked exceptions leave this method without being declared.
        try {
            logger.info(decode('\uac4a', 8, 36).intern(), oldVersion, newVersion);

            // Only databases older than version 8 run this block; several statements here use the
            // same decode arguments as createStatements entries.
            if (oldVersion < 8) {
                List<String> oldIndexes = new ArrayList<>();
                Cursor oldIndexCursor = null;
                try {
                    // Null selection args; if the query returns no rows the loop adds nothing and
                    // no statements run.
                    oldIndexCursor = db.rawQuery(decode('\uf578', 4789, 77).intern(), null);
                    while (oldIndexCursor.moveToNext()) {
                        int state = pathCounter + 113;
                        pathState = state % 128;
                        // Counter parity picks column 1 or 0 of each row; the value read is later
                        // run as a SQL statement.
                        oldIndexes.add(state % 2 != 0 ? oldIndexCursor.getString(1) : oldIndexCursor.getString(0));
                    }
                } finally {
                    // The cursor is closed in finally even if reading a row fails, and before any
                    // collected statement is executed.
                    if (oldIndexCursor != null) {
                        oldIndexCursor.close();
                    }
                }

                for (String indexName : oldIndexes) {
                    db.execSQL(indexName);
                }

                db.execSQL(decode('\0', 44, 295).intern());
                db.execSQL(decode('\u1efd', 339, 237).intern());
                db.execSQL(decode('\uac6d', 576, 122).intern());
                db.execSQL(decode('\u93c2', 698, 372).intern());
                db.execSQL(decode('\0', 1070, 313).intern());
            }

            if (oldVersion < 14) {
                pathState = (pathCounter + 31) % 128;
                db.execSQL(decode('\u1b5c', 1383, 28).intern());
                db.execSQL(decode('\0', 1411, 40).intern());
                db.execSQL(decode('\u76e3', 1451, 36).intern());
                db.execSQL(decode('\u7146', 1487, 115).intern());
                db.execSQL(decode('\uc389', 1602, 112).intern());
                db.execSQL(decode('\0', 1714, 105).intern());
            }

            if (oldVersion < 15) {
                int state = pathCounter + 21;
                pathState = state % 128;
                String table;
                String whereClause;
                // The counter parity picks both the table name and the where-clause; the clause is
                // interned only after the choice.
                if (state % 2 != 0) {
                    table = decode('\ua7d0', 27568, 3).intern();
                    whereClause = decode('\0', 28110, 80);
                } else {
                    table = decode('\ua7d0', 1819, 5).intern();
                    whereClause = decode('\0', 1824, 15);
                }
                db.delete(table, whereClause.intern(), null);
            }
            if (oldVersion < 16) {
                pathState = (pathCounter + 45) % 128;
                try {
                    db.execSQL(decode('\0', 1839, 37).intern());
                } catch (Exception e) {
                    logger.fine(decode('\u7fd1', 1876, 40).intern());
                }
            }
            // Same as oldVersion < 17; the statement matches the eighth createStatements entry.
            if (!(oldVersion >= 17)) {
                pathCounter = (pathState + 81) % 128;
                db.execSQL(decode('\0', 1916, 124).intern());
                pathState = (pathCounter + 117) % 128;
            }

            // Databases below 8 already ran the statement on the next line, with the same decode
            // arguments, in the first block; this lower bound keeps them from running it again.
            if (oldVersion < 20 && oldVersion >= 8) {
                try {
                    db.execSQL(decode('\0', 2040, 40).intern());
                    db.execSQL(decode('\u1efd', 339, 237).intern());
                    // Copied into an ArrayList because the list from Arrays.asList is fixed-size
                    // and remove() on it would throw; remove() drops only the first equal entry
                    // and leaves the list unchanged if there is none.
                    List<String> listString = new ArrayList<>(Arrays.asList(PoiContract.PROJECTION_ALL_22));
                    listString.remove(decode('\0', 2080, 13).intern());

                    String temp = TextUtils.join(decode('\u048c', 2093, 1).intern(), listString);

                    // The joined column list appears twice in the built statement.
                    String qry = decode('\0', 2094, 24).intern() + temp
                            + decode('\0', 2118, 9).intern() + temp + decode('\0', 2127, 12).intern();
                    db.execSQL(qry);

                    db.execSQL(decode('\0', 2139, 17).intern());
                } catch (Exception e) {
                    logger.error(e, decode('\0', 2156, 42).intern());
                }
            }

            if (oldVersion < 22) {
                try {
                    db.execSQL(decode('\ub2d9', 2198, 53).intern());

                    // One ContentValues is reused for both updates; clear() drops the first key so
                    // only one column is set in each update.
                    ContentValues cv = new ContentValues(1);
                    cv.put(decode('\0', 2251, 16).intern(), 1);
                    // A null where-clause updates every row; the table name uses the same decode
                    // arguments as the table in the version-15 step's second branch.
                    db.update(decode('\ua7d0', 1819, 5).intern(), cv, null, null);
                    cv.clear();
                    // Same column name as the one removed from the projection list in the
                    // version-20 step.
                    cv.put(decode('\0', 2080, 13).intern(), 1);
                    db.update(decode('\0', 2267, 11).intern(), cv, null, null);
                } catch (Exception e) {
                    logger.error(e, decode('\u6829', 2278, 44).intern());
                }
            }

            // The steps below hand the open database to helper classes; steps without their own
            // try/catch end the upgrade through the outer handler if they fail.
            if (oldVersion < 23) {
                SqlRecordUtils.repackBlobs(db);
            }

            if (oldVersion < 24) {
                DatabaseSetup.executeStatements(db);
            }

            if (oldVersion < 27) {
                // Only SQLException is caught and logged; any other exception still ends the
                // upgrade.
                try {
                    SqlScriptRunner.executeScript(db);
                } catch (SQLException e) {
                    logger.error(e, decode('\0', 2322, 24).intern());
                }
            }

            if (oldVersion < 28) {
                int state = pathState + 47;
                pathCounter = state % 128;
                try {
                    DatabaseCreator.createTables(db);
                    if (state % 2 == 0) {
                        ((DatabaseHelper) null).superHashCode();
                        throw null;
                    }
                } catch (SQLException e) {
                    logger.error(e, decode('\0', 2346, 30).intern());
                }
            }

            if (oldVersion < 29) {
                db.execSQL(decode('\0', 2376, 299).intern());
            }

            if (oldVersion < 31) {
                db.execSQL(decode('\u7cc0', 2675, 25).intern());
                db.execSQL(decode('\u1585', 2700, 296).intern());
            }

            if (oldVersion < 32) {
                db.execSQL(decode('\0', 2996, 193).intern());
                pathState = (pathCounter + 1) % 128;
            }

            if (oldVersion < 33) {
                try {
                    db.execSQL(decode('\u2bc9', 3189, 47).intern());
                } catch (SQLException e) {
                    // Only the exception's message is logged, not its stack trace.
                    logger.error(decode('\u3974', 3236, 52).intern(), e.getMessage());
                }
            }

            if (oldVersion < 34) {
                try {
                    db.execSQL(decode('\0', 3288, 49).intern());
                    db.execSQL(decode('\0', 3337, 57).intern());
                } catch (SQLException e) {
                    logger.error(decode('\0', 3394, 78).intern(), e.getMessage());
                }
            }

            if (oldVersion < 35) {
                try {
                    db.execSQL(decode('\ud794', 3472, 45).intern());
                    db.execSQL(decode('\ub931', 3517, 44).intern());

                    ContentValues cv = new ContentValues(1);
                    // Both columns get the same decoded value, and the update below changes every
                    // row of the table because the where-clause is null.
                    cv.put(decode('\ua7db', 3561, 12).intern(), decode('\ue69f', 3573, 7).intern());
                    cv.put(decode('\0', 3580, 11).intern(), decode('\ue69f', 3573, 7).intern());
                    db.update(decode('\u094d', 3591, 4).intern(), cv, null, null);
                } catch (SQLException e) {
                    logger.error(decode('\u9473', 3595, 40).intern(), e.getMessage());
                }
            }

            if (oldVersion < 36) {
                int state = pathState + 119;
                pathCounter = state % 128;
                DatabaseSchema.createTables(db);
                if (state % 2 == 0) {
                    int quotient = 42 / 0;
                }
            }

            if (oldVersion < 37) {
                PoiSchemaBuilder.createSchema(db);
            }

            if (oldVersion < 38) {
                try {
                    SchemaScriptRunner.executeScript(db);
                } catch (SQLException e) {
                    logger.error(decode('\0', 3635, 44).intern(), e.getMessage());
                }
            }

            if (oldVersion < 39) {
                DatabaseSchema2.createTables(db);
            }

            if (oldVersion < 41) {
                DatabaseSchemaHelper.runSetupSql(db);
            }

            if (oldVersion < 42) {
                SchemaCreator.createSchema(db);
            }

            if (oldVersion < 43) {
                // Resolves the same path argument that onConfigure uses in the statement it runs.
                DatabaseSetup2.upgradeSchema(db, resolvePath(decode('\0', 3679, 15).intern()));
            }

            if (oldVersion < 44) {
                DatabaseSchema3.createTables(db);
            }
            if (oldVersion < 45) {
                int state = pathCounter + 63;
                pathState = state % 128;
                // Counter parity picks which pair of statements runs; the second statement of the
                // first pair uses the same decode arguments as extraStatements[0].
                if (state % 2 == 0) {
                    db.execSQL(decode('\0', 3694, 27).intern());
                    db.execSQL(decode('\ue1c9', 3721, 572).intern());
                } else {
                    db.execSQL(decode('\0', 8553, 65).intern());
                    db.execSQL(decode('\ue1c9', 12201, 28853).intern());
                }
            }
            if (oldVersion < 47) {
                // The second statement here uses the same decode arguments as the last entry of
                // extraStatements.
                db.execSQL(decode('\ua9bc', 4293, 27).intern());
                db.execSQL(decode('\u1f7c', 4320, 435).intern());
            }
        } catch (Throwable undeclared) {
            // rethrow never returns; the throw keyword only lets the compiler see that this path
            // ends.
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        int state = pathCounter + 97;
        pathState = state % 128;
        // Counter parity picks the threshold 91 or 43; the statement is built in three parts
        // around a resolved path.
        if (state % 2 != 0 ? db.getVersion() < 91 : db.getVersion() < 43) {
            db.execSQL(decode('\0', 4755, 17).intern()
                    + resolvePath(decode('\0', 3679, 15).intern())
                    + decode('\ua2f5', 4772, 17).intern());
            pathState = (pathCounter + 47) % 128;
        }
        // Runs after the conditional statement, so the parent's configuration always follows it.
        super.onConfigure(db);
    }

    // Decodes a string stored in encodedChars, starting at offset, XORed with the key and index.
    private static String decode(char key, int offset, int length) {
        pathCounter = (pathState + 79) % 128;
        // offset + length must stay within encodedChars, and a length of zero gives an empty
        // string.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            pathCounter = (pathState + 73) % 128;
            // The long product index * decodeKey is XORed with the table char and key, then the
            // cast keeps the low 16 bits; at index 0 the product is zero, so the result is the
            // table char XORed with key.
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
        }
        String result = new String(chars);
        int state = pathCounter + 119;
        pathState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }

    // Fills the encoded character table that decode() reads. Its contents are not part of this
    // code, so the table stays empty.
    static void initEncodedChars() {
        encodedChars = new char[]{};
    }

    // Rethrows any Throwable unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the superclass hashCode, bypassing any override in this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
