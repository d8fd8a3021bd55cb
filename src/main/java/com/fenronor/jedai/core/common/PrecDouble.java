package com.fenronor.jedai.core.common;

import java.util.Locale;

public final class PrecDouble extends Number {

    private final double mValue;

    private final String mStringValue;

    /**
     * Creates a {@code PrecDouble} instance with double type fields describing the
     * value of the {@code number} argument.
     *
     * @param number     the {@code double} value
     * @param precision  the precision of the string representation of the number, clamped
     *                   to the range -1..8. A negative value would mean the default
     *                   {@code String.valueOf} behaviour, zero the truncated {@code long} value.
     */

    public PrecDouble(double number, int precision) {

        final int maxPrecision = 8;

        if (precision < -1) {
            precision = -1;
        } else if (precision > maxPrecision) {
            precision = maxPrecision;
        }

        if(Double.isNaN(number) || Double.isInfinite(number)) {

            mStringValue = String.valueOf(number);
            mValue = number;
        }
        else {
            if (precision < 0) {
                mStringValue = String.valueOf(number);
            } else if (precision == 0) {
                mStringValue = String.valueOf((long) number);
            } else {
                mStringValue = String.format(Locale.ENGLISH,
                        decodeString((byte) 0, 1600730286, (short) 0, -28, -1656396121).intern()
                                + precision
                                + decodeString((byte) 0, 1600730287, (short) 0, -29, -1656396056).intern(),
                        number);
            }

            mValue = Double.valueOf(mStringValue);
        }
    }

    // State of the string decoder.
    private static int sCounter = 1;
    private static int sIndexState;
    private static short[] sShortTable;
    private static int sPosBase = -1600730286;
    private static int sSeedShift = 30;
    private static byte[] sByteTable = {};
    private static int sCharOffset = 1656396158;

    /**
     * {@inheritDoc}
     */
    @Override
    public final int intValue() {
        throw new NumberFormatException(
                decodeString((byte) 0, 1600730287, (short) 0, -3, -1656396091).intern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final long longValue() {
        throw new NumberFormatException(
                decodeString((byte) 0, 1600730313, (short) 0, -2, -1656396091).intern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final float floatValue() {
        throw new NumberFormatException(
                decodeString((byte) 0, 1600730340, (short) 0, -1, -1656396091).intern());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final double doubleValue() {
        return mValue;
    }

    /**
     * Returns the string representation of the {@code PrecDouble} object instance.
     *
     * @return  string that represents the value of the instance.
     */
    @Override
    public final String toString() {
        return mStringValue;
    }

    /**
     * Decodes an obfuscated string constant from the byte or short table.
     */
    private static String decodeString(byte cipher, int permutation, short chunkLookupTable, int keyTable, int charTable) {
        StringBuilder sb = new StringBuilder();
        int len = sSeedShift + keyTable;
        boolean isByte = len == -1;
        if (isByte) {
            byte[] bytesArray = sByteTable;
            if (bytesArray != null) {
                len = (byte) (bytesArray[sPosBase + permutation] + sSeedShift);
            } else {
                len = (short) (sShortTable[sPosBase + permutation] + sSeedShift);
            }
        }
        if (len > 0) {
            int pos = permutation + len - 2 + sPosBase + (isByte ? 1 : 0);
            char ch = (char) (charTable + sCharOffset);
            sb.append(ch);
            for (int i = 1; i < len; i++) {
                int indexState = sIndexState;
                int branch = indexState + 111;
                sCounter = branch % 128;
                if (branch % 2 == 0) {
                    int unused = 63 / 0;
                }
                if (sByteTable != null) {
                    ch += (byte) (sByteTable[pos] + chunkLookupTable) ^ cipher;
                    pos--;
                } else {
                    ch += (short) (sShortTable[pos] + chunkLookupTable) ^ cipher;
                    indexState += 81;
                    sCounter = indexState % 128;
                    pos--;
                }
                sb.append(ch);
            }
        }
        String result = sb.toString();
        int branch = sIndexState + 47;
        sCounter = branch % 128;
        if (branch % 2 == 0) {
            int unused = 47 / 0;
        }
        return result;
    }

}
