/*
 * Static helpers that run inserts, deletes and raw queries on a caller-supplied SQLiteDatabase.
 * Every table name, SQL text, column name and log message is rebuilt at call time by decode from a
 * static char table, which the static initializer fills once before any method can run. Each
 * public method first checks its database and string arguments, and on bad input it logs and
 * returns a fixed fallback (false, -1, 0, null or an empty list) instead of touching the database.
 * Query methods close their cursor with try-with-resources and copy rows into plain records or
 * lists.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class SqliteStore {

    /**
     * Filled once by initTable and only read after that; decode indexes into it by offset.
     */
    private static char[] decodeTable;
    /**
     * Mixed into each decoded char as i * key, so only the low 16 bits of each product affect the
     * result.
     */
    private static long key;
    private static final JedAILogger logger;

    static {
        // initTable runs before the logger is created, because every log message and every SQL
        // string depends on decodeTable being set.
        initTable();
        logger = JedAILogger.getLogger(SqliteStore.class);
    }

    public static boolean replaceValue(SQLiteDatabase db, long value) {
        if (db == null) {
            logger.warning(decode('\u039f', 833, 28).intern());
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(decode('\u40c5', 861, 21).intern(), String.valueOf(value));
        //Clear previous value (we only store one value)
        db.delete(decode('\0', 882, 6).intern(), null, null);
        // db.insert returns the new row id, or -1 on failure, so insertNum > 0 means a row was
        // written.
        long insertNum = db.insert(decode('\0', 882, 6).intern(), null, values);
        if (insertNum < 1) {
            logger.warning(decode('\u7c25', 888, 53).intern());
        }
        return insertNum > 0;
    }

    public static long queryLong(SQLiteDatabase db, String tag) {
        if (db == null || TextUtils.isEmpty(tag)) {
            logger.warning(decode('\ub376', 0, 47).intern());
            return -1;
        }
        // The tag is passed as a bound argument rather than joined into the SQL text.
        Cursor cursor = db.rawQuery(decode('\0', 586, 52).intern(), new String[]{tag});

        // Try-with-resources accepts a null resource and just skips close, so the null check can
        // sit inside the block.
        try (Cursor c = cursor) {
            if (cursor == null) {
                logger.info(decode('\0', 188, 32).intern(), tag);
                return -1;
            }
            // -1 means bad input or no cursor, while 0 means the query matched no row, so callers
            // can tell these apart.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public static List<ContentRecord> queryRecords(SQLiteDatabase db, long startTime, long endTime) {
        List<ContentRecord> spans = new ArrayList<>();
        if (db == null){
            logger.warning(decode('\0', 731, 27).intern());
            return spans;
        }

        // Only the span is bound, not the two times: with startTime 1000 and endTime 4000 the
        // argument is the string "3000".
        Cursor cursor = db.rawQuery(decode('\0', 941, 51).intern(), new String[]{String.valueOf(endTime - startTime)});

        try (Cursor c = cursor) {
            if (cursor == null) {
                logger.info(decode('\0', 992, 49).intern(), startTime, endTime);
                return spans;
            }
            // Each row becomes one ContentRecord, taking column 0 as its name and column 1 as its
            // value.
            while (cursor.moveToNext()) {
                ContentRecord span = new ContentRecord();
                span.name = cursor.getString(0);
                span.value = cursor.getLong(1);
                spans.add(span);
            }
            return spans;
        }
    }

    public static boolean insertRecord(SQLiteDatabase db, ContentRecord prefLoc) {
        if (db == null) {
            logger.warning(decode('\0', 339, 32).intern());
            return false;
        }
        ContentValues contentValues = prefLoc.toContentValues();
        long insertNum = db.insert(decode('\u2a3a', 1041, 4).intern(), null, contentValues);
        if (insertNum < 1) {
            logger.warning(decode('\u2602', 1045, 38).intern());
        }
        return insertNum > 0;
    }

    public static boolean deleteRecord(SQLiteDatabase db, String value) {
        if (db == null || TextUtils.isEmpty(value)) {
            logger.warning(decode('\0', 412, 48).intern());
            return false;
        }
        // Removes only the rows that match the where clause with value as its one argument. It
        // uses the same table that insertRecord writes to.
        int deleteNum = db.delete(decode('\u2a3a', 1041, 4).intern(), decode('\u778a', 1083, 5).intern(),
                new String[]{value});
        // db.delete returns the number of rows removed, so 0 means nothing matched and is logged
        // with the value.
        if (deleteNum == 0) {
            logger.warning(decode('\0', 1088, 51).intern(), value);
        }
        return deleteNum != 0;
    }

    public static boolean deleteValues(SQLiteDatabase db, String tag) {
        if (db == null || TextUtils.isEmpty(tag)) {
            logger.warning(decode('\0', 412, 48).intern());
            return false;
        }
        // Uses the same where clause as deleteRow, but on the table that insertValues writes to.
        int deleteNum = db.delete(decode('\u14b3', 638, 4).intern(), decode('\0', 460, 9).intern(), new String[]{tag});
        if (deleteNum == 0) {
            logger.warning(decode('\u4718', 680, 51).intern(), tag);
        }
        return deleteNum != 0;
    }

    public static List<ValuesRecord> queryValues(SQLiteDatabase db, String stringTag) {
        List<ValuesRecord> prefLoc = new ArrayList<>();
        if (db == null || TextUtils.isEmpty(stringTag)) {
            logger.warning(decode('\ub376', 0, 47).intern());
            return prefLoc;
        }
        Cursor cursor = db.rawQuery(decode('\ubf75', 523, 63).intern(), new String[]{stringTag});

        try (Cursor c = cursor) {
            if (cursor == null) {
                logger.info(decode('\0', 188, 32).intern(), stringTag);
                return prefLoc;
            }
            // Each row fills a ValuesRecord from its first three columns, all read as strings.
            while (cursor.moveToNext()) {
                ValuesRecord value = new ValuesRecord();
                value.first = cursor.getString(0);
                value.second = cursor.getString(1);
                value.third = cursor.getString(2);
                prefLoc.add(value);
            }
            return prefLoc;
        }
    }

    public static boolean insertValues(SQLiteDatabase db, ValuesRecord value) {
        if (db == null) {
            logger.warning(decode('\0', 339, 32).intern());
            return false;
        }

        ContentValues values = value.toContentValues();
        long insertNum = db.insert(decode('\u14b3', 638, 4).intern(), null, values);
        if (insertNum < 1) {
            logger.warning(decode('\u9dcd', 642, 38).intern());
        }
        return insertNum > 0;
    }

    public static List<String> queryStrings(SQLiteDatabase db, String columnName) {
        List<String> strings = new ArrayList<>();
        if (db == null || TextUtils.isEmpty(columnName)) {
            logger.warning(decode('\ue314', 1139, 47).intern());
            return strings;
        }
        // String.valueOf leaves a non-null String unchanged, so columnName is bound as given.
        Cursor cursor = db.rawQuery(decode('\u2c78', 1186, 52).intern(), new String[]{String.valueOf(columnName)});

        try (Cursor c = cursor) {
            if (cursor == null) {
                logger.info(decode('\0', 1238, 32).intern(), columnName);
                return strings;
            }
            // The column index is looked up once by name before the loop rather than on each row.
            int i = cursor.getColumnIndex(decode('\u374e', 1270, 7).intern());
            while (cursor.moveToNext()) {
                strings.add(cursor.getString(i));
            }
            return strings;
        }

    }

    public static long count(SQLiteDatabase db) {
        if (db == null) {
            logger.warning(decode('\0', 731, 27).intern());
            return 0;
        }
        Cursor cursor = db.rawQuery(decode('\u443f', 758, 48).intern(), null);

        try (Cursor c = cursor) {
            // A missing cursor and an empty result both give 0, the same value as a real count of
            // zero.
            if (cursor == null || !cursor.moveToFirst()) {
                logger.info(decode('\0', 806, 27).intern());
                return 0;
            }
            return cursor.getLong(0);
        }
    }

    /**
     * Clears every row from the four tables used by insertValues, insertPayload, replaceValue and
     * insertRecord. The tables themselves stay in place.
     */
    public static void getTable(SQLiteDatabase db) {
        if (db == null) {
            logger.warning(decode('\0', 1277, 34).intern());
            return;
        }
        db.delete(decode('\u14b3', 638, 4).intern(), null, null);
        db.delete(decode('\0', 220, 7).intern(), null, null);
        db.delete(decode('\0', 882, 6).intern(), null, null);
        db.delete(decode('\u2a3a', 1041, 4).intern(), null, null);
    }

    public static boolean start(SQLiteDatabase db) {
        if (db == null) {
            logger.warning(decode('\0', 1311, 26).intern());
            return false;
        }
        try {
            // Runs one fixed statement. Any SQLException is logged and turned into false rather
            // than thrown.
            db.execSQL(decode('\0', 1337, 7).intern());
        } catch (SQLException e) {
            logger.warning(decode('\0', 1344, 22).intern());
            return false;
        }
        return true;
    }

    public static List<String> queryColumn(SQLiteDatabase db, String columnName) {
        List<String> result = new ArrayList<>();
        // The guard is inverted here: the valid-input path comes first and the warning sits in the
        // else branch.
        if (db != null && !TextUtils.isEmpty(columnName)) {
            Cursor cursor = db.rawQuery(decode('\0', 47, 141).intern(), new String[]{columnName});

            try (Cursor c = cursor) {
                if (cursor == null) {
                    logger.info(decode('\0', 188, 32).intern(), columnName);
                    return result;
                }
                // The same decoded string serves as the column name here and as a table name in
                // insertPayload, deleteRow and getTable.
                int i = cursor.getColumnIndex(decode('\0', 220, 7).intern());
                while (cursor.moveToNext()) {
                    result.add(cursor.getString(i));
                }
                return result;
            }
        } else {
            logger.warning(decode('\ub376', 0, 47).intern());
            return result;
        }
    }
    public static String queryFirstString(SQLiteDatabase db, String statement) {
        if (db == null || TextUtils.isEmpty(statement)) {
            logger.warning(decode('\0', 227, 43).intern());
            return null;
        }
        Cursor cursor = db.rawQuery(decode('\0', 270, 41).intern(), new String[]{statement});

        try (Cursor c = cursor) {
            if (cursor == null) {
                logger.info(decode('\0', 311, 28).intern(), statement);
                return null;
            }
            // null covers bad input, a missing cursor and no matching row alike.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public static boolean insertPayload(SQLiteDatabase db, ContentRecord2 payload) {
        if (db == null) {
            logger.warning(decode('\0', 339, 32).intern());
            return false;
        }

        ContentValues contentValues = payload.toContentValues();
        // Writes to the table that deleteRow removes from and that getTable clears.
        long insertNum = db.insert(decode('\0', 220, 7).intern(), null, contentValues);
        if (insertNum < 1) {
            logger.warning(decode('\ufa86', 371, 41).intern());
        }
        return insertNum > 0;
    }

    public static boolean deleteRow(SQLiteDatabase db, String value) {
        if (db == null || TextUtils.isEmpty(value)) {
            logger.warning(decode('\0', 412, 48).intern());
            return false;
        }
        int deleteNum = db.delete(decode('\0', 220, 7).intern(), decode('\0', 460, 9).intern(), new String[]{value});
        if (deleteNum == 0) {
            logger.warning(decode('\0', 469, 54).intern(), value);
        }
        return deleteNum != 0;
    }

    // Rebuilds a string from the table, xor-ing each char with its index times the key and the base char
    private static String decode(char base, int offset, int length) {
        char[] chars = new char[length];
        int i = 0;
        while (i < length) {
            // char XOR long widens to long, and the two casts keep only the low 16 bits. With i =
            // 0 the key term drops out, and a base of '\0' leaves each char unchanged by that
            // part. offset + length must stay within the 1366-char table: the largest use, 1344 +
            // 22, ends exactly at 1366.
            chars[i] = (char) (int) (decodeTable[offset + i] ^ i * key ^ base);
            i++;
        }
        return new String(chars);
    }

    static void initTable() {
        try {
            key = 6364333721709639503L;
            char[] chars = new char[1366];
            // The literal's ISO-8859-1 bytes are read as big-endian two-byte chars, the ByteBuffer
            // default, and exactly 1366 of them are copied into the table.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1366);
            decodeTable = chars;
        } catch (Throwable th) {
            // Any failure, including the checked exception that getBytes declares, is rethrown
            // unchecked, so class initialization fails with that exception.
            throw sneakyThrow(th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable obj) throws T {
        throw (T) obj;
    }

}
