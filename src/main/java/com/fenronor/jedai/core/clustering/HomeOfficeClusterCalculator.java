package com.fenronor.jedai.core.clustering;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.fenronor.jedai.core.common.JedAIWeekData;
import com.fenronor.jedai.core.internal.IntMath;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class HomeOfficeClusterCalculator {

	public static final String HOME = "Home";
	public static final String WORK = "Work";

	private static final String ClusterContract_COLUMN_NAME_LATITUDE = "Latitude";
	private static final String ClusterContract_COLUMN_NAME_LONGITUDE = "Longitude";
	private static final String ClusterContract_TABLE_NAME = "Cluster";
	private static final String ClusterContract__ID = "";
	private static final String ClusteredVisitsContract_COLUMN_NAME_CLUSTER_ID = "ClusterId";
	private static final String ClusteredVisitsContract_COLUMN_NAME_VISIT_ID = "VisitId";
	private static final String ClusteredVisitsContract_TABLE_NAME = "ClusteredVisits";
	private static final String VisitInternalContract_COLUMN_NETWORK_COUNTRY = "NetCountry";
	private static final String VisitInternalContract_TABLE_NAME = "Visit";
	private static final String VisitInternalContract__ID = "";
	private static final String VisitedPoiContract_COLUMN_NAME_TYPE = "type";
	private static final String VisitedPoiContract_TABLE_NAME = "VisitedPois";
	private static final String VisitedPoiContract__ID = "";

	private static final String WORK_LOCATION_REQUEST = " WITH workVisit AS (    SELECT cv.ClusterId, NetCountry, EnterTimestampLocal, ExitTimestampLocal,       CAST(STRFTIME('%s', DATETIME((EnterTimestampLocal) / 1000, 'unixepoch', 'start of day', '+6 hours')) * 1000 AS INTEGER) AS workStart,      CAST(STRFTIME('%s', DATETIME((ExitTimestampLocal) / 1000, 'unixepoch', 'start of day', '+15 hours')) * 1000 AS INTEGER) AS workEnd,      date(EnterTimestampLocal / 1000, 'unixepoch') AS dayStart,      date(ExitTimestampLocal / 1000, 'unixepoch') AS dayEnd    FROM Visit v       INNER JOIN ClusteredVisits cv         ON cv.VisitId=v._id    WHERE (dayStart = dayEnd)           AND cv.ClusterId<> ?           AND EnterTimestampLocal >= workStart           AND EnterTimestampLocal <= workEnd           AND CAST(STRFTIME('%w', EnterTimestampLocal / 1000, 'unixepoch') AS INT) >= ?           AND CAST(STRFTIME('%w', EnterTimestampLocal / 1000, 'unixepoch') AS INT) <= ?           AND CAST((STRFTIME('%s', ?, 'unixepoch', 'start of day') - STRFTIME('%s', EnterTimestampLocal / 1000, 'unixepoch')) AS INT) / 86400 <= 40 ),    topWorkLocations AS (      SELECT ClusterId, NetCountry,           SUM(ExitTimestampLocal - EnterTimestampLocal) totalDur,          COUNT (DISTINCT dayStart) AS daysCnt      FROM workVisit v       GROUP BY ClusterId  ),    maxTotalDuration AS (       SELECT max(totalDur) AS maxTotal       FROM topWorkLocations  ) SELECT Latitude,Longitude,ClusterId, NetCountry Country, maxTotal FROM topWorkLocations loc INNER JOIN Cluster c ON c._id=loc.ClusterId   JOIN (SELECT maxTotal FROM maxTotalDuration) WHERE totalDur >= maxTotal / 5 AND maxTotal >= 10*60*60*1000 AND daysCnt > 1 ORDER BY totalDur DESC  LIMIT 3";

	private static final String HOME_LOCATION_REQUEST = "WITH nightVisits AS (   SELECT _id, EnterTimestampLocal, ExitTimestampLocal, NetCountry, SimCountry, PoiId,       CAST(STRFTIME('%s',DATETIME((ExitTimestampLocal)/1000,'unixepoch','start of day', '-1 hours'))*1000 AS INTEGER) AS nightStart,       CAST(STRFTIME('%s',DATETIME((ExitTimestampLocal)/1000,'unixepoch','start of day', '+6 hours'))*1000 AS INTEGER) AS nightEnd    FROM Visit   WHERE         (EnterTimestampLocal <= nightEnd  AND ExitTimestampLocal >= nightStart )       AND CAST((STRFTIME('%s', ?, 'unixepoch', 'start of day') - STRFTIME('%s', ExitTimestampLocal / 1000, 'unixepoch')) AS INT)/ 86400 <= 40), nightsVisitExpand AS (   SELECT _id, NetCountry, SimCountry, PoiId,        CASE            WHEN EnterTimestampLocal < nightStart THEN nightStart            ELSE EnterTimestampLocal       END AS nEnterTimeStamp,       CASE            WHEN ExitTimestampLocal> nightEnd THEN nightEnd            ELSE ExitTimestampLocal       END AS nExitTimeStamp   FROM        nightVisits), topHomeLocation AS (       SELECT            cv.ClusterId,            IFNULL (NetCountry, '') As NetCountry,  SimCountry,           SUM(nExitTimeStamp - nEnterTimeStamp) As totalDuration,           IFNULL (group_concat(DISTINCT type), '') types       FROM            nightsVisitExpand v        INNER JOIN ClusteredVisits cv ON            v._id== cv.VisitId       LEFT JOIN VisitedPois vp ON           v.PoiId == vp._id       WHERE NetCountry <> ''        GROUP BY             cv.ClusterId     ORDER BY        totalDuration DESC     LIMIT 10 ) SELECT Latitude, Longitude, ClusterId, NetCountry AS Country FROM    topHomeLocation loc INNER JOIN Cluster c  ON    c._id = loc.ClusterId WHERE totalDuration >= 35*60*60*1000   OR (totalDuration >= 6*60*60*1000   AND instr(types, 'hotel') = 0   AND instr(types, 'airport') = 0   AND instr(types, 'hospital') = 0   AND Country == SimCountry) ORDER BY    totalDuration DESC LIMIT 1";

	private static final double LIMIT_DISTANCE_KM = 1.0;

	private static long xorKey = 6220888496647771072L;
	private static char[] encodedChars;

	static {
		// Packed character table used by decodeQuery
		char[] chars = new char[3580];
		ByteBuffer.wrap(""
				.getBytes(StandardCharsets.ISO_8859_1)).asCharBuffer().get(chars, 0, 3580);
		encodedChars = chars;
	}

	public static class ClusterData {
		private static final String COLUMN_CLUSTER_ID = "ClusterId";
		private static final String COLUMN_COUNTRY = "Country";
		private static final String COLUMN_LATITUDE = "Latitude";
		private static final String COLUMN_LONGITUDE = "Longitude";
		private static char[] alphabet = {};
		private static char gridSize = '\u0004';
		public final long clusterId;
		public final double latitude;
		public final double longitude;
		public final String country;

		ClusterData(Cursor cursor) {
			clusterId = cursor.getLong(cursor.getColumnIndex(decodeColumnName(9, "", (byte) 54).intern()));
			latitude = cursor.getDouble(cursor.getColumnIndex(decodeColumnName(8, "", (byte) 91).intern()));
			longitude = cursor.getDouble(cursor.getColumnIndex(decodeColumnName(9, "", (byte) 111).intern()));
			country = cursor.getString(cursor.getColumnIndex(decodeColumnName(7, "", (byte) 16).intern()));
		}

		// Decodes a column name by substituting character pairs through the alphabet grid
		private static String decodeColumnName(int length, String encoded, byte offset) {
			char[] source = encoded != null ? encoded.toCharArray() : null;
			char[] table = alphabet;
			char size = gridSize;
			char[] result = new char[length];
			if (length % 2 != 0) {
				length--;
				result[length] = (char) (source[length] - offset);
			}
			if (length > 1) {
				for (int i = 0; i < length; i += 2) {
					char first = source[i];
					char second = source[i + 1];
					if (first == second) {
						result[i] = (char) (first - offset);
						result[i + 1] = (char) (second - offset);
						continue;
					}
					int firstRow = IntMath.divide(first, size);
					int firstColumn = IntMath.remainder(first, size);
					int secondRow = IntMath.divide(second, size);
					int secondColumn = IntMath.remainder(second, size);
					if (firstColumn == secondColumn) {
						int shiftedFirstRow = IntMath.previousIndex(firstRow, size);
						int shiftedSecondRow = IntMath.previousIndex(secondRow, size);
						result[i] = table[IntMath.linearIndex(shiftedFirstRow, firstColumn, size)];
						result[i + 1] = table[IntMath.linearIndex(shiftedSecondRow, secondColumn, size)];
					} else if (firstRow == secondRow) {
						int shiftedFirstColumn = IntMath.previousIndex(firstColumn, size);
						int shiftedSecondColumn = IntMath.previousIndex(secondColumn, size);
						result[i] = table[IntMath.linearIndex(firstRow, shiftedFirstColumn, size)];
						result[i + 1] = table[IntMath.linearIndex(secondRow, shiftedSecondColumn, size)];
					} else {
						result[i] = table[IntMath.linearIndex(firstRow, secondColumn, size)];
						result[i + 1] = table[IntMath.linearIndex(secondRow, firstColumn, size)];
					}
				}
			}
			return new String(result);
		}

	}

	public Location getHomeLocation(SQLiteDatabase db, long timeStamp) {
		ClusterData homeClusterData = getHomeClusterData(db, timeStamp);
		if (homeClusterData != null) {
			Location homeLocation = new Location("");
			homeLocation.setLatitude(homeClusterData.latitude);
			homeLocation.setLongitude(homeClusterData.longitude);
			return homeLocation;
		}
		return null;
	}

	public List<Location> getWorkLocations(SQLiteDatabase db, long timeStamp) {
		List<Location> workLocations = new ArrayList<>();

		if (db == null) {
			return workLocations;
		}
		ClusterData clusterData = getHomeClusterData(db, timeStamp);

		if (clusterData == null) {
			return workLocations;
		}
		JedAIWeekData jedAIWeekData = JedAIWeekData.getInstance();
		List<ClusterData> officeClusters = getOfficeClusters(db, clusterData.clusterId, jedAIWeekData.getSQLiteWorkweekBegin(), jedAIWeekData.getSQLiteWorkweekEnd(), timeStamp);

		for (ClusterData cluster : officeClusters) {
			Location workLocation = new Location("");
			workLocation.setLatitude(cluster.latitude);
			workLocation.setLongitude(cluster.longitude);
			workLocations.add(workLocation);
		}
		return workLocations;

	}

	public ClusterData getHomeClusterData(SQLiteDatabase db, long timeStamp) {
		if (db == null) {
			return null;
		}
		ClusterData clusterData = null;
		Cursor cursor = db.rawQuery(decodeQuery('\0', 0, 1913).intern(), new String[]{String.valueOf(timeStamp / 1000)});
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				clusterData = new ClusterData(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return clusterData;

	}

	public List<ClusterData> getOfficeClusters(SQLiteDatabase db, long homeClusterId, int beginWorkDay, int endWorkDay, long timeStamp) {
		List<ClusterData> officeClusters = new ArrayList<>();

		if (db == null) {
			return officeClusters;
		}
		Cursor cursor = db.rawQuery(decodeQuery('\u7667', 1913, 1667).intern(), new String[]{String.valueOf(homeClusterId), String.valueOf(beginWorkDay), String.valueOf(endWorkDay), String.valueOf(timeStamp / 1000)});
		try {
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						officeClusters.add(new ClusterData(cursor));
					}
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if (officeClusters.size() > 1) {
			ListIterator<ClusterData> listIterator = officeClusters.listIterator();

			ClusterData firstClusterData = listIterator.next();
			while (listIterator.hasNext()) {
				ClusterData nextClusterData = listIterator.next();
				float[] distanceKm = new float[1];
				Location.distanceBetween(firstClusterData.latitude, firstClusterData.longitude, nextClusterData.latitude, nextClusterData.longitude, distanceKm);

				if (distanceKm[0] / 1000 >= LIMIT_DISTANCE_KM) {
					listIterator.remove();
				}
			}
		}
		return officeClusters;
	}

	public static List<Long> extractAllId(List<ClusterData> clusterDataList) {
		List<Long> idList = new ArrayList<>();
		for (ClusterData clusterData : clusterDataList) {
			idList.add(clusterData.clusterId);
		}
		return idList;
	}

	// Decodes a query string from the packed character table
	private static String decodeQuery(char key, int offset, int length) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * xorKey ^ key);
		}
		return new String(chars);
	}
}
