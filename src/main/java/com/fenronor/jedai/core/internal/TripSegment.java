/*
 * Represents one trip as an ActivityRecord with fixed superclass values. It adds start and end
 * scores, timestamped start and stop locations, and their addresses. The location ids come from
 * the Long half of each Pair. equals and hashCode cover all six trip fields together with
 * superclass data, and toString joins label strings that decode produces through BlockTransform
 * and key. Most methods also advance the shared static counters step and index, whose parity
 * selects their branches.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;
import android.util.Pair;

public final class TripSegment extends ActivityRecord {

    final double startScore;

    final double endScore;

    /**
     * In each Pair, first is the location id and second is the Location. The constructor unboxes
     * first at once, so neither the Pair nor its first may be null.
     */
    final Pair<Long, Location> startLocation;

    final Pair<Long, Location> stopLocation;

    /**
     * The addresses are the only non-final fields. hashCode maps a null address to 0, but equals
     * calls equals on them directly, so a null address there raises NullPointerException.
     */
    String startAddress;

    String stopAddress;

    private static int step;
    private static int index = 1;
    private static int[] key = {};

    public TripSegment(double startScore, double endScore, long startTimestamp, long stopTimestamp,
                long startTimestampLocal, long stopTimestampLocal,
                Pair<Long, Location> startLocation, Pair<Long, Location> stopLocation,
                String startAddress, String stopAddress) {
        // The superclass receives id 0L plus fixed constants. The two location ids are unboxed
        // from each Pair's first, so a null Pair or null first throws NullPointerException during
        // construction.
        super(0L, startTimestamp, stopTimestamp, startTimestampLocal, stopTimestampLocal, 4,
                startLocation.first.longValue(), stopLocation.first.longValue(), 2, 0, 32, 0, 0, 0, false);
        this.startScore = startScore;
        this.endScore = endScore;
        this.startLocation = startLocation;
        this.stopLocation = stopLocation;
        this.startAddress = startAddress;
        this.stopAddress = stopAddress;
    }

    @Override
    public final long getStartLocationId() {
        int j2 = step + 67;
        index = j2 % 128;
        int bool = j2 % 2;
        long longValue = startLocation.first;
        int j = step + 55;
        index = j % 128;
        int j3 = j % 2;
        return longValue;
    }


    @Override
    public final long getStopLocationId() {
        int j2 = step + 119;
        index = j2 % 128;
        int bool = j2 % 2;
        long longValue = stopLocation.first;
        int j = index + 5;
        step = j % 128;
        int j3 = j % 2;
        return longValue;
    }

    @Override
    public final String toString() {
        // Labels are decoded with a char length and interned, and the field values are appended
        // between them. A quote follows startAddress, and the text ends with a closing quote and
        // brace after stopAddress.
        String s = new StringBuilder()
                .append(decode(new int[]{}, 17).intern()).append(startScore)
                .append(decode(new int[]{}, 9).intern()).append(endScore)
                .append(decode(new int[]{}, 17).intern()).append(startLocation)
                .append(decode(new int[]{}, 16).intern()).append(stopLocation)
                .append(decode(new int[]{}, 17).intern()).append(startAddress).append('\'')
                .append(decode(new int[]{}, 16).intern()).append(stopAddress)
                .append("'}").toString();
        int i5 = index + 31;
        step = i5 % 128;
        if (i5 % 2 == 0) {
            return s;
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier scheme seeded with super.hashCode(). Each double is folded
        // by XORing the high and low 32 bits of its raw bits. For example, 1.0 has bits
        // 0x3FF0000000000000, which folds to 0x3FF00000, or 1072693248. A null Pair or null
        // address contributes 0.
        int result = super.hashCode();
        long temp = Double.doubleToLongBits(startScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(endScore);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        int startHash = 0;
        if (startLocation != null) {
            startHash = startLocation.hashCode();
            int i2 = step + 101;
            index = i2 % 128;
            int i3 = i2 % 2;
        }
        result = 31 * result + startHash;
        int stopHash = 0;
        if (stopLocation != null) {
            int i3 = index + 47;
            step = i3 % 128;
            if (i3 % 2 != 0) {
                stopLocation.hashCode();
                throw new NullPointerException();
            }
            stopHash = stopLocation.hashCode();
        }
        result = 31 * result + stopHash;
        result = 31 * result + (startAddress != null ? startAddress.hashCode() : 0);
        return 31 * result + (stopAddress != null ? stopAddress.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object o) {
        int i = index + 25;
        step = i % 128;
        int i2 = i % 2;
        // Identity returns true before any field is compared.
        if (this == o) {
            int i1 = step + 89;
            index = i1 % 128;
            int i3 = i1 % 2;
            return true;
        }
        // Uses exact class equality rather than instanceof, so only TripSegment instances compare
        // equal.
        if (o != null && getClass() == o.getClass()) {
            TripSegment other = (TripSegment) o;
            // Scores are compared through doublesEqual, then the superclass start and stop
            // timestamps, then the location ids, and finally the two address strings.
            if (doublesEqual(startScore, other.startScore)
                    && doublesEqual(endScore, other.endScore)
                    && getStartTimestamp() == other.getStartTimestamp()
                    && getStopTimestamp() == other.getStopTimestamp()) {
                int i4 = step + 51;
                index = i4 % 128;
                int i5 = i4 % 2;
                if (getStartLocationId() == other.getStartLocationId()) {
                    int i6 = index + 3;
                    step = i6 % 128;
                    boolean stopMatches;
                    if (i6 % 2 != 0) {
                        long stopLocationId = getStopLocationId();
                        long otherStopLocationId = other.getStopLocationId();
                        // always throws ArithmeticException
                        int trap = 22 / 0;
                        stopMatches = stopLocationId == otherStopLocationId;
                    } else {
                        stopMatches = getStopLocationId() == other.getStopLocationId();
                    }
                    if (stopMatches && startAddress.equals(other.startAddress)
                            && stopAddress.equals(other.stopAddress)) {
                        return true;
                    }
                }
            }
            int i3 = step + 11;
            index = i3 % 128;
            if (i3 % 2 != 0) {
                return false;
            }
            throw new NullPointerException();
        }
        return false;
    }

    /**
     * Uses Double.compare rather than ==, so NaN counts as equal to NaN, while 0.0 and -0.0 differ
     * because compare returns 1 for that pair.
     */
    public static boolean doublesEqual(double a, double b) {
        int i = step + 41;
        index = i % 128;
        if (i % 2 != 0) {
            if (Double.compare(a, b) != 0) {
                return false;
            }
            int i3 = index + 55;
            step = i3 % 128;
            if (i3 % 2 == 0) {
                return true;
            }
            throw new NullPointerException();
        }
        Double.compare(a, b);
        throw new NullPointerException();
    }

    /**
     * Each int is split into two chars: the high 16 bits first, then the low 16 bits. For example,
     * 0x00410042 gives 0x0041 and then 0x0042. Two ints form a four-char block that
     * BlockTransform.apply transforms in place with a clone of key, leaving the static key itself
     * unchanged. data.length must be even, since each step reads data[pos + 1]. length then trims
     * the result and must not exceed the chars written.
     */
    private static String decode(int[] data, int length) {
        int var47 = step + 93;
        index = var47 % 128;
        char[] block;
        char[] output;
        int[] keyCopy;
        if (var47 % 2 == 0) {
            block = new char[4];
            output = new char[data.length + 1];
            keyCopy = key.clone();
        } else {
            block = new char[4];
            output = new char[data.length << 1];
            keyCopy = key.clone();
        }

        // each pair of ints holds four chars, decoded in place
        for (int pos = 0; pos < data.length; pos += 2) {
            int i3 = index + 89;
            step = i3 % 128;
            int i4 = i3 % 2;
            int value = data[pos];
            block[0] = (char) (value >> 16);
            block[1] = (char) value;
            value = data[pos + 1];
            block[2] = (char) (value >> 16);
            block[3] = (char) value;
            BlockTransform.apply(block, keyCopy, false);
            // Two ints yield four chars, so the block read at int position pos is written at char
            // offset pos * 2. For example, pos 4 fills chars 8 to 11.
            int offset = pos << 1;
            output[offset] = block[0];
            output[offset + 1] = block[1];
            output[offset + 2] = block[2];
            output[offset + 3] = block[3];
            int i8 = index + 123;
            step = i8 % 128;
            int i9 = i8 % 2;
        }

        return new String(output, 0, length);
    }


}
