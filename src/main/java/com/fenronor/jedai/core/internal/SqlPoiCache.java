package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.remotepoi.cache.PoiCacheEvictionPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SqlPoiCache {
    private static char decodeKey;
    private static char[] decodeTable;
    private static final JedAILogger LOGGER;

    private PoiCacheConfig settings;
    final CacheDatabaseHelper dbHelper;

    static {
        initDecodeTables();
        LOGGER = JedAILogger.getLogger(SqlPoiCache.class);
    }

    public SqlPoiCache(Context context, String dbName, PoiCacheConfig settings) {
        this.settings = settings;
        dbHelper = new CacheDatabaseHelper(context, dbName);
    }

    static List<Poi> toPois(List<String> jsons) {
        List<Poi> pois = new ArrayList<>();
        for (String poi : jsons) {
            pois.add((Poi) SerializationUtils.deserialize(poi));
        }
        return pois;
    }

    public final boolean storePois(List<Poi> pois, Point point2) {
        SQLiteDatabase writableDatabase = dbHelper.openWritable();
        if (null == writableDatabase) {
            LOGGER.warning(decodeString(28, "", (byte) 23).intern());
            return false;
        }
        long timestamp = System.currentTimeMillis();
        long count = SqliteStore.count(writableDatabase);
        boolean isSuccess = writeBatch(writableDatabase, pois, point2, timestamp);
        long count2 = SqliteStore.count(writableDatabase);
        if (isSuccess && count2 > count) {
            isSuccess = SqliteStore.start(writableDatabase);
        }
        if (!isSuccess) {
            LOGGER.warning(decodeString(21, "", (byte) 66).intern());
            SqliteStore.getTable(writableDatabase);
        }
        return isSuccess;
    }

    private boolean writeBatch(SQLiteDatabase db, List<Poi> pois, Point point, long now) {
        boolean success = false;
        db.beginTransaction();
        try {
            success = evictIfStale(db, now);
            if (success) {
                success = insertPoisAtPoint(db, pois, point, now);
            }
            if (success) {
                db.setTransactionSuccessful();
            } else {
                LOGGER.warning(decodeString(29, "", (byte) 27).intern());
            }
        } catch (Exception e) {
            success = false;
            LOGGER.error(e, decodeString(18, "", (byte) 84).intern());
        } finally {
            db.endTransaction();
        }
        return success;
    }

    private static boolean insertPoisAtPoint(SQLiteDatabase db, List<Poi> pois, Point point, long now) {
        String geohash = GeoHashUtil.encode(point.getLatitude(), point.getLongitude(), 8);
        if (SqliteStore.queryLong(db, geohash) > 0L) {
            return true;
        }
        HashMap<String, String> hashToNew = new HashMap<String, String>();
        HashMap<String, String> hashToExisting = new HashMap<String, String>();
        for (Poi poi : pois) {
            String json = SerializationUtils.serialize(poi);
            if (json == null) {
                return false;
            }
            String hash = HashingUtils.hexDigest(json);
            if (hash == null) {
                return false;
            }
            String existingUuid = SqliteStore.queryFirstString(db, hash);
            if (TextUtils.isEmpty(existingUuid)) {
                hashToNew.put(hash, json);
            } else {
                hashToExisting.put(hash, existingUuid);
            }
        }
        String uuid;
        if (hashToExisting.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            if (!SqliteStore.insertRecord(db, new ContentRecord(uuid, now))) {
                return false;
            }
        } else {
            uuid = hashToExisting.values().iterator().next();
        }
        for (Map.Entry<String, String> entry : hashToNew.entrySet()) {
            String hash = entry.getKey();
            String json = entry.getValue();
            if (!SqliteStore.insertPayload(db, new ContentRecord2(hash, uuid, json))) {
                return false;
            }
            if (!SqliteStore.insertValues(db, new ValuesRecord(geohash, uuid, hash))) {
                return false;
            }
        }
        for (Map.Entry<String, String> entry : hashToExisting.entrySet()) {
            String hash = entry.getKey();
            String existingUuid = entry.getValue();
            if (!SqliteStore.insertValues(db, new ValuesRecord(geohash, existingUuid, hash))) {
                return false;
            }
        }
        return true;
    }

    private boolean evictIfStale(SQLiteDatabase db, long now) {
        if (!PoiCacheEvictionPolicy.NONE.equals(this.settings.evictionPolicy)) {
            long rowCount = SqliteStore.count(db);
            if (rowCount > now) {
                return true;
            }
            return evictExpired(db, now);
        }
        return true;
    }

    private boolean evictExpired(SQLiteDatabase db, long now) {
        // one day in milliseconds
        long nextEviction = 86400000L + now;
        boolean success = true;
        Iterator<ContentRecord> it = SqliteStore.queryRecords(db, this.settings.evictionPolicy.mValue, now).iterator();
        while (success && it.hasNext()) {
            success = removeRecord(db, it.next());
        }
        if (success) {
            success = SqliteStore.replaceValue(db, nextEviction);
        }
        return success;
    }

    private boolean removeRecord(SQLiteDatabase db, ContentRecord record) {
        Set<String> values = new HashSet<>();
        collectLinked(db, record.name, values);
        Iterator<String> it = values.iterator();
        while (it.hasNext()) {
            String name = it.next();
            boolean namedDeleted = SqliteStore.deleteRecord(db, name);
            boolean textRowDeleted = SqliteStore.deleteValues(db, name);
            boolean rowDeleted = SqliteStore.deleteRow(db, name);
            if (!namedDeleted || !textRowDeleted || !rowDeleted) {
                return false;
            }
        }
        return true;
    }

    private void collectLinked(SQLiteDatabase db, String uuid, Set<String> accumulator) {
        for (String hash : SqliteStore.queryStrings(db, uuid)) {
            for (ValuesRecord row : SqliteStore.queryValues(db, hash)) {
                String relatedUuid = row.second;
                if (accumulator.add(relatedUuid) && !uuid.equals(relatedUuid)) {
                    collectLinked(db, relatedUuid, accumulator);
                }
            }
        }
    }

    // Decodes character pairs through a keyed character grid; an odd trailing character is only shifted.
    private static String decodeString(int length, String string, byte b6) {
        char[] input = string != null ? string.toCharArray() : null;
        char[] table = decodeTable;
        char key = decodeKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - b6);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = input[i];
                char second = input[i + 1];
                if (first == second) {
                    output[i] = (char) (first - b6);
                    output[i + 1] = (char) (second - b6);
                } else {
                    int firstRow = CharGrid.rowOf(first, key);
                    int firstColumn = CharGrid.columnOf(first, key);
                    int secondRow = CharGrid.rowOf(second, key);
                    int secondColumn = CharGrid.columnOf(second, key);
                    if (firstColumn == secondColumn) {
                        int shiftedFirstRow = CharGrid.shift(firstRow, key);
                        int shiftedSecondRow = CharGrid.shift(secondRow, key);
                        output[i] = table[CharGrid.indexOf(shiftedFirstRow, firstColumn, key)];
                        output[i + 1] = table[CharGrid.indexOf(shiftedSecondRow, secondColumn, key)];
                    } else if (firstRow == secondRow) {
                        int shiftedFirstColumn = CharGrid.shift(firstColumn, key);
                        int shiftedSecondColumn = CharGrid.shift(secondColumn, key);
                        output[i] = table[CharGrid.indexOf(firstRow, shiftedFirstColumn, key)];
                        output[i + 1] = table[CharGrid.indexOf(secondRow, shiftedSecondColumn, key)];
                    } else {
                        output[i] = table[CharGrid.indexOf(firstRow, secondColumn, key)];
                        output[i + 1] = table[CharGrid.indexOf(secondRow, firstColumn, key)];
                    }
                }
            }
        }
        return new String(output);
    }

    static void initDecodeTables() {
        decodeTable = new char[]{};
        decodeKey = '\u0006';
    }
}
