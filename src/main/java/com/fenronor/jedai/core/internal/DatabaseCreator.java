package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DatabaseCreator {
    private static char[] charTable;
private static long xorKey;
private static int counter = 1;
private static int state;
static {
        try {
{
char[] cs = new char[788];
ByteBuffer.wrap(
""
        .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 788);
charTable = cs;
}
        } catch (Throwable b) {
        throw rethrow(b);
        }
}
public static void createTables(SQLiteDatabase db) throws SQLException {
decodeString('\u0000', 0, 8).intern();
decodeString('\u82b8', 8, 11).intern();
        db.execSQL(decodeString('\u0000', 19, 322).intern());
        db.execSQL(decodeString('\u0000', 341, 42).intern());
        db.execSQL(decodeString('\u0000', 383, 339).intern());
        List columns = new ArrayList(Arrays.asList(ActivityHistoryColumns.PROJECTION_ALL));
        columns.remove(decodeString('\u0000', 722, 7).intern());
        String joined = TextUtils.join(decodeString('\u932c', 729, 1).intern(), columns);
        db.execSQL(decodeString('\u0000', 730, 21).intern() + joined + decodeString('\ud79b', 751, 9).intern() + joined + decodeString('\u2ccf', 760, 6).intern() + decodeString('\u82b8', 8, 11).intern());
        db.execSQL(decodeString('\u0000', 766, 22).intern());
        int next = counter + 121;
        state = next % 128;
        int parity = next % 2;
        }
static {
        xorKey = 7306708264653246706L;
        }

// Decodes length chars of charTable starting at offset, XOR-ing each with its index times xorKey and the given key.
private static String decodeString(char key, int offset, int length) {
        char[] cs = new char[length];
        int next = counter + 77;
        state = next % 128;
        int parity = next % 2;
        int index = 0;
        while ((index < length ? 1 : 0) != 0) {
        cs[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
        index++;
        int step = counter + 97;
        state = step % 128;
        int stepParity = step % 2;
        }
        return new String(cs);
        }

private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
        }
}
