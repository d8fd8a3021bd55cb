package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.util.ArrayList;
import java.util.List;

public final class MetricQueries {
    private static long seed;
    private static char[] charTable;
    private static final JedAILogger logger;

    public static List<NamedStat> queryEntries(SQLiteDatabase database, Stats.Type type, long value, boolean primary) {
        boolean grouped = StatTypeMappings.getAggregationMetric(type).mAggregationGroup.isGrouped();
        String variant = (primary ? MetricQueries.decodeString('\u0000', 0, 3) : MetricQueries.decodeString('\u9f29', 3, 3)).intern();
        AggregationMetric metric = StatTypeMappings.getAggregationMetric(type);
        DataType dataType = metric.mDataType;
        String metricValue = metric.mValue;
        Cursor cursor = database.rawQuery(new StringBuilder().append(MetricQueries.decodeString('\u0000', 6, 7).intern()).append(variant).append(MetricQueries.decodeString('\u8d7c', 13, 2).intern()).append(dataType.getValue()).append(MetricQueries.decodeString('\u0000', 15, 5).intern()).append(MetricQueries.decodeString('\ua3d9', 20, 5).intern()).append(MetricQueries.decodeString('\u0000', 25, 8).intern()).append(dataType.getValue()).append(MetricQueries.decodeString('\u0000', 33, 71).intern()).append((!grouped ? MetricQueries.decodeString('\uc9ae', 120, 16).intern() : MetricQueries.decodeString('\u7db4', 104, 16).intern())).append(MetricQueries.decodeString('\u0000', 136, 16).intern()).toString(), new String[]{String.valueOf(TimeUtils.toDateInt(value)), metricValue});
        List<NamedStat> entries;
        try {
            if (cursor == null) {
                MetricQueries.logger.warning(new StringBuilder().append(MetricQueries.decodeString('\u1395', 152, 25).intern()).append(variant).append(MetricQueries.decodeString('\u0000', 177, 85).intern()).toString(), dataType.getValue(), metricValue, MetricQueries.decodeString('\u2603', 262, 16).intern(), Long.valueOf(value));
                return null;
            }

            if (cursor.getCount() == 0) {
                MetricQueries.logger.fine(new StringBuilder().append(MetricQueries.decodeString('\0', 278, 34).intern()).append(variant).append(MetricQueries.decodeString('\0', 177, 85).intern()).toString(), dataType.getValue(), metricValue, MetricQueries.decodeString('\u2603', 262, 16).intern(), Long.valueOf(value));
                entries = null;
            } else {
                entries = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String label = TimeUtils.getLabelForIndex(cursor.getInt(cursor.getColumnIndex(MetricQueries.decodeString('\u1514', 312, 7).intern())));
                    StatValue stat = new StatValue(type);
                    if (cursor.getInt(1) == 0) {
                        MetricQueries.logger.fine(MetricQueries.decodeString('\u0000', 319, 105).intern(), dataType.getValue(), metricValue, MetricQueries.decodeString('\u2603', 262, 16).intern(), Long.valueOf(value));
                    } else {
                        stat.readFrom(cursor);
                    }

                    entries.add(new NamedStat(label, stat));
                }
            }
        } catch (Throwable error) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
            }
            throw error;
        }

        cursor.close();
        return entries;
    }

    // Decodes a slice of the encoded character table.
    private static String decodeString(char c, int i, int i2) {
        char[] cArr = new char[i2];
        int i3 = 0;
        while (i3 < i2) {
            cArr[i3] = (char) ((((char) (((long) charTable[i + i3]) ^ (seed * ((long) i3)))) ^ c) & 65535);
            i3++;
        }
        return new String(cArr);
    }

    static {
        MetricQueries.initDecoder();
        logger = JedAILogger.getLogger(MetricQueries.class);
    }

    static void initDecoder() {
        MetricQueries.seed = -378711905967553690L;
        MetricQueries.charTable = new char[]{};
    }
}
