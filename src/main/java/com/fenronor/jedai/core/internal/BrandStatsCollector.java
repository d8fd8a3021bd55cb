/*
 * Computes per-brand visit statistics for one Stats.Type from a SQLite database. buildBrandStats
 * gets a brand-to-records map from queryVisitsByBrand. That method runs one raw query and turns
 * each row's text column into VisitRecord objects through parseVisits, stamping each record with
 * that row's date value. For each brand, buildBrandStats then emits first and last visit dates,
 * total visits, a 98-day average duration and 7- and 30-day visit counts as NamedStat entries. The
 * static counters stateIndex and stateIndexAlt are shared by every method and rewritten on each
 * call. decodeString supplies the query, column names, separators, date pattern and log texts from
 * tables that initDecodeTables fills.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class BrandStatsCollector {
    private static final JedAILogger logger;
    /**
     * Shared by all methods of the class; every write takes a non-negative sum modulo 128, so both
     * stay in 0..127.
     */
    private static int stateIndexAlt;
    private static int stateIndex;
    /**
     * Set only by initDecodeTables and read only by decodeString.
     */
    private static int keyOffset;
    private static int keyBase;
    private static byte[] cipherBytes;
    private static int keyMask;
    private static short[] cipherShorts;

    static {
        stateIndex = 1;
        // The tables must be filled before any decodeString call, so they are set here while the
        // class loads, ahead of any static method running.
        initDecodeTables();
        logger = JedAILogger.getLogger(BrandStatsCollector.class);
        int next = stateIndexAlt + 55;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
    }

    /**
     * Returns an empty list, never null, when the query finds nothing; now anchors the 7-, 30- and
     * 98-day windows, while the query itself filters on the system clock.
     */
    public static List<NamedStat> buildBrandStats(SQLiteDatabase database, Stats.Type type, long now) {
        List<NamedStat> stats = new ArrayList<>();
        DateFormat outFormat = new SimpleDateFormat(decodeString((byte) 0, 2075802325, (short) 0, 1099370866, -337744031).intern(), Locale.ENGLISH);
        Map<String, List<VisitRecord>> all = queryVisitsByBrand(database, type);
        // Thresholds are date ints: 604800000 ms is seven days, so with now on day D, d7 is day
        // D-7, and a record counts in a window when its date is at or after the threshold.
        long d7 = TimeUtils.toDateInt(now - 604800000L);
        long d98 = TimeUtils.toDateInt(now - TimeUnit.DAYS.toMillis(98L));
        long d30 = TimeUtils.toDateInt(now - TimeUnit.DAYS.toMillis(30L));
        if (all != null) {
            for (String key : all.keySet()) {
                List<VisitRecord> val = all.get(key);
                if (val != null) {
                    int next = stateIndex + 79;
                    stateIndexAlt = next % 128;
                    if (next % 2 != 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    if (val.size() > 0) {
                        // First and last dates come from list order, which follows cursor row
                        // order and entry order within a row, not from a minimum or maximum
                        // search.
                        long firstVisit = val.get(0).timestamp.longValue();
                        long lastVisit = val.get(val.size() - 1).timestamp.longValue();
                        int visits7 = 0;
                        int visits30 = 0;
                        int duration = 0;
                        int overall = 0;
                        int visits98 = 0;
                        // The windows nest, so a record within 7 days also adds to the 30- and
                        // 98-day totals; duration is summed only over the 98-day window so that
                        // the average matches visits98.
                        for (VisitRecord rec : val) {
                            overall += rec.visitCount;
                            if (rec.timestamp.longValue() >= d98) {
                                visits98 += rec.visitCount;
                                duration = (int) (duration + rec.duration.longValue());
                                if (rec.timestamp.longValue() >= d30) {
                                    stateIndex = (stateIndexAlt + 9) % 128;
                                    visits30 += rec.visitCount;
                                    if (rec.timestamp.longValue() >= d7) {
                                        int state = stateIndex + 29;
                                        stateIndexAlt = state % 128;
                                        if (state % 2 == 0) {
                                            visits7 += rec.visitCount;
                                        } else {
                                            visits7 /= rec.visitCount;
                                        }
                                    }
                                }
                            }
                            stateIndex = (stateIndexAlt + 69) % 128;
                        }
                        stats.add(new NamedStat(key, new StatValue(Stats.Type.BRAND_FIRST_VISIT_DATE, outFormat.format(TimeUtils.fromDateInt(Long.valueOf(firstVisit))), 0.0d, 0L)));
                        stats.add(new NamedStat(key, new StatValue(Stats.Type.BRAND_LAST_VISIT_DATE, outFormat.format(TimeUtils.fromDateInt(Long.valueOf(lastVisit))), 0.0d, 0L)));
                        if (overall > 0) {
                            stats.add(new NamedStat(key, new StatValue(Stats.Type.BRAND_VISITS_OVERALL, null, 0.0d, overall)));
                        }
                        // Average duration uses integer division over the 98-day window, so 900
                        // total duration across 4 visits gives 225; the stat is skipped when
                        // either sum is zero, which also keeps visits98 from being a zero divisor.
                        if (visits98 != 0 && duration != 0) {
                            stats.add(new NamedStat(key, new StatValue(Stats.Type.BRAND_AVG_VISIT_DURATION, null, 0.0d, duration / visits98)));
                        }
                        // Count stats are added only when positive, so a brand with no recent
                        // visits gets no 7- or 30-day entry.
                        if (visits7 > 0) {
                            stats.add(new NamedStat(key, new StatValue(Stats.Type.BRAND_VISITS_LAST_7_DAYS, null, 0.0d, visits7)));
                        }
                        if (visits30 > 0) {
                            stats.add(new NamedStat(key, new StatValue(Stats.Type.BRAND_VISITS_LAST_30_DAYS, null, 0.0d, visits30)));
                            stateIndexAlt = (stateIndex + 37) % 128;
                        }
                    }
                }
                stateIndex = (stateIndexAlt + 57) % 128;
            }
        }
        return stats;
    }

    /**
     * Returns null, after logging, when rawQuery gives no cursor or the cursor has no rows;
     * otherwise it groups records by brand in a HashMap, so brand order in the result is
     * unspecified.
     */
    private static Map<String, List<VisitRecord>> queryVisitsByBrand(SQLiteDatabase database, Stats.Type type) {
        stateIndexAlt = (stateIndex + 5) % 128;
        String metric = StatTypeMappings.getAggregationMetric(type).mValue;
        String selectQuery = decodeString((byte) 0, 2075802334, (short) 0, 1099371010, -337744069).intern();
        // The two bound arguments are the aggregation metric value for type and today's date int
        // from the system clock, independent of the now passed to buildBrandStats.
        String[] selectionArgs = new String[]{metric, String.valueOf(TimeUtils.toDateInt(System.currentTimeMillis()))};
        try (Cursor cursor = database.rawQuery(selectQuery, selectionArgs)) {
            if (cursor == null) {
                logger.error(decodeString((byte) 0, 2075802487, (short) 0, 1099370898, -337744085).intern());
                return null;
            }
            if (cursor.getCount() == 0) {
                logger.fine(decodeString((byte) 0, 2075802528, (short) 0, 1099370902, -337744085).intern(), TextUtils.join(decodeString((byte) 0, 2075802573, (short) 0, 1099370857, -337744108).intern(), selectionArgs));
                return null;
            }
            Map<String, List<VisitRecord>> res = new HashMap<>();
            while (cursor.moveToNext()) {
                // Each row supplies a text column, parsed into records, and a long date column
                // that is stamped on every record from that row.
                for (VisitRecord record : parseVisits(cursor.getString(cursor.getColumnIndex(decodeString((byte) 0, 2075802573, (short) 0, 1099370867, -337744069).intern())), Long.valueOf(cursor.getLong(cursor.getColumnIndex(decodeString((byte) 0, 2075802583, (short) 0, 1099370865, -337744069).intern()))))) {
                    int next = stateIndexAlt + 39;
                    stateIndex = next % 128;
                    List<VisitRecord> ls = res.get(record.brand);
                    if (next % 2 == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    if (ls == null) {
                        ls = new ArrayList<>();
                    }
                    ls.add(record);
                    res.put(record.brand, ls);
                }
            }
            stateIndexAlt = (stateIndex + 69) % 128;
            return res;
        }
    }

    /**
     * Each entry is split into fields: index 0 is the brand, 1 the visit count and 2 the duration.
     * An entry with fewer than three fields or a non-numeric number throws rather than being
     * skipped, and null content gives no records.
     */
    private static List<VisitRecord> parseVisits(String content, Long date) {
        List<VisitRecord> visits = new ArrayList<>();
        if (content != null) {
            int next = stateIndexAlt + 35;
            stateIndex = next % 128;
            String[] entries;
            int start;
            if (next % 2 == 0) {
                entries = content.split(decodeString((byte) 1, 2075802591, (short) 0, 1099370858, -337744060).intern());
                start = 1;
            } else {
                entries = content.split(decodeString((byte) 0, 2075802591, (short) 0, 1099370858, -337744060).intern());
                start = 0;
            }
            for (int i = start; i < entries.length; i++) {
                String[] parts = entries[i].split(decodeString((byte) 0, 2075802592, (short) 0, 1099370863, -337744112).intern());
                visits.add(new VisitRecord(date, Long.valueOf(parts[2]), parts[0], Integer.valueOf(parts[1]).intValue()));
            }
        }
        int next = stateIndex + 79;
        stateIndexAlt = next % 128;
        if (next % 2 == 0) {
            return visits;
        }
        throw new NullPointerException();
    }

    // Decodes an obfuscated string constant from the cipher tables.
    private static String decodeString(byte delta, int cipherValue, short cSum, int length, int initAdd) {
        StringBuilder output = new StringBuilder();
        int offset = keyOffset;
        int count = length + offset;
        boolean fromTable;
        if (count == -1) {
            int next = stateIndex + 51;
            stateIndexAlt = next % 128;
            fromTable = next % 2 == 0;
        } else {
            fromTable = false;
        }
        if (fromTable) {
            byte[] bytes = cipherBytes;
            if (bytes != null) {
                count = (byte) (bytes[keyMask + cipherValue] + offset);
            } else {
                count = (short) (cipherShorts[keyMask + cipherValue] + offset);
                stateIndex = (stateIndexAlt + 57) % 128;
            }
        }
        if (count > 0) {
            int index = cipherValue + count - 2 + keyMask;
            if (fromTable) {
                stateIndexAlt = (stateIndex + 45) % 128;
                index += 1;
            }
            // The first character comes from initAdd and keyBase alone; each following one adds
            // the table step XORed with delta to the previous character, reading the table
            // backward from index.
            char current = (char) (initAdd + keyBase);
            output.append(current);
            for (int j = 1; j < count; j++) {
                int state = stateIndex;
                int next = state + 45;
                stateIndexAlt = next % 128;
                if (next % 2 != 0) {
                    throw new ArithmeticException("/ by zero");
                }
                short step;
                if (cipherBytes == null) {
                    step = (short) (cipherShorts[index] + cSum);
                } else {
                    stateIndexAlt = (state + 111) % 128;
                    step = (byte) (cipherBytes[index] + cSum);
                }
                index--;
                current += step ^ delta;
                output.append(current);
            }
        }
        return output.toString();
    }

    static void initDecodeTables() {
        keyBase = 337744152;
        cipherBytes = new byte[0];
        keyMask = -2075802325;
        keyOffset = -1099370856;
    }

    /**
     * Immutable record of one parsed entry: timestamp is the row's date, and duration, brand and
     * visitCount come from the entry's text.
     */
    static final class VisitRecord {
        final Long timestamp;
        final Long duration;
        final String brand;
        final int visitCount;

        public VisitRecord(Long timestamp, Long duration, String brand, int visitCount) {
            this.timestamp = timestamp;
            this.duration = duration;
            this.brand = brand;
            this.visitCount = visitCount;
        }
    }
}
