package com.fenronor.jedai.core.internal;

import java.nio.ByteBuffer;
import javax.inject.Singleton;

@Singleton
public class JedAIDatabaseHelper extends SchemaDatabaseHelper {

    private static long decodeKey;
    private static char[] decodeData;
    private static final String[] dropStatements;

    // Sets the decode key and unpacks the character table from its ISO-8859-1 byte form.
    static void loadDecodeData() {
        try {
            decodeKey = -2456460031218626040L;
            char[] cs = new char[10223];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 10223);
            decodeData = cs;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
