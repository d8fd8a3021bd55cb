/*
 * Supplies the SQLite schema helper with a database name and with table-create and table-drop
 * statements, all decoded from string literals when the class loads. Version upgrades only write a
 * log entry with the old and new version numbers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

public class JedAIDatabaseHelper extends SchemaOpenHelper {

    private static long key;

    static {
        // This block must stay above the string-array fields, because static initializers run in
        // textual order and decode reads key while those arrays are built.
        initKey();
    }

    private static final JedAILogger log = JedAILogger.getLogger(JedAIDatabaseHelper.class);

    private static final String[] CREATE_TABLES = {
            decode("").intern()
    };

    private static final String[] DROP_TABLES = {
            decode("").intern()
    };

    public JedAIDatabaseHelper(final Context context) {
        super(
                context,
                decode("").intern(),
                FormatUtils.concat(new String[][]{CREATE_TABLES}),
                DROP_TABLES
        );
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        log.info(decode("").intern(), oldVersion, newVersion);
    }

    // Decodes an obfuscated string literal; the first char is the seed.
    private static String decode(String encoded) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        char seed = chars[0];
        char[] result = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            // Each output char is the input char XORed with its position times the leading seed
            // char and with key, then narrowed to 16 bits.
            result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ key);
        }
        return new String(result);
    }

    static void initKey() {
        key = -6255730637051477087L;
    }
}
