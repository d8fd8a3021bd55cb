/*
 * Runs a database script. It decodes one long text and one separator from a byte table, splits the
 * text on the separator and runs each piece with execSQL in order. decodeString builds each string
 * as a running sum: it starts from a base char and adds masked bytes that it reads backwards from
 * the table. The offsets and bias fixed in the static block shift every index and length that
 * decodeString computes.
 */
package com.fenronor.jedai.core.internal;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public final class SchemaScriptRunner {
    private static int cursor = 1;
    private static int stateIndex;

    private static byte[] byteTable;
    private static int byteOffset;
    private static short[] shortTable;
    private static int charOffset;
    private static int lengthBias;

    static {
        // These constants are added to the call arguments inside decodeString, so an argument and
        // its matching constant have to change together.
        byteOffset = -1989835123;
        charOffset = -699360659;
        lengthBias = -786951042;
        try {
            // Copies 601 bytes of the ISO-8859-1 encoding of the data string, one byte per char,
            // into the table. Any failure here is rethrown unchecked, so loading the class fails.
            byte[] temp = new byte[601];
            String data = "";
            System.arraycopy(data.getBytes("ISO-8859-1"), 0, temp, 0, 601);
            byteTable = temp;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void executeScript(SQLiteDatabase database) throws SQLException {
        int next = cursor + 89;
        stateIndex = next % 128;
        int parity = next % 2;
        String script = decodeString((byte) 17, 1989835123, (short) 0, 786951644, 699360726);
        // String.split treats the decoded separator as a regular expression and drops empty
        // trailing pieces.
        String[] commands = script.intern().split(decodeString((byte) 4, 1989835724, (short) 0, 786951043, 699360718).intern());
        int length = commands.length;
        boolean loop = false;
        int i = 0;
        while (true) {
            boolean lessThan = i < length;
            // Because loop stays false, the XOR equals i < length. The loop therefore runs once
            // per command in array order, and an SQLException from execSQL stops the remaining
            // commands.
            if ((loop ^ lessThan) == false) {
                break;
            }
            int next2 = stateIndex + 119;
            cursor = next2 % 128;
            int p2 = next2 % 2;
            database.execSQL(commands[i]);
            i++;
        }
    }

    // Decodes an obfuscated string from the byte table (or the short table if absent).
    private static String decodeString(byte keyByte, int offset, short keyShort, int lengthParam, int charBase) {
        StringBuilder result = new StringBuilder();
        // The length is lengthParam + lengthBias. For the script that is 786951644 - 786951042 =
        // 602 chars, and for the separator it is 1, which yields only the start char. A length of
        // zero or less yields an empty string.
        int length = lengthParam + lengthBias;
        boolean lenCheck = (length == -1) ^ false;
        if (lenCheck) {
            int next = cursor + 31;
            stateIndex = next % 128;
            int parity = next % 2;
            boolean flag = parity != 0;
            lenCheck ^= flag;
        }
        if (lenCheck) {
            boolean hasTable = byteTable != null;
            if (hasTable) {
                int next2 = cursor + 31;
                stateIndex = next2 % 128;
                int parity2 = next2 % 2;
                if (parity2 != 0) {
                    length = (byte) (byteTable[offset >>> byteOffset] / lengthBias);
                } else {
                    length = (byte) (byteTable[byteOffset + offset] + lengthBias);
                }
            } else {
                length = (short) (shortTable[byteOffset + offset] + lengthBias);
            }
        }
        if (length > 0) {
            // Reading starts at the last table byte of this string's span and walks backwards.
            // Offset 1989835123 plus byteOffset gives 0, so a 602-char string reads bytes 600 down
            // to 0, one per char after the first.
            int pos = offset + length - 2 + byteOffset + (lenCheck ? 1 : 0);
            // Each further char adds (table byte + keyShort) XOR keyByte to the previous char. The
            // sum is first cast back to a signed byte, and the char addition wraps in 16 bits.
            char accumulator = (char) (charBase + charOffset);
            result.append(accumulator);
            int index = 1;
            while (index < length) {
                boolean hasTable = byteTable != null;
                short mask;
                // shortTable is read only when byteTable is null.
                if (!hasTable) {
                    int nextPos = pos - 1;
                    short[] tab = shortTable;
                    mask = (short) (tab[pos] + keyShort);
                    pos = nextPos;
                } else {
                    int nextPos = pos - 1;
                    byte b = byteTable[pos];
                    mask = (byte) (b + keyShort);
                    pos = nextPos;
                }
                char cand = (char) (mask ^ keyByte);
                accumulator += cand;
                result.append(accumulator);
                index++;
            }
        }
        String out = result.toString();
        int next = cursor + 27;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            return out;
        } else {
            throw null;
        }
    }

    /**
     * Rethrows any Throwable without declaring it, through an unchecked cast to the type
     * parameter. The RuntimeException return type only lets callers write throw sneakyThrow(t),
     * because the method never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
