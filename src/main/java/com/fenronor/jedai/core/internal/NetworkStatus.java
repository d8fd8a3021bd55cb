/*
 * Injectable singleton that holds a configuration string. The string starts out as a default built
 * by a table-driven string decoder. hasValue reports whether it has since been replaced with a
 * non-empty value that differs from that default. The decoder's offsets and tables are static and
 * are set once at class load.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.logger.JedAILogger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NetworkStatus {

    private static byte[] byteTable;
    private static short[] shortTable;
    private static int indexOffset;
    private static int lengthOffset;
    private static int charOffset;

    static {
        // Runs at class load, before any instance exists, so the offsets are in place when
        // configValue is initialized.
        initTables();
    }

    public static final JedAILogger log = JedAILogger.getLogger(NetworkStatus.class);

    public String configValue = decode((byte) 58,1934261215,(short) 0, -46, 909097454).intern();

    @Inject
    public NetworkStatus() {
    }

    public final boolean hasValue() {
        // The default is rebuilt with the same arguments it was first built with, so the check
        // reports false until another value is assigned.
        return (configValue!=null && !configValue.isEmpty() && !configValue.equals(decode((byte) 58,1934261215,(short) 0, -46, 909097454).intern()));
    }

    static void initTables()
    {
        charOffset = -909097376;
        byteTable = new byte[]{};
        indexOffset = -1934261215;
        lengthOffset = 45;
    }

    // Decodes an obfuscated string literal from the byte or short table.
    public static String decode(byte xorKey, int offset, short delta, int length, int first)
    {
        StringBuilder builder = new StringBuilder();
        int adjustment = lengthOffset;
        // Length is taken from the table when length plus lengthOffset equals -1. For example, -46
        // plus 45 gives -1, so the table path is taken.
        int count = length + adjustment;
        boolean lengthFromTable = count == -1;
        if(lengthFromTable)
        {
            // The table slot is offset plus indexOffset. For the arguments used in this class,
            // 1934261215 minus 1934261215 is slot 0.
            count = (byteTable == null)?((short)(shortTable[indexOffset + offset] + adjustment)):((byte)(byteTable[indexOffset + offset] + adjustment));
        }
        if(count > 0)
        {
            // Reading starts at the far end of the run and moves backward. It starts one slot
            // further when the length was read from the table.
            int index = offset + count - 2 + indexOffset;
            if(lengthFromTable)
            {
                index += 1;
            }
            // The first char is not read from a table: it is first plus charOffset.
            char c = ((char) (first + charOffset));
            builder.append(c);
            for(int i = 1; i < count; ++i)
            {
                // Each later char is the previous one plus the XOR of xorKey with the table entry
                // plus delta, so an early mistake carries into every later char. byteTable is used
                // when it is non-null, and shortTable otherwise.
                short step = (byteTable != null)?((byte)(byteTable[index] + delta)):((short)(shortTable[index] + delta));
                c += step ^ xorKey;
                index -= 1;
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
