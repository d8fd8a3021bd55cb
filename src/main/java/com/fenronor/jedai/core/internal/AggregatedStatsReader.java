package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.metrics.aggregation.AggregationMetric;

import java.util.Collections;
import java.util.List;

/**
 * Utility that rebuilds a Stats object from its aggregated DB representation.
 */
public final class AggregatedStatsReader {
	static {
		initDecoder();
	}

	private static final JedAILogger log = JedAILogger.getLogger(AggregatedStatsReader.class);

	/**
	 * Read and reconstruct a stats object from the aggregation DB.
	 *
	 * @param db The database to read from.
	 * @param statsType The type of stats to use for the query.
	 * @param timestamp The day for the query.
	 * @param isMeasured Selects the query variant.
	 * @return A single-element list with the stats, or null if no row was found.
	 */
	public static List<NamedStat> queryAggregatedStats(SQLiteDatabase db,
	                                                   Stats.Type statsType,
	                                                   long timestamp,
	                                                   boolean isMeasured) {
		boolean isSequence = StatTypeMappings.getAggregationMetric(statsType).mAggregationGroup.isSequence();
		String tag =  (isMeasured
							   ? decode('\uaa4d', 0, 3)
							   : decode('\uaf47', 3, 3)).intern();
		AggregationMetric metric = StatTypeMappings.getAggregationMetric(statsType);
		String tableName = metric.mAggregationGroup.mAggregationType.mTableName;
		DataType dataType = metric.mDataType;
		String metricName = metric.mValue;
		StringBuilder query = new StringBuilder(decode('\ufd7c', 6, 7).intern())
										  .append(tag)
										  .append(decode('\0', 13, 2).intern())
										  .append(dataType.getValue())
										  .append(decode('\0', 15, 5).intern())
										  .append(decode('\0', 20, 5).intern())
										  .append(decode('\0', 25, 8).intern())
										  .append(dataType.getValue())
										  .append(decode('\u1840', 33, 7).intern())
										  .append(tableName)
										  .append(decode('\0', 40, 38).intern())
										  .append(isSequence ? decode('\0', 78, 15).intern() : decode('\ub96a', 93, 15).intern());
		Cursor cursor = db.rawQuery(query.toString(), new String[]{String.valueOf(TimeUtils.toDateInt(timestamp)), metricName});
		try {
			if ((cursor == null) || (!cursor.moveToFirst())) {
				log.warning(decode('\u1222', 108, 25).intern() + tag + decode('\0', 133, 85).intern(),
						   dataType.getValue(),
						   metricName,
						   tableName,
						   timestamp);
				return null;
			} else {
				if (cursor.moveToFirst()) {
					StatValue statValue = new StatValue(statsType);
					if (cursor.getInt(1) != 0) {
						statValue.readFrom(cursor);
					} else {
						log.fine(decode('\u3aba', 252, 105).intern(),
								  dataType.getValue(),
								  metricName,
								  tableName,
								  timestamp);
					}
					return Collections.singletonList(new NamedStat(null, statValue));
				}
				log.fine(decode('\0', 218, 34).intern() + tag + decode('\0', 133, 85).intern(),
						  dataType.getValue(),
						  metricName,
						  tableName,
						  timestamp);
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Decodes an obfuscated string from the encoded character table.
	 */
	private static String decode(char key, int offset, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * xorKey ^ key);
		}
		return new String(chars);
	}

	static void initDecoder() {
		xorKey = -8567207119430394549L;
		encodedChars = "".toCharArray();

	}

	private static long xorKey;
	private static char[] encodedChars;


}
