package com.fenronor.jedai.core.internal;

import java.nio.ByteBuffer;
import java.util.HashMap;

public final class CharTableMap extends HashMap<String, String> {

    private static int keyIndex = 1;

    private static long key = 4484596989459765544L;

    private static int offset;
    private static char[] chars;

    // Decodes the character table from its ISO-8859-1 encoded form.
    static {
        try {
            final String is = "";
            final char[] cs = new char[14142];
            ByteBuffer.wrap(is.getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 14142);
            chars = cs;
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

}
