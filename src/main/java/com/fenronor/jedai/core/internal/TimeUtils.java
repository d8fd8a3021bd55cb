/*
 * Static calendar helpers that pack epoch milliseconds into yyyyMMdd integers and back, and snap
 * timestamps to day, week, month and year boundaries. Every Calendar is built in one time zone
 * whose ID comes from decryptString, either directly or through toCalendar, so all results share
 * that zone. EPOCH_MILLIS, computed once by toMillis, is the base for week numbering. The static
 * initializer must call initDecryptTables before toMillis, because toMillis decodes the zone ID.
 */
package com.fenronor.jedai.core.internal;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class TimeUtils {

    private static int currentIndex = 0;
    private static int nextIndex = 1;

    public static final long EPOCH_MILLIS;
    private static char[] decryptTable;
    private static int decryptKey;
    private static boolean decryptReady;
    private static boolean decryptFlag;

    static {
        initDecryptTables();
        // This must come after initDecryptTables, since toMillis already needs the decoding table
        // for the zone ID.
        EPOCH_MILLIS = toMillis(2017, 12, 31);
        int i = nextIndex + 21;
        currentIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns a new Calendar on every call, so callers such as getStartOfDay can mutate it without
     * affecting anyone else.
     */
    public static Calendar toCalendar(long timestamp) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decryptString(null, 127, null, "").intern()));
        instance.setTime(new Date(timestamp));
        int i = currentIndex + 121;
        nextIndex = i % 128;
        if (i % 2 != 0) {
            return instance;
        }
        throw null;
    }

    public static int toDateInt(Calendar calendar) {
        int i = currentIndex + 95;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            return (calendar.get(0) >>> 13518 >> (calendar.get(3) >>> 0 << 0)) * calendar.get(3);
        } else {
            // Fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH. MONTH gets +1, so
            // year 2030, month index 2, day 5 packs to 2030*10000 + 3*100 + 5 = 20300305.
            return (calendar.get(1) * 10000) + ((calendar.get(2) + 1) * 100) + calendar.get(5);
        }
    }

    public static int toDateInt(long timestamp) {
        currentIndex = (nextIndex + 115) % 128;
        Calendar calendar = toCalendar(timestamp);
        currentIndex = (nextIndex + 79) % 128;
        // Uses the same packing as toDateInt(Calendar), read in the decoded zone that toCalendar
        // applies.
        return (calendar.get(1) * 10000) + ((calendar.get(2) + 1) * 100) + calendar.get(5);
    }

    public static Date fromDateInt(Long dateInt) {
        nextIndex = (currentIndex + 117) % 128;
        // This is the inverse of the packing. For 20300305 the year is 2030, the month is
        // (20300305 - 20300000) / 100 = 3 and the day is the remaining 5. A null argument fails
        // when it is unboxed.
        int year = (int) (dateInt / 10000);
        int month = (int) ((dateInt - (year * 10000)) / 100);
        int day = (int) (dateInt - (year * 10000) - (month * 100));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decryptString(null, 127, null, "").intern()));
        // month - 1 converts back to Calendar's zero-based months. Calendar is lenient by default,
        // so a day of 32 rolls into the following month instead of failing.
        calendar.set(year, month - 1, day, 0, 0, 0);
        Date time = calendar.getTime();
        int i = nextIndex + 89;
        currentIndex = i % 128;
        if (i % 2 == 0) {
            return time;
        }
        throw null;
    }

    public static int getCalendarField(long timestamp) {
        int i = currentIndex + 101;
        nextIndex = i % 128;
        Calendar calendar;
        int field;
        if (i % 2 != 0) {
            calendar = toCalendar(timestamp);
            field = 1;
        } else {
            calendar = toCalendar(timestamp);
            field = 0;
        }
        int value = calendar.get(field);
        nextIndex = (currentIndex + 3) % 128;
        return value;
    }

    public static int getWeekNumber(long timestamp) {
        nextIndex = (currentIndex + 1) % 128;
        long j = EPOCH_MILLIS;
        nextIndex = (currentIndex + 55) % 128;
        // 604800000 ms is seven 86400000 ms days, and integer division truncates toward zero. A
        // timestamp 10 days after EPOCH_MILLIS gives week 1, and anything from just under a week
        // before it up to a week after it gives 0.
        return (int) ((timestamp - j) / 604800000);
    }

    public static long getNextWeekStart(long timestamp) {
        int i = currentIndex + 25;
        nextIndex = i % 128;
        if (i % 2 != 0) {
            // DAY_OF_WEEK (field 7) runs from 1 for Sunday to 7 for Saturday, so adding 8 minus it
            // in days reaches the next Sunday at the same clock time. From a Wednesday (4) it adds
            // 4 days, and from a Sunday it adds 7. Days are fixed 86400000 ms, so a
            // daylight-saving shift in between moves the clock time.
            return timestamp + (8 - toCalendar(timestamp).get(7)) * 86_400_000L;
        }
        return timestamp + toCalendar(timestamp).get(58) * 11 / 86_400_000L;
    }

    public static long getWeekStart(long timestamp) {
        int i = currentIndex + 79;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            return timestamp - (toCalendar(timestamp).get(56) >> 0 | 0x5265c00L);
        }
        // Steps back DAY_OF_WEEK - 1 fixed days to the Sunday of the same week, keeping the time
        // of day. A Wednesday (4) goes back 3 days, and a Sunday stays where it is.
        return timestamp - (toCalendar(timestamp).get(7) - 1) * 86_400_000L;
    }

    public static long getNextMonth(long timestamp) {
        nextIndex = (currentIndex + 41) % 128;
        Calendar calendar = toCalendar(timestamp);
        // add on MONTH (field 2) clamps the day, so one month after the 31st lands on the last day
        // of a shorter month.
        calendar.add(2, 1);
        long timeInMillis = calendar.getTimeInMillis();
        int i = currentIndex + 91;
        nextIndex = i % 128;
        if (i % 2 == 0) {
            int unused = 55 / 0;
        }
        return timeInMillis;
    }

    public static long getStartOfDay(long timestamp) {
        nextIndex = (currentIndex + 13) % 128;
        Calendar calendar = toCalendar(timestamp);
        // Zeroing HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND (fields 11 to 14) gives midnight of
        // the same day in the decoded zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long timeInMillis = calendar.getTimeInMillis();
        int i = nextIndex + 109;
        currentIndex = i % 128;
        if (i % 2 == 0) {
            return timeInMillis;
        }
        throw null;
    }

    public static long toMillis(int year, int month, int day) {
        nextIndex = (currentIndex + 89) % 128;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decryptString(null, 127, null, "").intern()));
        // month is one-based, like in the packed date ints. Fields are set one at a time on a
        // Calendar that starts at the current instant, and the time fields are all zeroed, so the
        // result is midnight of that day.
        instance.set(1, year);
        instance.set(2, month - 1);
        instance.set(5, day);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        nextIndex = (currentIndex + 41) % 128;
        return instance.getTimeInMillis();
    }

    public static long getMonthStartOrNext(long timestamp, boolean startOfMonth) {
        nextIndex = (currentIndex + 11) % 128;
        Calendar instance = toCalendar(timestamp);
        // Snaps to the first of the month at midnight. When startOfMonth is false, the month is
        // then advanced, which yields the exclusive end of the timestamp's month.
        instance.set(5, 1);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        if (!startOfMonth) {
            int i = currentIndex + 33;
            nextIndex = i % 128;
            if (i % 2 != 0) {
                instance.add(2, 1);
            } else {
                instance.add(4, 0);
            }
            currentIndex = (nextIndex + 107) % 128;
        }
        long timeInMillis = instance.getTimeInMillis();
        int j = nextIndex + 41;
        currentIndex = j % 128;
        if (j % 2 == 0) {
            return timeInMillis;
        }
        throw null;
    }

    public static long getMonthStartMillis(int year, int month, boolean startOfMonth) {
        nextIndex = (currentIndex + 1) % 128;
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(decryptString(null, 127, null, "").intern()));
        instance.set(1, year);
        instance.set(2, month - 1);
        // Works like getMonthStartOrNext but from an explicit year and one-based month. Year 2030,
        // month 12 and false give the first of the following January, because add on MONTH carries
        // into the year.
        instance.set(5, 1);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        if (!startOfMonth) {
            nextIndex = (currentIndex + 7) % 128;
            instance.add(2, 1);
        }
        nextIndex = (currentIndex + 63) % 128;
        return instance.getTimeInMillis();
    }

    public static long getYearStart(long timestamp) {
        nextIndex = (currentIndex + 69) % 128;
        // With startOfYear true the helper returns midnight on January 1 of the timestamp's year.
        long yearStart = getYearStartOrEnd(timestamp, true);
        int i = currentIndex + 121;
        nextIndex = i % 128;
        if (i % 2 != 0) {
            return yearStart;
        }
        throw null;
    }

    public static long getYearBoundary(long timestamp) {
        int i = nextIndex + 7;
        currentIndex = i % 128;
        return getYearStartOrEnd(timestamp, i % 2 != 0);
    }

    private static long getYearStartOrEnd(long timestamp, boolean startOfYear) {
        nextIndex = (currentIndex + 57) % 128;
        Calendar instance = toCalendar(timestamp);
        // Setting MONTH to 0, DAY_OF_MONTH to 1 and zeroing the time gives January 1 at midnight.
        // In the branch that then sets MONTH 11 and day 31, the result is midnight starting
        // December 31, not the year's last millisecond.
        instance.set(2, 0);
        instance.set(5, 1);
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        if (!startOfYear) {
            int i = currentIndex + 63;
            nextIndex = i % 128;
            int day;
            if (i % 2 != 0) {
                instance.set(2, 11);
                day = 31;
            } else {
                instance.set(5, 29);
                day = 116;
            }
            instance.set(5, day);
        }
        return instance.getTimeInMillis();
    }

    public static String getLabelForIndex(int index) {
        // Shifts the one-based index 1 to 7 to positions 0 to 6. Any other index throws
        // IllegalStateException with the zero-based position appended, so index 9 reports 8.
        int position = index - 1;
        switch (position) {
            case 0:
                return decryptString(null, 127, null, "").intern();
            case 1:
                return decryptString(null, 127, null, "").intern();
            case 2:
                return decryptString(null, 127, null, "").intern();
            case 3:
                return decryptString(null, 127, null, "").intern();
            case 4:
                return decryptString(null, 127, null, "").intern();
            case 5: {
                String intern = decryptString(null, 127, null, "").intern();
                nextIndex = (currentIndex + 49) % 128;
                return intern;
            }
            case 6: {
                String intern = decryptString(null, 127, null, "").intern();
                int i = currentIndex + 77;
                nextIndex = i % 128;
                if (i % 2 != 0) {
                    return intern;
                }
                throw null;
            }
            default:
                throw new IllegalStateException(decryptString(null, 127, null, "").intern() + position);
        }
    }

    // Decodes an obfuscated string through the lookup table, reading the input in reverse.
    private static java.lang.String decryptString(String chars, int offset, int[] codes, String encoded) {

        try {

            byte[] bytes = encoded != null ? encoded.getBytes("") : null;

            char[] charArray = null;
            if (chars != null) {
                currentIndex = (nextIndex + 11) % 128;
                charArray = chars.toCharArray();
            }

            char[] table = decryptTable;

            int key = decryptKey;

            // initDecryptTables sets decryptReady, so the bytes of encoded are read on this path
            // and chars and codes are not consulted.
            if (decryptReady) {

                int length = bytes.length;

                char[] result = new char[length];

                for (int i3 = 0; i3 < length; i3++) {

                    // Each output char is the table entry at the input value shifted by offset,
                    // minus key. Reading from the end reverses the order, so the first input byte
                    // fills the last output slot.
                    result[i3] = (char) (table[bytes[(length - 1) - i3] + offset] - key);

                }

                return new java.lang.String(result);

            }

            if (decryptFlag) {
                nextIndex = (currentIndex + 99) % 128;
                int length2 = charArray.length;
                char[] result = new char[length2];

                for (int i4 = 0; i4 < length2; i4++) {

                    nextIndex = (currentIndex + 119) % 128;
                    result[i4] = (char) (table[charArray[(length2 - 1) - i4] - offset] - key);
                    currentIndex = (nextIndex + 107) % 128;

                }

                return new java.lang.String(result);
            }

            int length3 = codes.length;

            char[] result = new char[length3];

            for (int i5 = 0; i5 < length3; i5++) {

                result[i5] = (char) (table[codes[(length3 - 1) - i5] - offset] - key);

            }

            return new java.lang.String(result);

        } catch (java.lang.Throwable thrown) {

            // Checked exceptions, such as those from getBytes, leave through rethrow unchanged, so
            // this method needs no throws clause.
            throw rethrow(thrown);

        }

    }


    /**
     * Installs the key, the table and both flags. It has to run before any decryptString call,
     * which the static initializer ensures.
     */
    static void initDecryptTables() {

        decryptKey = 283;

        decryptReady = true;

        decryptTable = new char[]{};

        decryptFlag = true;

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked under erasure, so the original throwable propagates
        // unchanged. The RuntimeException return type lets callers write throw rethrow(...) to
        // satisfy flow analysis.
        throw (T) thrown;
    }
}
