package com.fenronor.jedai.core.internal;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ActivityRecognitionManager$2 implements OnSuccessListener {
    // Opaque counters used only to obscure the control flow.
    private static int counter = 1;
    private static int state = 0;
    private static char[] alphabet = new char[0];
    private static char gridSize = 4;
    private ActivityRecognitionManager manager;

    public ActivityRecognitionManager$2(ActivityRecognitionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess(Object result) {
        if ((manager.pendingIntent != null ? 1 : 0) == 1) {
            int next = state + 67;
            counter = next % 128;
            if ((next % 2 == 0 ? 1 : 0) != 0) {
                manager.pendingIntent.cancel();
                try {
                    ((ActivityRecognitionManager$2) null).superHashCode();
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
            manager.pendingIntent.cancel();
        }
        ActivityRecognitionManager.logger.fine(decode(25, "", (byte) 85).intern());
        int after = counter + 25;
        state = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 1) {
            try {
                int trap = 43 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Decodes an obfuscated string literal, two characters at a time through a character grid.
    private static String decode(int length, String encoded, byte shift) {
        char[] chars = (char[]) ((encoded != null ? 6 : 28) != 28 ? encoded.toCharArray() : encoded);
        char[] table = alphabet;
        char size = gridSize;
        char[] decoded = new char[length];
        if ((length % 2 != 0 ? 99 : 5) != 5) {
            int next = counter + 25;
            state = next % 128;
            if ((next % 2 != 0 ? 90 : 84) != 90) {
                length--;
                decoded[length] = (char) (chars[length] - shift);
            } else {
                length += 102;
                decoded[length] = (char) (chars[length] >> shift);
            }
        }
        if ((length > 1 ? 58 : 50) == 58) {
            for (int pos = 0; pos < length; pos += 2) {
                int step = state + 33;
                counter = step % 128;
                char first;
                char second;
                pair: {
                    if (step % 2 == 0) {
                        first = chars[pos];
                        second = chars[pos << 1];
                        if (first == second) {
                            break pair;
                        }
                    } else {
                        first = chars[pos];
                        second = chars[pos + 1];
                        if ((first == second ? 96 : 73) == 96) {
                            break pair;
                        }
                    }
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
                        decoded[pos + 1] = table[secondIndex];
                        continue;
                    }
                    int mixed;
                    if (firstRow == secondRow) {
                        int inner = counter + 103;
                        state = inner % 128;
                        int innerParity = inner % 2;
                        int shiftedFirstColumn = CipherGrid.shift(firstColumn, size);
                        int shiftedSecondColumn = CipherGrid.shift(secondColumn, size);
                        int firstIndex = CipherGrid.cellIndex(firstRow, shiftedFirstColumn, size);
                        int secondIndex = CipherGrid.cellIndex(secondRow, shiftedSecondColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[pos + 1] = table[secondIndex];
                        mixed = counter + 69;
                    } else {
                        int firstIndex = CipherGrid.cellIndex(firstRow, secondColumn, size);
                        int secondIndex = CipherGrid.cellIndex(secondRow, firstColumn, size);
                        decoded[pos] = table[firstIndex];
                        decoded[pos + 1] = table[secondIndex];
                        mixed = counter + 105;
                    }
                    state = mixed % 128;
                    int mixedParity = mixed % 2;
                    continue;
                }
                decoded[pos] = (char) (first - shift);
                decoded[pos + 1] = (char) (second - shift);
            }
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
