package com.fenronor.jedai.core.internal;

import com.google.android.gms.tasks.OnFailureListener;

public final class ActivityRecognitionManager$5 implements OnFailureListener {
    // Opaque counters used only to obscure the control flow.
    private static int counter = 1;
    private static int state = 0;
    private static char[] alphabet = new char[0];
    private static char gridSize = 4;
    private ActivityRecognitionManager manager;

    public ActivityRecognitionManager$5(ActivityRecognitionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailure(Exception exception) {
        int next = counter + 111;
        state = next % 128;
        if ((next % 2 != 0 ? 51 : 89) != 51) {
            ActivityRecognitionManager.logger.error(decode(32, "", (byte) 55).intern());
        } else {
            ActivityRecognitionManager.logger.error(decode(113, "", (byte) 122).intern(), new Object[1]);
        }
        int after = counter + 23;
        state = after % 128;
        if ((after % 2 != 0 ? 33 : 50) != 33) {
            return;
        }
        try {
            throw null;
        } catch (Throwable thrown) {
            throw thrown;
        }
    }

    // Decodes an obfuscated string literal, two characters at a time through a character grid.
    private static String decode(int length, String encoded, byte shift) {
        Object source = encoded;
        if (encoded != null) {
            int next = state + 101;
            counter = next % 128;
            if (next % 2 == 0) {
                encoded.toCharArray();
                try {
                    ((ActivityRecognitionManager$5) null).superHashCode();
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            source = encoded.toCharArray();
            int after = counter + 43;
            state = after % 128;
            int afterParity = after % 2;
        }
        char[] chars = (char[]) source;
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        if ((length % 2 != 0 ? 0 : 1) == 0) {
            length--;
            decoded[length] = (char) (chars[length] - shift);
        }
        if ((length > 1 ? 96 : 88) == 96) {
            for (int pos = 0; (pos < length ? 1 : 0) == 1; pos += 2) {
                char first = chars[pos];
                int nextPos = pos + 1;
                char second = chars[nextPos];
                if ((first == second ? 67 : 49) != 49) {
                    decoded[pos] = (char) (first - shift);
                    decoded[nextPos] = (char) (second - shift);
                } else {
                    int firstRow = CipherGrid.rowOf(first, size);
                    int firstColumn = CipherGrid.columnOf(first, size);
                    int secondRow = CipherGrid.rowOf(second, size);
                    int secondColumn = CipherGrid.columnOf(second, size);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CipherGrid.shift(firstRow, size);
                        int shiftedSecondRow = CipherGrid.shift(secondRow, size);
                        int firstIndex = CipherGrid.cellIndex(shiftedFirstRow, firstColumn, size);
                        int secondIndex = CipherGrid.cellIndex(shiftedSecondRow, secondColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[nextPos] = table[secondIndex];
                    } else if ((firstRow == secondRow ? 0 : 1) != 0) {
                        int firstIndex = CipherGrid.cellIndex(firstRow, secondColumn, size);
                        int secondIndex = CipherGrid.cellIndex(secondRow, firstColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[nextPos] = table[secondIndex];
                    } else {
                        int step = state + 45;
                        counter = step % 128;
                        int parity = step % 2;
                        int shiftedFirstColumn = CipherGrid.shift(firstColumn, size);
                        int shiftedSecondColumn = CipherGrid.shift(secondColumn, size);
                        int firstIndex = CipherGrid.cellIndex(firstRow, shiftedFirstColumn, size);
                        int secondIndex = CipherGrid.cellIndex(secondRow, shiftedSecondColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[nextPos] = table[secondIndex];
                    }
                }
            }
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
