/*
 * Checks that a SchemaDatabaseHelper built from two statement arrays joined by FormatUtils.concat
 * creates both tables on first open, and that resolvePath maps the bare file name to the context's
 * database path.
 */
package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemaDatabaseHelperTest {

    @Test
    public void theTablesOfEveryJoinedArrayAreCreatedInTheHelpersOwnFile() {
        Context context = RuntimeEnvironment.getApplication();
        // The empty braces make an anonymous subclass with no overrides, so only the helper's own
        // schema handling runs.
        SchemaDatabaseHelper helper = new SchemaDatabaseHelper(context, "schema.db", 1,
                FormatUtils.concat(new String[]{"CREATE TABLE a (x)"}, new String[]{"CREATE TABLE b (y)"}), null) {
        };
        SQLiteDatabase db = helper.openWritable();
        // Filtering by name keeps tables that Android adds itself out of the count, so 2 means
        // both joined statements ran.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN ('a', 'b')", null)) {
            assertEquals(2, tables.getCount());
        }
        assertEquals(context.getDatabasePath("schema.db").getAbsolutePath(), helper.resolvePath("schema.db"));
        helper.close();
    }
}
