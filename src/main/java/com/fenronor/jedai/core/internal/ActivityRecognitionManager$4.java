package com.fenronor.jedai.core.internal;

import com.google.android.gms.tasks.OnFailureListener;

public final class ActivityRecognitionManager$4 implements OnFailureListener {
    // Opaque counters used only to obscure the control flow.
    private static int state = 0;
    private static int counter = 1;
    private static char[] alphabet = new char[0];
    private static char gridSize = 4;
    private ActivityRecognitionManager manager;

    public ActivityRecognitionManager$4(ActivityRecognitionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Exception exception) {
        int next = state + 67;
        counter = next % 128;
        if ((next % 2 == 0 ? 32 : 21) != 21) {
            ActivityRecognitionManager.logger.error(decode(82, "", (byte) 14).intern(), new Object[1]);
        } else {
            ActivityRecognitionManager.logger.error(decode(33, "", (byte) 6).intern());
        }
    }

    // Decodes an obfuscated string literal, two characters at a time through a character grid.
    private static String decode(int length, String encoded, byte shift) {
        Object source = encoded;
        int pos = 0;
        if (encoded != null) {
            int next = counter + 59;
            state = next % 128;
            if ((next % 2 != 0 ? 25 : 55) != 55) {
                source = encoded.toCharArray();
                try {
                    int trap = 43 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                source = encoded.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        if ((length % 2 != 0 ? 0 : 1) == 0) {
            int next = state + 83;
            counter = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 1) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            } else {
                length += 121;
                decoded[length] = (char) (chars[length] >>> shift);
            }
        }
        if ((length > 1 ? 46 : 23) != 23) {
            for (; (pos < length ? 43 : 67) == 43; pos += 2) {
                char first = chars[pos];
                int nextPos = pos + 1;
                char second = chars[nextPos];
                if ((first == second ? 69 : 10) != 69) {
                    int firstRow = CipherGrid.rowOf(first, size);
                    int firstColumn = CipherGrid.columnOf(first, size);
                    int secondRow = CipherGrid.rowOf(second, size);
                    int secondColumn = CipherGrid.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int step = counter + 113;
                        state = step % 128;
                        int parity = step % 2;
                        int shiftedFirstRow = CipherGrid.shift(firstRow, size);
                        int shiftedSecondRow = CipherGrid.shift(secondRow, size);
                        int firstIndex = CipherGrid.cellIndex(shiftedFirstRow, firstColumn, size);
                        int secondIndex = CipherGrid.cellIndex(shiftedSecondRow, secondColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[nextPos] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = CipherGrid.shift(firstColumn, size);
                        int shiftedSecondColumn = CipherGrid.shift(secondColumn, size);
                        int firstIndex = CipherGrid.cellIndex(firstRow, shiftedFirstColumn, size);
                        int secondIndex = CipherGrid.cellIndex(secondRow, shiftedSecondColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[nextPos] = table[secondIndex];
                    } else {
                        int firstIndex = CipherGrid.cellIndex(firstRow, secondColumn, size);
                        int secondIndex = CipherGrid.cellIndex(secondRow, firstColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[nextPos] = table[secondIndex];
                    }
                } else {
                    decoded[pos] = (char) (first - shift);
                    decoded[nextPos] = (char) (second - shift);
                }
            }
        }
        return new String(decoded);
    }
}
