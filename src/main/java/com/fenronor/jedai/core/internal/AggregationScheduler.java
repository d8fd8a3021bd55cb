/*
 * Keeps per-group metric aggregations up to date through three state callbacks, with a version
 * counter in shared preferences as the only state carried between calls. On connect, each enabled
 * group gets a time range, optionally capped to a maximum number of weeks. Its entries are read
 * through the cluster store's own database, then saved and marked complete inside one transaction
 * on the writable database. On disconnect, PENDING day, week and month rows are inserted for
 * groups whose period keys are missing. On failure, all stored aggregations are cleared and the
 * version is reset to -1, which changes how the next connect caps its ranges.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.fenronor.jedai.core.clustering.HomeOfficeClusterCalculator;
import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationGroup;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;
import com.fenronor.jedai.core.metrics.aggregation.AggregationStatus;
import com.fenronor.jedai.core.metrics.aggregation.AggregationType;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Runs the metric aggregations when the state listener is notified. */
@Singleton
public class AggregationScheduler implements StateListener {

  /**
   * Character table read by decode; filled by initStrings before any encoded constant below is
   * built.
   */
  private static char[] stringTable;
  /**
   * Mixed into every decoded character together with the character index and the per-call key.
   */
  private static long stringKey;

  static {
    // Must run before the PROPERTY_KEY initializer, because static initializers execute in source
    // order and decode needs the table already loaded.
    initStrings();
  }

  /**
   * Preference key under which the aggregation version counter is stored and read back on every
   * callback.
   */
  private static final String PROPERTY_KEY = decode('\uec31', 22, 23).intern();

  private static final JedAILogger logger = JedAILogger.getLogger(AggregationScheduler.class);
  private final SystemTime time;
  private final SharedPreferences preferences;
  private final DatabaseHelper databaseProvider;
  /**
   * Its database, systemTime, clusterCalculator and logger members are read directly by
   * onConnected to collect the entries that get written.
   */
  private final ClusterStore aggregationCalculator;

  @Inject
  public AggregationScheduler(final Context context,
      final PreferencesProvider preferencesProvider,
      final DatabaseHelper databaseProvider,
      final ClusterStore aggregationCalculator,
      final SystemTime time) {

    this.databaseProvider = databaseProvider;
    this.aggregationCalculator = aggregationCalculator;
    // All reads and writes of the version counter go through this single preferences instance.
    this.preferences = preferencesProvider.getPreferences(context, decode('\0', 0, 22).intern());
    this.time = time;
  }

  /**
   * The new version is the stored value plus one: with nothing stored the default 0 gives 1, and
   * after onFailed stored -1 it gives 0.
   */
  @Override
  public final void onConnected() {
    // calculate the aggregate for the time range and appropriate metrics, then save it.
    long aggregationVersionNew =
        preferences.getLong(PROPERTY_KEY , 0) + 1;

    Set<AggregationGroup> enabledGroups = AggregationGroup.getEnabledGroups(aggregationVersionNew);
    logger.info(decode('\u5255', 45, 55).intern(), aggregationVersionNew, TextUtils.join(decode('\0', 100, 1).intern(), enabledGroups));

    // This is false only when the new version is 0, that is the first connect after onFailed; then
    // the week cap below is skipped and the full range is used.
    boolean aggregationVersionChanged = aggregationVersionNew != 0;
    for(AggregationGroup aggregationGroup : enabledGroups) {

      // The writable database is fetched again for each group; when it is null, only that group is
      // skipped and the loop moves on.
      SQLiteDatabase database = databaseProvider.getWritableDatabase();

      if (database == null) {
        logger.error(decode('\u3162', 295, 84).intern(), aggregationGroup.name());
        continue;
      }

      // The range is computed from the scheduler's clock; a null result means there is nothing to
      // aggregate.
      Pair<Long, Long> timeRange = AggregationStore.getTimeRange(database, time.currentTimeMillis(), aggregationGroup);

      if (timeRange == null) {
        // nothing to aggregate for this group
        logger.error(decode('\0', 379, 72).intern(), aggregationGroup.name());
        continue;
      }

      if(aggregationVersionChanged) {
        long calculationTime = timeRange.second - timeRange.first;
        // 604800000 ms is one week, and integer division truncates, so 4.9 weeks counts as 4. With
        // mMaxCalculationTimeInWeeks = 4 and a 10-week range, 10 > 4, so the end becomes first + 4
        // weeks.
        int calculationWeeks = (int) (calculationTime / 604800000L);
        if(calculationWeeks > aggregationGroup.mMaxCalculationTimeInWeeks) {
          long timeRangeEnd = timeRange.first + (aggregationGroup.mMaxCalculationTimeInWeeks * 604800000L);
          timeRange = new Pair<>(timeRange.first, timeRangeEnd);
        }
      }

      logger.fine(decode('\ubfd0', 451, 63).intern(), aggregationGroup, timeRange.first, timeRange.second);

      List<AggregationKey> entries;
      // Entries come from the cluster store's database, not the writable one. When that database
      // is null, entries stay null and the group ends in the failure log at the bottom of the
      // loop.
      if (aggregationCalculator.database == null) {
        ClusterStore.logger.warning(ClusterStore.decodeName("").intern(), aggregationGroup.mValue);
        entries = null;
      } else {
        // A second range is computed with the cluster store's clock. Entries are read over this
        // range, while the status updates below use timeRange.
        Pair<Long, Long> calculationRange = AggregationStore.getTimeRange(aggregationCalculator.database,
            aggregationCalculator.systemTime.currentTimeMillis(), aggregationGroup);
        if (calculationRange != null) {
          // Each group has its own reader. The default branch throws out of onConnected, which
          // also skips the remaining groups and the version write at the end.
          switch (aggregationGroup) {
            case VISITS:
              entries = AggregationRowReader.queryAggregatedMetrics(aggregationCalculator.database, calculationRange);
              break;
            case ACTIVITIES:
              entries = WeekMetricsReader.getMetrics(aggregationCalculator.database, calculationRange);
              break;
            case HOME_OFFICE: {
              // The home cluster is looked up first, and office clusters are only searched inside
              // the workweek bounds relative to it. A missing home or office cluster is passed on
              // as id 0.
              HomeOfficeClusterCalculator.ClusterData homeClusterData = aggregationCalculator.clusterCalculator
                  .getHomeClusterData(aggregationCalculator.database, aggregationCalculator.systemTime.currentTimeMillis());
              List<HomeOfficeClusterCalculator.ClusterData> officeClusters;
              if (homeClusterData == null) {
                officeClusters = null;
              } else {
                officeClusters = aggregationCalculator.clusterCalculator.getOfficeClusters(aggregationCalculator.database,
                    homeClusterData.clusterId,
                    JedAIWeekData.getInstance().getSQLiteWorkweekBegin(),
                    JedAIWeekData.getInstance().getSQLiteWorkweekEnd(),
                    aggregationCalculator.systemTime.currentTimeMillis());
              }
              long homeClusterId = homeClusterData != null ? homeClusterData.clusterId : 0L;
              // Only the first office cluster in the returned list is used.
              long officeClusterId = officeClusters != null && !officeClusters.isEmpty() ? officeClusters.get(0).clusterId : 0L;
              entries = AggregationRowReader2.queryAggregations(aggregationCalculator.database, calculationRange, homeClusterId, officeClusterId);
              break;
            }
            case TRIPS:
              entries = AggregateQueryHelper.queryAggregates(aggregationCalculator.database, calculationRange);
              break;
            case PARKING:
              entries = AggregationReader.loadAggregations(aggregationCalculator.database, calculationRange);
              break;
            case PLACES:
              entries = AggregationMetricQuery.queryAggregationMetrics(aggregationCalculator.database, calculationRange);
              break;
            case APP_USAGE:
              entries = DatabaseRecordLoader.loadRecords(aggregationCalculator.database, calculationRange);
              break;
            case DEVICE_STATE:
              entries = MetricRecordQuery.queryMetrics(aggregationCalculator.database, calculationRange);
              break;
            case COUNTRY: {
              HomeOfficeClusterCalculator.ClusterData homeClusterData = aggregationCalculator.clusterCalculator
                  .getHomeClusterData(aggregationCalculator.database, aggregationCalculator.systemTime.currentTimeMillis());
              // The country comes from the home cluster; it is null when no home cluster exists.
              String country = homeClusterData != null ? homeClusterData.country : null;
              entries = AggregationRowReader3.queryRows(aggregationCalculator.database, calculationRange, country);
              break;
            }
            default:
              throw new IllegalStateException(ClusterStore.decodeName("").intern() + aggregationGroup);
          }
        } else {
          ClusterStore.logger.error(ClusterStore.decodeName("").intern(), aggregationGroup.name());
          entries = null;
        }
      }

      // The status update, every entry save and the range transition all share this transaction.
      // Nothing is kept unless setTransactionSuccessful is reached.
      database.beginTransaction();
      try {
        // The checks short-circuit in order: entries must be present, then the group status and
        // every entry must save, then the range transition must succeed. Only after that does the
        // final transition to COMPLETE run.
        if (entries != null && canWriteResults(database, timeRange, aggregationGroup, entries) && isRangeStale(database, timeRange, aggregationGroup)) {
          if (!updateStatus(database, timeRange, aggregationGroup)) {
            logger.error(decode('\u8194', 514, 46).intern(), aggregationGroup.name());
          } else {
            database.setTransactionSuccessful();
          }
        } else {
          // The same message is logged here as for a failed COMPLETE transition. In both cases
          // endTransaction rolls back any entries already saved.
          logger.error(decode('\u8194', 514, 46).intern(), aggregationGroup.name());
        }
      } finally {
        database.endTransaction();
      }
    }

    // update selected version
    SharedPreferences.Editor editor = preferences.edit();
    // The version is written even when some groups failed or were skipped.
    editor.putLong(PROPERTY_KEY , aggregationVersionNew);
    editor.apply();
  }

  /**
   * The group status is updated before any entry is saved, and a false status result means no
   * entry is saved at all.
   */
  private static boolean canWriteResults(SQLiteDatabase database, Pair<Long, Long> timeRange, AggregationGroup aggregationGroup, List<AggregationKey> entries) {
    return AggregationStore.updateGroupStatus(database, timeRange, aggregationGroup)
        && allItemsValid(database, entries);
  }

  /**
   * An empty list yields true. The loop stops at the first entry that fails to save, leaving the
   * rest unsaved.
   */
  private static boolean allItemsValid(SQLiteDatabase database, List<AggregationKey> entries) {
    for (AggregationKey metric : entries) {
      if (!AggregationStore.saveEntry(database, metric)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Groups without a time range pass straight through as true. Otherwise PENDING rows are moved to
   * FAILED over the range built below, and that transition's result decides whether the caller
   * goes on.
   */
  private boolean isRangeStale(SQLiteDatabase database, Pair<Long, Long> timeRange, AggregationGroup aggregationGroup) {
    if(aggregationGroup.hasTimeRange()) {
      Pair<Long, Long> entireRange;

      // get the range for the aggregation
      long currentTime = time.currentTimeMillis();
      long startOfDay = TimeUtils.getStartOfDay(currentTime);
      switch (aggregationGroup.mAggregationType) {
        case DAY:
          // 86400000 ms is one day, so the day range covers today from its start.
          entireRange = new Pair<>(startOfDay, startOfDay + 86400000L);
          break;
        case WEEK:
          long weekStart = TimeUtils.getWeekStart(currentTime);
          entireRange = new Pair<>(weekStart, weekStart + 604800000L);
          break;
        case MONTH:
          // The true flag gives this month's start and the false flag gives the next month's
          // start, so the range spans the current month.
          long startOfMonth = TimeUtils.getMonthStartOrNext(startOfDay, true);
          long endOfMonth = TimeUtils.getMonthStartOrNext(startOfDay, false);
          entireRange = new Pair<>(startOfMonth, endOfMonth);
          break;
        default:
          throw new IllegalStateException(AggregationType.decode('\u0d43', 60, 64).intern());
      }

      // take the later start and the later end of both ranges
      long start = (timeRange.first <= entireRange.first) ? entireRange.first : timeRange.first;
      // Each bound takes the larger value: timeRange (100, 500) with entireRange (200, 800) gives
      // (200, 800).
      long end = (timeRange.second <= entireRange.second) ? entireRange.second : timeRange.second;

      return AggregationStore.transitionGroupStatus(database, new Pair<>(start, end), aggregationGroup,
              AggregationStatus.PENDING, AggregationStatus.FAILED);
    }
    return true;
  }

  /**
   * Moves the group's PENDING rows in timeRange to COMPLETE; a false result makes onConnected roll
   * back its transaction.
   */
  private static boolean updateStatus(SQLiteDatabase database, Pair<Long, Long> timeRange, AggregationGroup aggregationGroup) {
    return AggregationStore.transitionGroupStatus(database, timeRange, aggregationGroup,
            AggregationStatus.PENDING, AggregationStatus.COMPLETE);
  }

  @Override
  public final void onDisconnected() {
    SQLiteDatabase database = databaseProvider.getWritableDatabase();

    logger.info(decode('\0', 101, 40).intern());

    if (database == null) {
      logger.error(decode('\u7b54', 141, 63).intern());
      return;
    }

    final RecordKey latestRecordId = DbUtils.queryLast(database);
    // The record's size field is used as the latest record time, and it falls back to 0 when no
    // record exists.
    long latestRecordTime = (latestRecordId != null) ? latestRecordId.size : 0;

    // One day past the last aggregation is compared with the latest record time, and the later one
    // wins. The zero check below trips only when that larger value is exactly 0.
    long latestAggregationTime = AggregationStore.getLastTimestamp(database) + 86400000L;
    latestRecordTime = Math.max(latestRecordTime, latestAggregationTime);

    if (latestRecordTime == 0) {
      logger.error(decode('\u0861', 204, 61).intern());
      return;
    }

    // get the first month to aggregate
    long startMonth = TimeUtils.getMonthStartOrNext(latestRecordTime, true);

    // get the last month to aggregate (this month)
    long endMonth = TimeUtils.getMonthStartOrNext(time.currentTimeMillis(), false);

    // Each type runs on its own, and each group inside it commits or rolls back in its own
    // transaction, so a failing WEEK group does not undo the DAY rows.
    aggregateType(database, AggregationType.DAY, startMonth, endMonth);
    aggregateType(database, AggregationType.WEEK, startMonth, endMonth);
    aggregateType(database, AggregationType.MONTH, startMonth, endMonth);
  }

  @Override
  public final void onFailed() {
    SQLiteDatabase database = databaseProvider.getWritableDatabase();

    // A failed clear is only logged; the version is reset below either way.
    boolean status = AggregationStore.clearAll(database);

    if(!status) {
      logger.error(decode('\0', 265, 30).intern());
    }

    // reset the stored version
    SharedPreferences.Editor editor = preferences.edit();
    // Storing -1 makes the next onConnected compute version 0, which turns off the week cap for
    // that run.
    editor.putLong(PROPERTY_KEY, -1);
    editor.apply();
  }

  // >>> calculate aggregate on Disconnect >>>
  private static void aggregateType(SQLiteDatabase database, AggregationType aggregationType, long startMonth, long endMonth) {
    logger.fine(decode('\0', 560, 64).intern(),
            aggregationType, startMonth, endMonth);

    // Groups come back in enum declaration order. A null key set is treated as empty, so every
    // group in the type is scheduled.
    List<AggregationGroup> groups = getGroupsForType(aggregationType);
    Set<String> entries = AggregationStore.queryKeys(database, aggregationType);
    if (entries == null) {
      entries = Collections.emptySet();
    }

    // Period keys join the group value with the calendar period, so value 3 and period 5 give
    // "35".
    int startPeriod = TimeUtils.getCalendarField(startMonth);
    int endPeriod = TimeUtils.getCalendarField(endMonth);

    for (AggregationGroup group : groups) {
      for(int calendarPeriod = startPeriod; calendarPeriod <= endPeriod; ++calendarPeriod) {
        String key = String.valueOf(group.mValue) + calendarPeriod;
        // At the first missing key the whole start-to-end range is scheduled once, and break moves
        // on to the next group.
        if (!entries.contains(key)) {
          try {
            aggregateGroup(database, group, startMonth, endMonth);
          } catch (final IllegalStateException e) {
            // An insert failure is logged and the next group still runs; the failing group's rows
            // were already rolled back.
            logger.error(e, e.getMessage());
          }
          break;
        }
      }
    }
  }

  /**
   * Inserts one PENDING row per metric of the group for each day, week or month step from start to
   * end, all in one transaction.
   */
  private static void aggregateGroup(SQLiteDatabase database, AggregationGroup aggregationGroup, long startMonth, long endMonth)
      throws IllegalStateException {

    // week aggregations begin at the next week start
    if (AggregationType.WEEK.equals(aggregationGroup.mAggregationType)) {
      // Week steps begin at the first week start after the month start, so the first week may
      // start inside the month.
      startMonth = TimeUtils.getNextWeekStart(startMonth);
    }

    database.beginTransaction();
    try {
      long time = startMonth;
      // For DAY, a 30-day span runs 30 iterations, and each iteration inserts one row per metric.
      // For MONTH, each step ends at the next month start.
      while (time < endMonth) {

        long nextTime;
        switch (aggregationGroup.mAggregationType) {
          case DAY:
            nextTime = time + 86400000L;
            break;
          case WEEK:
            nextTime = time + 604800000L;
            break;
          case MONTH:
            nextTime = TimeUtils.getNextMonth(time);
            break;
          default:
            throw new IllegalStateException(AggregationType.decode('\0', 0, 60).intern());
        }

        for (AggregationMetric metric : getMetricsForGroup(aggregationGroup)) {
          AggregationStatus status = AggregationStatus.PENDING;

          AggregationRecord record;
          // The record class is chosen by the metric's own group type, which matches the group
          // here because metrics are filtered by group.
          switch (metric.mAggregationGroup.mAggregationType) {
            case DAY:
              record = new AggregationByDate(metric, metric.mAggregationGroup, status, time, nextTime);
              break;
            case WEEK:
              record = new AggregationRecord2(metric, metric.mAggregationGroup, status, time, nextTime);
              break;
            case MONTH:
              record = new AggregationMonth(metric, metric.mAggregationGroup, status, time, nextTime);
              break;
            default:
              throw new IllegalStateException(AggregationMetric.decode('\u607d', 0, 64).intern());
          }

          long id = AggregationStore.insert(database, aggregationGroup.mAggregationType, record);
          // A result of -1 is treated as a failed insert; throwing skips setTransactionSuccessful,
          // so every row of this group is rolled back.
          if (id == -1) {
            throw new IllegalStateException(String.format(Locale.ENGLISH,
                decode('\u9048', 624, 84).intern(),
                metric.name(), aggregationGroup.name(), time, nextTime));
          }
        }

        time = nextTime;
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Scans every group, so the result may be empty when no group has the given type.
   */
  private static List<AggregationGroup> getGroupsForType(AggregationType aggregationType) {
    List<AggregationGroup> groups = new ArrayList<>();

    AggregationGroup[] values = AggregationGroup.values();
    for (AggregationGroup group : values) {
      if(group.mAggregationType.equals(aggregationType)) groups.add(group);
    }

    return groups;
  }

  /**
   * Scans every metric, so a group with no metrics inserts nothing in aggregateGroup.
   */
  private static List<AggregationMetric> getMetricsForGroup(AggregationGroup group) {
    List<AggregationMetric> metrics = new ArrayList<>();

    AggregationMetric[] values = AggregationMetric.values();
    for(AggregationMetric metric : values) {
      if(metric.mAggregationGroup.equals(group)) metrics.add(metric);
    }
    return metrics;
  }

  // Decodes a string from the encoded string table.
  private static String decode(char key, int offset, int length) {
    // Reads length characters starting at offset; offset + length must not exceed the table size
    // of 708.
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      // Each character is XORed with its index times stringKey and with the call's key.
      chars[i] = (char) (stringTable[offset + i] ^ i * stringKey ^ key);
    }
    return new String(chars);
  }

  static void initStrings() {
    try {
      stringKey = 72327852578583792L;
      char[] chars = new char[708];
      // The bytes are read as 2-byte characters in ByteBuffer's default big-endian order, and
      // exactly 708 characters are copied into the table.
      ByteBuffer.wrap(""
          .getBytes("")).asCharBuffer().get(chars, 0, 708);
      stringTable = chars;
    } catch (UnsupportedEncodingException e) {
      // The checked encoding exception leaves the static initializer unchecked, so the class fails
      // to load.
      throw sneakyThrow(e);
    }
  }

  // Rethrows the given throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
