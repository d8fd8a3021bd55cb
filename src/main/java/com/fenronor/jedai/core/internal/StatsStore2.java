/*
 * Keeps a local SQLite cache of computed statistics and recomputes entries once they age past a
 * per-type refresh interval. getStatsByType, getStats and getStatsMap read rows through
 * StatsDatabase and compare their timestamps with the microsegment-group interval from
 * StatTypeMappings. When a row is stale they call syncStats, which picks a lookback window for the
 * type, queries the source database held by ClusterDataStore, and writes each result back through
 * insertValue and the typed insert helpers. putStats stores caller-supplied values under custom
 * names, and setTypes supplies the name-to-type map that getStats resolves against.
 */
package com.fenronor.jedai.core.internal;

import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Scoped as a javax.inject singleton, so the injector hands out one instance. The static counters
 * below are shared by every method regardless of instance.
 */
@Singleton
public class StatsStore2 implements StatsStorage {

    /**
     * Assigned in the static block only after initStatics has run, so the tables used by decode
     * are set before any warning is built.
     */
    private static final JedAILogger LOGGER;

    // Branch-selection counters; their parity decides which path a method takes.
    private static int tempIndex = 1;
    private static int stateIndex;

    /**
     * Name-to-type lookup used by getStats. It is replaced wholesale by setTypes, and HashMap.get
     * matches names exactly, whereas isKnownType compares case-insensitively.
     */
    private Map<String, Stats.Type> typesByName = new HashMap<>();
    /**
     * Supplies what syncStats needs: the source database, its own clock and logger, the dbId bound
     * and the cluster calculator used for commute distance.
     */
    private final ClusterDataStore config;
    /**
     * Opens the cache database on each call. Every reader and writer here, except clear, handles a
     * null result by logging and returning early.
     */
    private final DatabaseHelper dbHelper;
    /**
     * Provides the current time for staleness checks and the timezone offset used to derive the
     * local-time stamp stored with each row.
     */
    private final SystemTime clock;

    /**
     * Only stores the collaborators; no database is opened until a method needs it.
     */
    @Inject
    public StatsStore2(ClusterDataStore statsConfig, DatabaseHelper dbHelper, SystemTime clock) {
        this.config = statsConfig;
        this.dbHelper = dbHelper;
        this.clock = clock;
    }

    @Override
    public final Stats getStatsByType(Stats.Type statsType) {
        int i = stateIndex + 43;
        tempIndex = i % 128;
        Stats stats = loadStats(statsType.getValue(), statsType);
        int i2 = tempIndex + 115;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            return stats;
        }
        throw null;
    }

    /**
     * Returns the cached row for the name, refreshing it first when it is missing or older than
     * the type's interval. It returns null when the database cannot be opened.
     */
    private Stats loadStats(String statsName, Stats.Type statsType) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            LOGGER.warning(decode((byte) 48, 2054195660, (short) 0, -42, -207259579).intern());
            return null;
        }
        // The row is selected by the column data type mapped for the type together with the row
        // name.
        Stats stats = StatsDatabase.getStats(db, StatTypeMappings.getDataType(statsType), statsName);
        // This is the freshness window for the whole microsegment group the type belongs to, so
        // types in one group share an interval.
        long timeInterval = StatTypeMappings.getMicrosegmentGroup(statsType).mTimeInterval;
        long timestamp;
        // A missing row counts as timestamp 0, so now minus 0 exceeds any realistic interval and
        // forces a sync.
        if (stats == null) {
            int i = stateIndex + 69;
            tempIndex = i % 128;
            timestamp = 0L;
        } else {
            timestamp = stats.getTimestamp();
            int i = tempIndex + 1;
            stateIndex = i % 128;
        }
        // The comparison is strict. With an interval of 3,600,000, a row stamped 10,000,000 read
        // at 13,600,000 is still fresh, but at 13,700,001 it is synced.
        if (this.clock.currentTimeMillis() - timestamp > timeInterval) {
            int i = tempIndex + 3;
            stateIndex = i % 128;
            if (i % 2 != 0) {
                boolean synced = syncStats(db, statsType);
                int unused = 84 / 0;
                // The row is only reread when syncStats reports success. Otherwise the earlier
                // result, possibly null, is returned. The reread uses statsType.getValue() rather
                // than statsName.
                if (synced) {
                    stats = StatsDatabase.getStats(db, StatTypeMappings.getDataType(statsType), statsType.getValue());
                }
            } else if (syncStats(db, statsType)) {
                stats = StatsDatabase.getStats(db, StatTypeMappings.getDataType(statsType), statsType.getValue());
            }
        }
        int i2 = tempIndex + 87;
        stateIndex = i2 % 128;
        return stats;
    }

    @Override
    public final Stats getStats(String statsType) {
        int i = tempIndex + 61;
        stateIndex = i % 128;
        Stats.Type type = this.typesByName.get(statsType);
        if (type != null) {
            return loadStats(statsType, type);
        }
        int i3 = tempIndex + 119;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
            return null;
        }
        ((StatsStore2) null).superHashCode();
        throw null;
    }

    @Override
    public final Map<String, Stats> getStatsMap(Stats.Type statsType, String dateString) {
        int i = stateIndex + 19;
        tempIndex = i % 128;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        if (db == null) {
            LOGGER.warning(decode((byte) 48, 2054195660, (short) 0, -42, -207259579).intern());
            // Returns an empty map instead of null so callers can iterate without a null check.
            return Collections.emptyMap();
        }
        Map<String, Stats> stats = StatsDatabase.getAllStats(db, StatTypeMappings.getDataType(statsType), statsType.getValue(), dateString);
        long validTime = StatTypeMappings.getMicrosegmentGroup(statsType).mTimeInterval;
        long lastTimestamp;
        // No entries means timestamp 0, which forces a sync, the same as a missing row in
        // loadStats.
        if (stats == null || stats.isEmpty()) {
            lastTimestamp = 0L;
        } else {
            // Seeding with Long.MAX_VALUE lets the first real timestamp become the minimum. With
            // entries at 5,000 and 9,000 the loop ends with 5,000.
            lastTimestamp = Long.MAX_VALUE;
        }
        if (stats != null) {
            // Find the oldest timestamp among the stored entries
            Iterator<Map.Entry<String, Stats>> iterator = stats.entrySet().iterator();
            while (iterator.hasNext()) {
                int i2 = stateIndex + 113;
                tempIndex = i2 % 128;
                if (i2 % 2 != 0) {
                    Stats entryStats = iterator.next().getValue();
                    long ts;
                    // An entry with a null value counts as timestamp 0, which makes the whole map
                    // stale.
                    if (entryStats == null) {
                        ts = 0L;
                    } else {
                        ts = entryStats.getTimestamp();
                    }
                    if (ts >= lastTimestamp) {
                        continue;
                    }
                    int i3 = stateIndex + 69;
                    tempIndex = i3 % 128;
                    if (i3 % 2 != 0) {
                        lastTimestamp = ts;
                        continue;
                    }
                    throw null;
                }
                iterator.next().getValue();
                throw null;
            }
        }
        // Staleness is judged against the oldest entry found above, using the same strict
        // comparison as loadStats.
        if (clock.currentTimeMillis() - lastTimestamp > validTime) {
            int i2 = tempIndex + 55;
            stateIndex = i2 % 128;
            if (i2 % 2 != 0) {
                syncStats(db, statsType);
                throw null;
            }
            // The reread uses the same type value and date string, so the refreshed map covers the
            // same slice as the first read.
            if (syncStats(db, statsType)) {
                stats = StatsDatabase.getAllStats(db, StatTypeMappings.getDataType(statsType), statsType.getValue(), dateString);
            }
        }
        // The store can report null, and that is normalised to an empty map here.
        if (stats == null) {
            return Collections.emptyMap();
        }
        return stats;
    }

    @Override
    public final void clear() {
        int i = stateIndex + 21;
        tempIndex = i % 128;
        if (!StatsDatabase.createTable(this.dbHelper.getWritableDatabase())) {
            int i2 = tempIndex + 123;
            stateIndex = i2 % 128;
            LOGGER.warning(decode((byte) 56, 2054195692, (short) 0, -42, -207259579).intern());
        }
    }

    @Override
    public final void setTypes(Map<String, Stats.Type> types) {
        int i = tempIndex + 3;
        int i1 = i % 128;
        stateIndex = i1;
        if (i % 2 == 0) {
            if (types != null) {
                i1 += 77;
                tempIndex = i1 % 128;
                if (i1 % 2 != 0) {
                    this.typesByName = types;
                    return;
                }
                this.typesByName = types;
                throw null;
            }
            // A null argument is replaced with an empty map so that getStats can call get without
            // a null check.
            this.typesByName = new HashMap<>();
            int i3 = tempIndex + 71;
            stateIndex = i3 % 128;
            if (i3 % 2 == 0) {
                return;
            }
            ((StatsStore2) null).superHashCode();
            throw null;
        }
        throw null;
    }

    @Override
    public final Map<String, Stats.Type> getTypes() {
        int i = stateIndex + 79;
        tempIndex = i % 128;
        if (i % 2 != 0) {
            return this.typesByName;
        }
        throw null;
    }

    @Override
    public final void putStats(String statsName, StatValue commuteStats) {
        int i = tempIndex + 21;
        stateIndex = i % 128;
        boolean known = isKnownType(statsName);
        if (!known) {
            int i3 = stateIndex + 9;
            tempIndex = i3 % 128;
            Stats.Type type;
            long timestamp;
            long dateMillis;
            SQLiteDatabase sQLiteDatabase;
            if (i3 % 2 == 0) {
                type = commuteStats.type;
                timestamp = this.clock.currentTimeMillis();
                dateMillis = this.clock.getCurrentTimezoneOffset() * timestamp;
                sQLiteDatabase = this.dbHelper.getWritableDatabase();
                if (sQLiteDatabase == null) {
                    LOGGER.warning(decode((byte) 48, 2054195660, (short) 0, -42, -207259579).intern());
                    return;
                }
            } else {
                type = commuteStats.type;
                timestamp = this.clock.currentTimeMillis();
                // The local-time stamp is the UTC millis plus the zone offset. With an offset of
                // 3,600,000 and a time of 1,000,000,000 it becomes 1,003,600,000.
                dateMillis = this.clock.getCurrentTimezoneOffset() + timestamp;
                sQLiteDatabase = this.dbHelper.getWritableDatabase();
                if (sQLiteDatabase == null) {
                    LOGGER.warning(decode((byte) 48, 2054195660, (short) 0, -42, -207259579).intern());
                    return;
                }
            }
            // Passing statsName as the key makes insertValue store under the caller's name. The
            // label stays null, and the value's own type chooses the column.
            insertValue(sQLiteDatabase, statsName, type, null, commuteStats, timestamp, dateMillis);
            return;
        }
        // Rejection path for names that collide with a built-in type. Nothing is written.
        LOGGER.warning(new StringBuilder()
                .append(decode((byte) 67, 2054195740, (short) 0, -42, -207259582).intern())
                .append(statsName)
                .append(decode((byte) 38, 2054195759, (short) 0, -42, -207259617).intern())
                .toString());
        int i3 = tempIndex + 21;
        stateIndex = i3 % 128;
        if (i3 % 2 == 0) {
            return;
        }
        int unused = 15 / 0;
    }

    /**
     * Recomputes one type from the source database and stores each result. It returns false when
     * nothing was computed or when any insert failed.
     */
    private boolean syncStats(SQLiteDatabase db, Stats.Type type) {
        int i = stateIndex + 9;
        tempIndex = i % 128;
        List<NamedStat> computedLabelledstats = null;
        if (i % 2 != 0) {
            // Without a source database only a warning is logged. computedLabelledstats stays
            // null, so the method returns false below.
            if (this.config.database == null) {
                ClusterDataStore.logger.warning(ClusterDataStore.decodeString(60,
                        "",
                        (byte) 59).intern(), type.getValue());
            } else {
                // All windows are measured back from local start of day: 86,400,000 ms is one day,
                // 604,800,000 is 7 days, 2,592,000,000 is 30 days and 8,467,200,000 is 98 days.
                long oneDay = TimeUtils.getStartOfDay(this.config.systemTime.currentTimeMillis());
                // This default of one day before today's start is what the LAST_DAY cases keep,
                // since their case only breaks.
                long start = oneDay - 86400000L;
                long oneWeek = oneDay - 604800000L;
                long oneMonth = oneDay - 2592000000L;
                long threeMonths = oneDay - 8467200000L;
                // This value is used only by TOTAL_DAYS_ABROAD_LAST_MONTH.
                long monthStart = TimeUtils.getMonthStartOrNext(this.config.systemTime.currentTimeMillis(), true);
                // Picks the lookback start for each type. Today and brand types start at today's
                // start, and the overall and total types use 0, meaning all history.
                switch (type) {
                    case DRIVING_TIME_TODAY:
                    case DRIVING_DISTANCE_TODAY:
                    case DRIVING_EVENTS_COUNT_TODAY:
                    case DRIVING_AVG_SPEED_TODAY:
                    case BRAND_VISITS_OVERALL:
                    case BRAND_VISITS_LAST_7_DAYS:
                    case BRAND_VISITS_LAST_30_DAYS:
                    case BRAND_AVG_VISIT_DURATION:
                    case BRAND_LAST_VISIT_DATE:
                    case BRAND_FIRST_VISIT_DATE:
                        start = oneDay;
                        break;
                    case DRIVING_TIME_LAST_7_DAYS:
                    case DRIVING_DISTANCE_LAST_7_DAYS:
                    case DRIVING_EVENTS_COUNT_LAST_7_DAYS:
                    case DRIVING_AVG_SPEED_LAST_7_DAYS:
                    case PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS:
                    case PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS:
                    case STEPS_LAST_WEEKDAY:
                        start = oneWeek;
                        break;
                    case DRIVING_TIME_OVERALL:
                    case DRIVING_DISTANCE_OVERALL:
                    case DRIVING_EVENTS_COUNT_OVERALL:
                    case USUALLY_LEAVE_HOME_TO_WORK:
                    case USUALLY_ENTER_WORK:
                    case HOME_TO_WORK_COMMUTE_TIME:
                    case USUALLY_LEAVE_WORK:
                    case USUALLY_ENTER_HOME_AFTER_WORK:
                    case WORK_TO_HOME_COMMUTE_TIME:
                    case COMMUTE_DISTANCE:
                    case STEPS_AVG_PER_WEEKDAY:
                        start = threeMonths;
                        break;
                    case FLIGHTS_DOMESTIC_TOTAL_OVERALL:
                    case FLIGHTS_INTERNATIONAL_TOTAL_OVERALL:
                    case MALL_VISIT_COUNT_COUNT_TOTAL:
                    case HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL:
                    case HIGHER_EDUCATION_VISIT_DURATION_TOTAL:
                    case TOTAL_DAYS_ABROAD:
                    case DRIVING_AVG_SPEED_OVERALL:
                    case FLIGHTS_DOMESTIC_AVG_MONTHLY:
                    case FLIGHTS_INTERNATIONAL_AVG_MONTHLY:
                    case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                    case PHYSICAL_ACTIVITY_COUNT_TOTAL:
                    case PHYSICAL_ACTIVITY_DURATION_TOTAL:
                        start = 0L;
                        break;
                    case MALL_VISIT_COUNT_LAST_30_DAYS:
                    case HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS:
                    case HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS:
                    case PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS:
                    case PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS:
                        start = oneMonth;
                        break;
                    case TOTAL_DAYS_ABROAD_LAST_MONTH:
                        start = monthStart;
                        break;
                    case PHYSICAL_ACTIVITY_COUNT_LAST_DAY:
                    case PHYSICAL_ACTIVITY_DURATION_LAST_DAY:
                        break;
                    // Any type not listed throws. Adding a Stats.Type needs an entry here and in
                    // the reader switch below.
                    default:
                        throw new IllegalStateException(new StringBuilder()
                                .append(ClusterDataStore.decodeString(69,
                                        "",
                                        (byte) 112).intern())
                                .append(type.name())
                                .toString());
                }
                // A window reaching back before config.dbId is only logged. It is not clamped, so
                // the query still uses start.
                if (start < this.config.dbId) {
                    ClusterDataStore.logger.info(ClusterDataStore.decodeString(140,
                            "",
                            (byte) 91).intern(), Long.valueOf(start), Long.valueOf(this.config.dbId));
                }
                // Picks the reader for each type. AggregatedStatsReader gets false for totals and
                // true for averages, StatsAggregator gets true for windowed and false for total
                // activity, and MetricQueries gets true for the weekday average.
                switch (type) {
                    case DRIVING_TIME_TODAY:
                    case DRIVING_DISTANCE_TODAY:
                    case DRIVING_EVENTS_COUNT_TODAY:
                    case DRIVING_TIME_LAST_7_DAYS:
                    case DRIVING_DISTANCE_LAST_7_DAYS:
                    case DRIVING_EVENTS_COUNT_LAST_7_DAYS:
                    case DRIVING_TIME_OVERALL:
                    case DRIVING_DISTANCE_OVERALL:
                    case DRIVING_EVENTS_COUNT_OVERALL:
                    case FLIGHTS_DOMESTIC_TOTAL_OVERALL:
                    case FLIGHTS_INTERNATIONAL_TOTAL_OVERALL:
                    case MALL_VISIT_COUNT_LAST_30_DAYS:
                    case MALL_VISIT_COUNT_COUNT_TOTAL:
                    case HIGHER_EDUCATION_VISIT_DAYS_COUNT_LAST_30_DAYS:
                    case HIGHER_EDUCATION_VISIT_DURATION_LAST_30_DAYS:
                    case HIGHER_EDUCATION_VISIT_DAYS_COUNT_TOTAL:
                    case HIGHER_EDUCATION_VISIT_DURATION_TOTAL:
                    case TOTAL_DAYS_ABROAD:
                    case TOTAL_DAYS_ABROAD_LAST_MONTH:
                        computedLabelledstats = AggregatedStatsReader.queryAggregatedStats(this.config.database, type, start, false);
                        break;
                    case DRIVING_AVG_SPEED_TODAY:
                    case DRIVING_AVG_SPEED_LAST_7_DAYS:
                    case DRIVING_AVG_SPEED_OVERALL:
                    case FLIGHTS_DOMESTIC_AVG_MONTHLY:
                    case FLIGHTS_INTERNATIONAL_AVG_MONTHLY:
                    case SOCIAL_ACTIVITY_AVG_DAYS_PER_CALENDAR_WEEK:
                        computedLabelledstats = AggregatedStatsReader.queryAggregatedStats(this.config.database, type, start, true);
                        break;
                    case PHYSICAL_ACTIVITY_COUNT_LAST_DAY:
                    case PHYSICAL_ACTIVITY_DURATION_LAST_DAY:
                    case PHYSICAL_ACTIVITY_COUNT_LAST_7_DAYS:
                    case PHYSICAL_ACTIVITY_DURATION_LAST_7_DAYS:
                    case PHYSICAL_ACTIVITY_COUNT_LAST_30_DAYS:
                    case PHYSICAL_ACTIVITY_DURATION_LAST_30_DAYS:
                        computedLabelledstats = StatsAggregator.readAggregates(this.config.database, type, start, true);
                        break;
                    case PHYSICAL_ACTIVITY_COUNT_TOTAL:
                    case PHYSICAL_ACTIVITY_DURATION_TOTAL:
                        computedLabelledstats = StatsAggregator.readAggregates(this.config.database, type, start, false);
                        break;
                    case USUALLY_LEAVE_HOME_TO_WORK:
                    case USUALLY_ENTER_WORK:
                    case HOME_TO_WORK_COMMUTE_TIME:
                    case USUALLY_LEAVE_WORK:
                    case USUALLY_ENTER_HOME_AFTER_WORK:
                    case WORK_TO_HOME_COMMUTE_TIME:
                        computedLabelledstats = CommuteTimeQuery.queryCommuteTimes(this.config.database, type, start);
                        break;
                    case COMMUTE_DISTANCE:
                        // Commute distance ignores start and instead uses the cluster calculator
                        // with the current time.
                        computedLabelledstats = CommuteDistanceCalculator.getCommuteDistances(this.config.database, type, this.config.clusterCalculator, this.config.systemTime.currentTimeMillis());
                        break;
                    case BRAND_VISITS_OVERALL:
                    case BRAND_VISITS_LAST_7_DAYS:
                    case BRAND_VISITS_LAST_30_DAYS:
                    case BRAND_AVG_VISIT_DURATION:
                    case BRAND_LAST_VISIT_DATE:
                    case BRAND_FIRST_VISIT_DATE:
                        computedLabelledstats = BrandStatsCollector.buildBrandStats(this.config.database, type, start);
                        break;
                    case STEPS_AVG_PER_WEEKDAY:
                        computedLabelledstats = MetricQueries.queryEntries(this.config.database, type, start, true);
                        break;
                    case STEPS_LAST_WEEKDAY:
                        computedLabelledstats = MetricQueries.queryEntries(this.config.database, type, start, false);
                        break;
                    default:
                        throw new IllegalStateException(new StringBuilder()
                                .append(ClusterDataStore.decodeString(69,
                                        "",
                                        (byte) 112).intern())
                                .append(type.name())
                                .toString());
                }
            }
            // Only a null result stops the sync. An empty list skips the loop and returns true
            // with nothing written.
            if (computedLabelledstats == null) {
                LOGGER.fine(decode((byte) 42, 2054195778, (short) 0, -42, -207259579).intern(), type);
                return false;
            }
            // One timestamp pair is taken for the whole batch, so every row written by this sync
            // carries the same age.
            long dateMillis = this.clock.currentTimeMillis();
            long dateMillis2 = this.clock.getCurrentTimezoneOffset() + dateMillis;
            Iterator<NamedStat> it = computedLabelledstats.iterator();
            boolean success = true;
            while (it.hasNext()) {
                NamedStat entry = it.next();
                String label = entry.name;
                StatValue commuteStats = entry.value;
                // After the first failed insert, the remaining entries are not inserted and the
                // result stays false.
                if (success) {
                    int i2 = tempIndex + 111;
                    stateIndex = i2 % 128;
                    // A null key makes insertValue fall back to the type's value, and the entry
                    // name becomes the row label.
                    if (insertValue(db, null, commuteStats.type, label, commuteStats, dateMillis, dateMillis2)) {
                        success = true;
                    } else {
                        success = false;
                    }
                } else {
                    success = false;
                }
                int i2 = stateIndex + 57;
                tempIndex = i2 % 128;
            }
            return success;
        }
        SQLiteDatabase database = this.config.database;
        ((StatsStore2) null).superHashCode();
        throw null;
    }

    /**
     * Stores one value under statsKey, or under the type's value when statsKey is null. putStats
     * passes "x" and stores under "x", while syncStats passes null and stores under the type's
     * value.
     */
    private static boolean insertValue(SQLiteDatabase database, String statsKey, Stats.Type statsType, String commuteLabel, StatValue commuteStats, long timestamp, long timestampInMillis) {
        int i = tempIndex + 91;
        stateIndex = i % 128;
        String key;
        if (i % 2 != 0) {
            int unused = 78 / 0;
            if (statsKey != null) {
                key = statsKey;
            } else {
                key = statsType.getValue();
            }
        } else if (statsKey != null) {
            key = statsKey;
        } else {
            key = statsType.getValue();
        }
        // The column used depends on the data type mapped for the type, not on which field of
        // StatValue is filled.
        switch (StatTypeMappings.getDataType(statsType)) {
            case STRING:
                return insertString(database, key, timestamp, timestampInMillis, commuteLabel, commuteStats.stringValue);
            case DECIMAL: {
                boolean x = insertDecimal(database, key, timestamp, timestampInMillis, commuteLabel, commuteStats.decimalValue);
                int i3 = tempIndex + 65;
                stateIndex = i3 % 128;
                if (i3 % 2 != 0) {
                    int unused = 0 / 0;
                    return x;
                }
                return x;
            }
            case INTEGER:
                return insertInteger(database, key, timestamp, timestampInMillis, commuteLabel, commuteStats.integerValue);
            // Any data type other than STRING, DECIMAL or INTEGER throws an IllegalStateException.
            default:
                throw new IllegalStateException(decode((byte) -42, 2054195838, (short) 0, -42, -207259582).intern());
        }
    }

    private static boolean insertString(SQLiteDatabase database, String statsKey, long timestamp, long timestampInMillis, String label, String stringValue) {
        // Only the string slot of the record is filled. A result of -1 from insertStats is treated
        // as failure.
        if (StatsDatabase.insertStats(database, new StatsRecord(statsKey, timestamp, timestampInMillis, label, stringValue, null, null, DataType.STRING)) != -1L) {
            int i = tempIndex;
            int i1 = i + 57;
            stateIndex = i1 % 128;
            int i2 = i + 75;
            stateIndex = i2 % 128;
            return true;
        }
        return false;
    }

    private static boolean insertDecimal(SQLiteDatabase database, String statsKey, long timestamp, long timestampInMillis, String label, double decimalValue) {
        // The value is boxed into the decimal slot, with the string and integer slots left null.
        if (StatsDatabase.insertStats(database, new StatsRecord(statsKey, timestamp, timestampInMillis, label, null, Double.valueOf(decimalValue), null, DataType.DECIMAL)) == -1L) {
            int i = stateIndex + 59;
            tempIndex = i % 128;
            return false;
        }
        int i2 = stateIndex + 79;
        tempIndex = i2 % 128;
        return true;
    }

    private static boolean insertInteger(SQLiteDatabase database, String statsKey, long timestamp, long timestampInMillis, String label, long integerValue) {
        boolean z = false;
        // The value is boxed into the integer slot. z starts false, so a -1 insert result reports
        // failure.
        if (StatsDatabase.insertStats(database, new StatsRecord(statsKey, timestamp, timestampInMillis, label, null, null, Long.valueOf(integerValue), DataType.INTEGER)) != -1L) {
            int i = tempIndex + 117;
            stateIndex = i % 128;
            if (i % 2 == 0) {
                z = true;
            }
        }
        return z;
    }

    private static boolean isKnownType(String statsKey) {
        // Compares the key against every Stats.Type value without regard to case and returns on
        // the first match. If nothing matches, the result is false.
        for (Stats.Type type : Stats.Type.values()) {
            int i = tempIndex + 123;
            stateIndex = i % 128;
            if (i % 2 == 0) {
                if (!type.getValue().equalsIgnoreCase(statsKey)) {
                    continue;
                }
                int i2 = tempIndex + 25;
                stateIndex = i2 % 128;
                return true;
            }
            type.getValue().equalsIgnoreCase(statsKey);
            ((StatsStore2) null).superHashCode();
            throw null;
        }
        return false;
    }

    // Decodes an obfuscated string constant from the key tables.
    private static String decode(byte key, int index, short shift, int lengthDelta, int charSeed) {
        StringBuilder builder = new StringBuilder();
        int base = lengthBase;
        int length = lengthDelta + base;
        boolean lengthFromTable;
        if (length == -1) {
            int i = stateIndex + 67;
            tempIndex = i % 128;
            lengthFromTable = i % 2 != 0;
        } else {
            lengthFromTable = false;
        }
        if (lengthFromTable) {
            byte[] bytes = keyBytes;
            if (bytes != null) {
                length = (byte) (bytes[keyOffset + index] + base);
                int i = stateIndex + 13;
                tempIndex = i % 128;
            } else {
                length = (short) (keyShorts[keyOffset + index] + base);
            }
        }
        if (length > 0) {
            // The read position starts at the far end of the entry run and moves backwards by one
            // per char.
            int pos = index + length - 2 + keyOffset + (lengthFromTable ? 1 : 0);
            char c = (char) (charSeed + charBase);
            builder.append(c);
            for (int n = 1; n < length; n++) {
                int i = stateIndex + 97;
                int next = i % 128;
                tempIndex = next;
                byte[] bytes = keyBytes;
                if (bytes != null) {
                    // Each char is the previous char plus the table entry adjusted by shift and
                    // XORed with key, so every output char depends on all earlier ones.
                    c += (byte) (bytes[pos] + shift) ^ key;
                    next += 39;
                    stateIndex = next % 128;
                    pos--;
                } else {
                    c += (short) (keyShorts[pos] + shift) ^ key;
                    pos--;
                }
                builder.append(c);
            }
        }
        // A non-positive length yields an empty string.
        return builder.toString();
    }

    /**
     * Sets the tables that decode reads. The static block calls it first, before the logger or any
     * decoded message is created.
     */
    static void initStatics() {
        charBase = 207259649;
        keyBytes = new byte[]{};
        keyOffset = -2054195660;
        lengthBase = 41;
    }

    /**
     * Returns the identity hash from Object, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }

    static {
        // Must run before anything that calls decode, because decode reads these statics.
        initStatics();
        LOGGER = JedAILogger.getLogger(StatsStore2.class);
        int i = tempIndex + 9;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            int unused = 82 / 0;
        }
    }

    /**
     * Declared after the static block, but initStatics assigns them while that block runs. Java
     * permits assignment through a method regardless of declaration order.
     */
    private static int lengthBase;
    private static int keyOffset;
    private static byte[] keyBytes;
    private static short[] keyShorts;
    private static int charBase;
}
