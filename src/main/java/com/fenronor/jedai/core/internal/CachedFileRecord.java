package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.File;

import org.json.JSONException;

public class CachedFileRecord extends StoredRequest {
    private static char[] sChars;
    private static int sCounter;
    private static final JedAILogger LOGGER;
    private static char sKey;
    private static int sSeed;
    String filePath;

    static {
        sSeed = 1;
        initChars();
        LOGGER = JedAILogger.getLogger(CachedFileRecord.class);
        int step = sCounter + 123;
        sSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
    }

    CachedFileRecord() {
    }

    public CachedFileRecord(String tag, String filePath, boolean flag) {
        super(tag, flag);
        this.filePath = filePath;
    }

    @Override
    public final String getTag() {
        int step = sSeed + 53;
        sCounter = step % 128;
        int length;
        int delta;
        if (step % 2 == 0) {
            length = 6;
            delta = 18;
        } else {
            length = 126;
            delta = 36;
        }
        String tag = decode(length, "", (byte) delta).intern();
        int endStep = sSeed + 65;
        sCounter = endStep % 128;
        if (endStep % 2 != 0) {
            int failure = 86 / 0;
        }
        return tag;
    }

    @Override
    final boolean readFromCursor(Cursor cursor) {
        int step = sCounter + 93;
        sSeed = step % 128;
        this.filePath = cursor.getString(cursor.getColumnIndex(decode(4, "", (byte) 32).intern()));
        boolean result = super.readFromCursor(cursor);
        int endStep = sSeed + 37;
        sCounter = endStep % 128;
        if (endStep % 2 == 0) {
            return result;
        }
        throw null;
    }

    @Override
    final ContentValues toContentValues() throws JSONException {
        int step = sSeed + 117;
        sCounter = step % 128;
        ContentValues values;
        int length;
        int delta;
        if (step % 2 != 0) {
            values = super.toContentValues();
            length = 3;
            delta = 50;
        } else {
            values = super.toContentValues();
            length = 4;
            delta = 32;
        }
        values.put(decode(length, "", (byte) delta).intern(), this.filePath);
        return values;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(decode(18, "", (byte) 46).intern());
        buffer.append(decode(11, "", (byte) 85).intern()).append(this.filePath).append('\'');
        String text = buffer.append(super.toString()).append('}').toString();
        int step = sSeed + 35;
        sCounter = step % 128;
        if (step % 2 == 0) {
            return text;
        }
        throw null;
    }

    @Override
    public final void execute() {
        File file = new File(this.filePath);
        boolean deleted;
        if (!file.exists()) {
            deleted = false;
        } else {
            int step = sSeed + 99;
            sCounter = step % 128;
            deleted = file.delete();
        }
        LOGGER.fine(decode(40, "", (byte) 0).intern(), this.filePath, Boolean.valueOf(deleted));
        int endStep = sSeed + 105;
        sCounter = endStep % 128;
        if (endStep % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * Decodes an obfuscated string by pairs of characters on a grid of {@link #sKey} columns
     * over {@link #sChars}.
     */
    private static String decode(int length, String data, byte delta) {
        char[] input = null;
        if (data != null) {
            int step = sSeed + 83;
            sCounter = step % 128;
            input = data.toCharArray();
            if (step % 2 != 0) {
                int failure = 90 / 0;
            }
        }
        char[] table = sChars;
        char columns = sKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - delta);
            int step = sCounter + 101;
            sSeed = step % 128;
        }
        if (length > 1) {
            int step = sSeed + 95;
            sCounter = step % 128;
            int index;
            if (step % 2 == 0) {
                index = 0;
            } else {
                index = 1;
            }
            for (; index < length; index += 2) {
                char first = input[index];
                int next = index + 1;
                char second = input[next];
                if (first == second) {
                    output[index] = (char) (first - delta);
                    output[next] = (char) (second - delta);
                    int pairStep = sSeed + 33;
                    sCounter = pairStep % 128;
                } else {
                    int firstRow = IntMath.divide(first, columns);
                    int firstColumn = IntMath.remainder(first, columns);
                    int secondRow = IntMath.divide(second, columns);
                    int secondColumn = IntMath.remainder(second, columns);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = IntMath.previousIndex(firstRow, columns);
                        int shiftedSecondRow = IntMath.previousIndex(secondRow, columns);
                        int firstIndex = IntMath.linearIndex(shiftedFirstRow, firstColumn, columns);
                        int secondIndex = IntMath.linearIndex(shiftedSecondRow, secondColumn, columns);
                        output[index] = table[firstIndex];
                        output[next] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = IntMath.previousIndex(firstColumn, columns);
                        int shiftedSecondColumn = IntMath.previousIndex(secondColumn, columns);
                        int firstIndex = IntMath.linearIndex(firstRow, shiftedFirstColumn, columns);
                        int secondIndex = IntMath.linearIndex(secondRow, shiftedSecondColumn, columns);
                        output[index] = table[firstIndex];
                        output[next] = table[secondIndex];
                    } else {
                        int firstIndex = IntMath.linearIndex(firstRow, secondColumn, columns);
                        int secondIndex = IntMath.linearIndex(secondRow, firstColumn, columns);
                        output[index] = table[firstIndex];
                        output[next] = table[secondIndex];
                    }
                }
            }
        }
        String result = new String(output);
        int endStep = sSeed + 9;
        sCounter = endStep % 128;
        if (endStep % 2 == 0) {
            return result;
        }
        throw null;
    }

    static void initChars() {
        sChars = new char[]{};
        sKey = '\u0007';
    }
}
