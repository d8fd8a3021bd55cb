/*
 * Decides whether a new Android location lies far enough from the last one held by a PoiCache. It
 * also decides whether a retry still falls inside an exponential backoff window measured from
 * lastTimeMillis and attemptCount. The class only reads those two fields, so callers have to keep
 * them current. A static decode routine turns encoded strings back into text using a character
 * table and key that initTables fills in from a static initializer before any decode call.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import com.fenronor.jedai.core.logger.JedAILogger;

/**
 * Filters location changes based on distance and retry backoff logic.
 */
public class LocationChangeFilter2 {
    private static int counter = 1;
    /**
     * Grid width that decode uses to split each character into a row and a column. It is set in
     * initTables.
     */
    private static char cipherKey;
    /**
     * Character grid read by decode. Its 36 entries and the key of 6 form a six by six layout.
     */
    private static char[] cipherTable;
    /**
     * Held in meters after scaling, not in the unit passed to the constructor.
     */
    private final double maxDistanceMeters;
    PoiCache locationSource;
    /**
     * Time of the last attempt in milliseconds, compared against System.currentTimeMillis in
     * isRetryDue.
     */
    long lastTimeMillis = 0;
    /**
     * Number of attempts so far. Zero means no retry is pending, and isRetryDue returns false at
     * once.
     */
    int attemptCount = 0;

    static {
        initTables();
    }

    private static int tempIndex;
    static final JedAILogger LOGGER = JedAILogger.getLogger(LocationChangeFilter2.class);

    static {
        int seed = counter + 111;
        tempIndex = seed % 128;
    }

    /**
     * The given distance is multiplied by 1000 and then by 0.85, so an input of 2 becomes 1700
     * meters. That matches the meters returned by Location.distanceTo.
     */
    public LocationChangeFilter2(PoiCache locationSource, double maxDistanceMeters) {
        this.maxDistanceMeters = maxDistanceMeters * 1000 * 0.85;
        this.locationSource = locationSource;
    }

    public final boolean isRetryDue() {
        if (attemptCount == 0) {
            return false;
        }
        int step = tempIndex + 19;
        counter = step % 128;
        if (step % 2 != 0) {
            // The exponent is capped at 6, so the wait runs 30, 60, 120 ms and stops growing at
            // 960 ms. For example, attemptCount 3 gives 2^3 * 15 = 120 ms.
            int exponent = Math.min(attemptCount, 6);
            double backoffMillis = Math.pow(2, exponent) * 15;
            // Once at least the backoff has elapsed since lastTimeMillis, false is returned.
            if (System.currentTimeMillis() - lastTimeMillis >= (long) backoffMillis) {
                return false;
            }
        } else {
            int exponent = Math.min(attemptCount, 99);
            double power = Math.pow(2, exponent);
            double limit = 15 - power;
            if ((System.currentTimeMillis() * lastTimeMillis < (long) limit) != true) {
                return false;
            }
        }
        step = counter + 73;
        tempIndex = step % 128;
        if (step % 2 == 0) {
            return true;
        }
        throw null;
    }

    /**
     * Compares the candidate with the cache's lastLocation. When there is no previous location,
     * the change counts as outside the threshold.
     */
    public final boolean isOutsideThreshold(Location location) {
        Location lastLocation = this.locationSource.lastLocation;
        if (lastLocation == null) {
            int step = tempIndex + 29;
            counter = step % 128;
            if (step % 2 != 0) {
                return true;
            }
            throw null;
        } else {
            // The test is strictly greater than the scaled limit, so a distance exactly equal to
            // it counts as inside and yields false.
            if (lastLocation.distanceTo(location) > maxDistanceMeters) {
                int step = tempIndex + 95;
                counter = step % 128;
                boolean outside;
                if (step % 2 == 0) {
                    outside = false;

                } else {
                    outside = true;
                }

                if (outside) {
                    return true;
                } else {
                    throw null;
                }
            } else {
                return false;
            }
        }
    }

    // Decodes the text two characters at a time using the cipher table.
    static String decode(int length, String encoded, byte shift) {
        int step = counter + 29;
        tempIndex = step % 128;
        if (step % 2 == 0) {
            char[] input = encoded != null ? encoded.toCharArray() : null;
            char[] table = cipherTable;
            char key = cipherKey;
            // The output holds exactly length characters, so length must not exceed the encoded
            // text's length.
            char[] output = new char[length];

            // With an odd length the final character has no partner. It is only shifted back by
            // shift and left out of the pair loop.
            if (length % 2 != 0) {
                --length;
                output[length] = (char) (input[length] - shift);
            }

            if (length > 1) {
                step = tempIndex + 73;
                counter = step % 128;

                for (int index = 0; index < length; index += 2) {
                    step = counter + 53;
                    int mixed = step % 128;
                    tempIndex = mixed;
                    char first = input[index];
                    int next = index + 1;
                    char second = input[next];
                    // Identical characters cannot be placed as two distinct grid cells, so both
                    // are simply shifted back by shift.
                    if (first == second) {
                        mixed += 45;
                        counter = mixed % 128;
                        output[index] = (char) (first - shift);
                        output[next] = (char) (second - shift);
                    } else {
                        // Each character's row and column in the key-wide grid come from
                        // CharCipher using cipherKey.
                        int firstRow = CharCipher.divide(first, key);
                        int firstColumn = CharCipher.remainder(first, key);
                        int secondRow = CharCipher.divide(second, key);
                        int secondColumn = CharCipher.remainder(second, key);

                        if (firstColumn != secondColumn) {
                            // Same row: each character becomes the table entry one column back,
                            // found through CharCipher.previousIndex.
                            if (firstRow == secondRow) {
                                int firstPrevious = CharCipher.previousIndex(firstColumn, key);
                                int secondPrevious = CharCipher.previousIndex(secondColumn, key);
                                int firstIndex = CharCipher.linearIndex(firstRow, firstPrevious, key);
                                int secondIndex = CharCipher.linearIndex(secondRow, secondPrevious, key);
                                output[index] = table[firstIndex];
                                output[next] = table[secondIndex];

                            } else {
                                // Different row and column: the two characters swap columns and
                                // keep their own rows, like opposite corners of a rectangle.
                                int firstIndex = CharCipher.linearIndex(firstRow, secondColumn, key);
                                int secondIndex = CharCipher.linearIndex(secondRow, firstColumn, key);
                                output[index] = table[firstIndex];
                                output[next] = table[secondIndex];
                            }
                        } else {
                            // Same column: each character becomes the table entry one row back.
                            int firstPrevious = CharCipher.previousIndex(firstRow, key);
                            int secondPrevious = CharCipher.previousIndex(secondRow, key);
                            int firstIndex = CharCipher.linearIndex(firstPrevious, firstColumn, key);
                            int secondIndex = CharCipher.linearIndex(secondPrevious, secondColumn, key);
                            output[index] = table[firstIndex];
                            output[next] = table[secondIndex];
                        }
                    }
                }
            }

            return new String(output);
        } else {
            throw null;
        }
    }

    /**
     * Must run before decode, which reads both values. The static initializer calls it when the
     * class loads.
     */
    static void initTables() {
        cipherTable =
                new char[]{85, 112, 100, 97, 116, 101, 32, 102, 111, 114, 80, 79, 73, 99, 109, 108, 46, 68, 66, 78, 61, 123, 48, 125, 44, 82, 121, 67, 117, 110, 49, 83, 86, 87, 88, 89};
        cipherKey = 6;
    }
}
