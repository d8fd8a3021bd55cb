/*
 * Reorders a char array by a bitmask: characters whose bit is set in group fill the first four
 * slots, and the rest fill from index four onward.
 */
package com.fenronor.jedai.core.internal;

public final class CharPermuter {

    public static char[] permute(final long group, final char[] sensorChars) {
        final char[] newEvents = new char[sensorChars.length];
        int counterA = 0;
        int counterB = 4;
        for (int a = 0; a < sensorChars.length; a++) {
            // Bit a of group sends character a to the front while fewer than four front slots are
            // used, and once the back pointer reaches the end everything left goes to the front.
            // Example with six chars and group 0b101: c0 goes to slot 0, c1 to 4, c2 to 1, c3 to
            // 5, then c4 and c5 fill slots 2 and 3, giving c0 c2 c4 c5 c1 c3. With four or fewer
            // chars the order is unchanged.
            if (((group >>> a) & 1) == 1 && counterA < 4 || counterB >= newEvents.length) {
                newEvents[counterA] = sensorChars[a];
                counterA += 1;
            } else {
                newEvents[counterB] = sensorChars[a];
                counterB += 1;
            }
        }
        return newEvents;
    }
}
