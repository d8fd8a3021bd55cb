package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

/**
 * record of three string values stored as content values
 */
public final class ContentRecord2 implements ValuesProvider {
    /**
     * first value
     */
    private String label;
    /**
     * second value
     */
    private String detail;
    /**
     * third value
     */
    private String code;

    /**
     * complete constructor
     *
     * @param title first value
     * @param key second value
     * @param value third value
     */
    public ContentRecord2(final String title, final String key, final String value) {
        this.label = title;
        this.detail = key;
        this.code = value;
    }

    /**
     * @see ValuesProvider#toContentValues
     */
    @Override
    public final ContentValues toContentValues() {
        final ContentValues values = new ContentValues();
        values.put(decodeText(3, "", (byte) 56).intern(), label);
        values.put(decodeText(7, "", (byte) 91).intern(), detail);
        values.put(decodeText(7, "", (byte) 124).intern(), code);

        flowState = (flowIndex + 19) % 128;
        return values;
    }

    private static int flowState;
    private static int flowIndex = 1;
    private static char[] alphabet = {};
    private static char gridSize = '\u0004';

    private static String decodeText(int length, String input, byte paramVal) {
        char[] inputArray = null;
        if (input != null) {
            flowIndex = (flowState + 27) % 128;
            inputArray = input.toCharArray();
        }
        final char[] externalStr = inputArray;
        final char[] internalStr = alphabet;
        final char stride = gridSize;
        final char[] buffer = new char[length];
        if (length % 2 != 0) {
            flowState = (flowIndex + 27) % 128;
            --length;
            buffer[length] = (char) (externalStr[length] - paramVal);
        }
        if (length > 1) {
            // decode pairs of characters on the grid
            for (int i = 0; i < length; i += 2) {
                final int step = flowIndex + 5;
                flowState = step % 128;
                final char first = externalStr[i];
                final char second = step % 2 != 0 ? externalStr[i << 1] : externalStr[i + 1];
                if (first == second) {
                    buffer[i] = (char) (first - paramVal);
                    buffer[i + 1] = (char) (second - paramVal);
                    flowIndex = (flowState + 3) % 128;
                    continue;
                }
                final int firstRow = CharGrid.rowOf(first, stride);
                final int firstColumn = CharGrid.columnOf(first, stride);
                final int secondRow = CharGrid.rowOf(second, stride);
                final int secondColumn = CharGrid.columnOf(second, stride);
                if (firstColumn == secondColumn) {
                    final int firstShifted = CharGrid.shift(firstRow, stride);
                    final int secondShifted = CharGrid.shift(secondRow, stride);
                    buffer[i] = internalStr[CharGrid.cellIndex(firstShifted, firstColumn, stride)];
                    buffer[i + 1] = internalStr[CharGrid.cellIndex(secondShifted, secondColumn, stride)];
                } else if (firstRow != secondRow) {
                    buffer[i] = internalStr[CharGrid.cellIndex(firstRow, secondColumn, stride)];
                    buffer[i + 1] = internalStr[CharGrid.cellIndex(secondRow, firstColumn, stride)];
                } else {
                    final int firstShifted = CharGrid.shift(firstColumn, stride);
                    final int secondShifted = CharGrid.shift(secondColumn, stride);
                    buffer[i] = internalStr[CharGrid.cellIndex(firstRow, firstShifted, stride)];
                    buffer[i + 1] = internalStr[CharGrid.cellIndex(secondRow, secondShifted, stride)];
                }
            }
        }
        return new String(buffer);
    }

    /**
     * default constructor
     */
    public ContentRecord2() {
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return (true);
        }
        if (obj != null) {
            flowIndex = (flowState + 113) % 128;
            if (getClass() == obj.getClass()) {
                final ContentRecord2 that = (ContentRecord2) obj;
                if (this.label != null ? this.label.equals(that.label) : that.label == null) {
                    if (this.detail != null) {
                        if (!this.detail.equals(that.detail)) {
                            flowState = (flowIndex + 71) % 128;
                            return (false);
                        }
                    } else if (that.detail != null) {
                        return (false);
                    }
                    if (this.code != null) {
                        return this.code.equals(that.code);
                    }
                    if (that.code == null) {
                        flowIndex = (flowState + 39) % 128;
                        return (true);
                    }
                }
            }
        }
        return (false);
    }

    @Override
    public final int hashCode() {
        final int step = flowState + 31;
        flowIndex = step % 128;
        if (step % 2 != 0) {
            int result = (this.label != null ? this.label.hashCode() : 0) * 31;
            result = (result + (this.detail != null ? this.detail.hashCode() : 0)) * 31;
            int codeHash = 0;
            if (this.code != null) {
                codeHash = this.code.hashCode();
                flowState = (flowIndex + 63) % 128;
            } else {
                flowIndex = (flowState + 1) % 128;
            }
            return result + codeHash;
        }
        // an even flow counter fails on purpose
        throw new NullPointerException();
    }
}
