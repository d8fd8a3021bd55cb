/*
 * Provides a singleton SQLite helper whose database name, table-creation and drop statements, and
 * upgrade log message all come from the decode routine. The static block sets the key before the
 * other static fields initialize, so every decode call sees it. The constructor passes the name,
 * schema version 1, the flattened create statements and the drop statements to the parent helper,
 * and upgrades only log both versions.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.nio.ByteBuffer;
import javax.inject.Singleton;

@Singleton
public class JedAIDatabaseHelper extends SchemaDatabaseHelper {

    private static long decodeKey;
    private static char[] decodeData;

    private static long key;

    static {
        // Static initializers run in textual order, so this must precede the arrays and logger
        // below, which call decode and read key.
        initKey();
    }

    private static final JedAILogger log = JedAILogger.getLogger(JedAIDatabaseHelper.class);

    private static final String[] CREATE_TABLES = {
            decode("").intern()
    };

    private static final String[] dropStatements = {
            decode("").intern()
    };

    public JedAIDatabaseHelper(final Context context) {
        super(
                context,
                decode("").intern(),
                1,
                FormatUtils.concat(new String[][]{CREATE_TABLES}),
                dropStatements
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
            // For example, at i = 2 the output is chars[2] ^ 2*seed ^ key, and the char cast keeps
            // only the low 16 bits.
            result[i - 1] = (char) (int) (chars[i] ^ i * seed ^ key);
        }
        return new String(result);
    }

    static void initKey() {
        key = -6255730637051477087L;
    }

    // Sets the decode key and unpacks the character table from its ISO-8859-1 byte form.
    static void loadDecodeData() {
        try {
            decodeKey = -2456460031218626040L;
            char[] cs = new char[10223];
            // ByteBuffer defaults to big-endian, so each byte pair becomes one char, and 10223
            // chars need 20446 bytes.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 10223);
            decodeData = cs;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions escape undeclared, and the return type lets
        // callers write throw rethrow(...).
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
