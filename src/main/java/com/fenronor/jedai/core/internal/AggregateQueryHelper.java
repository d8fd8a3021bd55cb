/*
 * Reads rows for a UTC time window from a SQLite database and turns them into AggregationKey
 * objects, one per distinct group. queryAggregates runs the query, files each row as a MetricRow
 * under a key formatted from its group, correlation and rank values, then hands the map to
 * buildAggregates, which joins each group's rows with joinEntries. Query text, column names and
 * separators come from decodeString, which reads the static table that the class's static
 * initializer fills when the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helper class that runs an aggregation query on the provided database.
 *
 * <p>Rows are grouped by the combination of their group key, sub key and rank key.
 */
public final class AggregateQueryHelper {

  private static final JedAILogger logger = JedAILogger.getLogger(AggregateQueryHelper.class);

  /** runs the query for aggregates and handles the raw data creating {@link AggregationKey}s */
  public static List<AggregationKey> queryAggregates(SQLiteDatabase database,
      Pair<Long, Long> startAndEndTimesUtc) {
    // The pair's first and second values are bound, in that order, as string arguments to the
    // query's two placeholders.
    Cursor cursor = database.rawQuery(decodeString('\0', 0, 1410).intern(), new String[]{
        String.valueOf(startAndEndTimesUtc.first), String.valueOf(startAndEndTimesUtc.second)});

    // A null cursor yields an empty list after logging, so callers never receive null.
    if (cursor == null) {
      logger.error(decodeString('\0', 1410, 42).intern());
      return Collections.emptyList();
    }

    // Each list holds every row whose formatted key matches; a list exists only once a row has
    // been added, so no list is ever empty.
    Map<String, List<MetricRow>> aggregates = new HashMap<>();
    try {
      while (cursor.moveToNext()) {
        int groupKey = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1452, 9).intern()));
        int correlationId = cursor
            .getInt(cursor.getColumnIndex(decodeString('\0', 1461, 10).intern()));
        int rank = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1471, 8).intern()));
        int counts = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1479, 12).intern()));
        int flags = cursor.getInt(cursor.getColumnIndex(decodeString('\0', 1491, 11).intern()));
        String serializedSummary = cursor.getString(cursor.getColumnIndex(decodeString('\0', 1502, 7).intern()));
        Long utcTimes = cursor.getLong(cursor.getColumnIndex(decodeString('\0', 1509, 14).intern()));
        // The key is formatted with Locale.ENGLISH so the digits of the three ints do not change
        // with the device locale.
        String correlationKey = String.format(Locale.ENGLISH, decodeString('\u82f5', 1523, 8).intern(),
            groupKey, correlationId, rank);
        List<MetricRow> metricRows = aggregates.get(correlationKey);
        if (metricRows == null) {
          metricRows = new ArrayList<>();
        }

        metricRows.add(new MetricRow(groupKey, correlationId, rank, counts, utcTimes, serializedSummary, flags));

        aggregates.put(correlationKey, metricRows);

      }
      // Grouping finishes before any AggregationKey is built; HashMap iteration means the returned
      // order is unspecified.
      List<AggregationKey> aggs = buildAggregates(aggregates);

      return aggs;
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Builds one AggregationKey per group: the first row supplies the group, sub and rank keys and
   * the count, so counts from later rows in the group are dropped.
   */
  private static List<AggregationKey> buildAggregates(Map<String, List<MetricRow>> aggregates) {

    List<AggregationKey> aggs = new ArrayList<>();

    for (Map.Entry<String, List<MetricRow>> entry : aggregates.entrySet()) {
      List<MetricRow> metricRows = entry.getValue();
      MetricRow sample = metricRows.get(0);

      AggregationKey key =
          new AggregationKey(AggregationMetric.GROUPED_ROWS, sample.groupKey,
              sample.subKey, 0, sample.rankKey,
              sample.countValue, joinEntries(metricRows), null, null);
      aggs.add(key);
    }
    return aggs;
  }

  /**
   * Joins rows in list order as label, separator, flags, separator, timestamp; the delimiter is
   * empty before the first row and set afterwards, so two rows give row1 delimiter row2 with
   * nothing trailing.
   */
  private static String joinEntries(List<MetricRow> entries) {

    StringBuilder summary = new StringBuilder();
    String delim = "";
    for (MetricRow row : entries) {
      summary.append(delim).append(row.label)
          .append(decodeString('\ued8e', 1531, 1).intern()).append(row.flags)
          .append(decodeString('\u3aab', 1532, 1).intern()).append(row.timestamp);
      delim = decodeString('\ubae0', 1533, 1).intern();
    }

    return summary.toString();
  }

  /**
   * Immutable holder for one result row: subKey carries the correlation id and label the
   * serialized summary column.
   */
  static final class MetricRow {
    final int groupKey;
    final int subKey;
    final int rankKey;
    final int countValue;
    final Long timestamp;
    final String label;
    final int flags;

    public MetricRow(int groupKey, int subKey, int rankKey, int countValue,
        Long timestamp, String label, int flags) {
      this.groupKey = groupKey;
      this.subKey = subKey;
      this.rankKey = rankKey;
      this.countValue = countValue;
      this.timestamp = timestamp;
      this.label = label;
      this.flags = flags;
    }
  }

  /**
   * Shared by every decodeString call and set once by the static initializer before any query
   * runs.
   */
  private static char[] decodeTable;
  private static long cipherKey;

  /**
   * Each output char is seed XOR (i times cipherKey) XOR the table entry at offset plus i, cut to
   * its low 16 bits; offset plus length must stay within the table's 1534 entries.
   */
  private static String decodeString(char seed, int offset, int length) {
    char[] result = new char[length];

    for (int i = 0; i < length; i++) {
      result[i] = (char) (seed ^ i * cipherKey ^ decodeTable[i + offset]);
    }

    return new String(result);
  }

  static void initDecodeTable() {
    cipherKey = -9197457275632974640L;
    // The table reads the byte buffer as big-endian chars, two bytes per char.
    char[] temp = new char[1534];
    CharBuffer charBuffer = ByteBuffer.wrap("".getBytes(
        StandardCharsets.ISO_8859_1)).asCharBuffer();

    charBuffer.get(temp, 0, 1534);

    decodeTable = temp;
  }

  static {
    initDecodeTable();
  }
}
