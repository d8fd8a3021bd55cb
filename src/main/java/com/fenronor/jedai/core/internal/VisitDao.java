/*
 * Reads and writes visit rows and their linked POI rows in an SQLite database obtained from the
 * injected DatabaseHelper. Table names, selections and log messages come from decodeString, which
 * reads a character table that initDecodeTable fills in the static initializer. Visit reads query
 * the visit table first and then call loadPoi, which takes the visit's POI key and algorithm type
 * into a second query on the POI table. insertVisit runs upsertPoi and the visit insert inside one
 * transaction, so a failed visit insert also rolls back any POI write. Failures are logged and
 * returned as null, false or -1 rather than thrown.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.contracts.PoiContract;
import com.fenronor.jedai.common.contracts.VisitContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.visit.Visit;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A data access object (DAO) that offers PERSIST, UPDATE, and SELECT operations
 * on {@link Visit} objects. The DAO relies on an injected {@link DatabaseHelper} object
 * that holds the Visit's database instance.
 */
@Singleton
public final class VisitDao {
    /**
     * Shared table that every decodeString call reads from; filled once by initDecodeTable.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by each character's index and mixed into that character during decoding.
     */
    private static long decodeKey;

    // The decode table must be ready before any of the strings below are decoded.
    static {
        initDecodeTable();
    }

    public static final JedAILogger LOGGER = JedAILogger.getLogger(JedAILogger.class);
    /**
     * Decoded once when the class loads; insertVisit and findVisit decode the same slice again on
     * each call.
     */
    private static final String TABLE = decodeString('\0', 32, 5).intern();
    private static final String TABLE_POI = decodeString('\u5a2e', 323, 11).intern();

    public final DatabaseHelper databaseHelper;

    /**
     * Create a new {@link VisitDao} instance with a JedAIDatabaseHelper instance.
     *
     * @param databaseHelper The helper instance to use.
     */
    @Inject
    public VisitDao(DatabaseHelper databaseHelper) {
        this.databaseHelper = databaseHelper;
    }

    /**
     * Uses two queries and returns null if either finds no row. The first reads two columns from
     * the visit row: column 0 as a long POI key and column 1 as the algorithm type. Both are then
     * bound as arguments of the POI table query.
     */
    public static Poi loadPoi(SQLiteDatabase database, long visitId) {
        String visitSelection = decodeString('\0', 231, 5).intern();
        String[] visitSelectionArgs = new String[]{String.valueOf(visitId)};
        String[] poiColumns = new String[]{decodeString('\u3149', 210, 5).intern(), decodeString('\0', 215, 16).intern()};
        long poiId;
        int poiAlgorithmType;
        // try-with-resources closes this cursor before the second query opens its own.
        try (Cursor cursor = database.query(TABLE, poiColumns, visitSelection, visitSelectionArgs, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            poiId = cursor.getLong(0);
            poiAlgorithmType = cursor.getInt(1);
        }
        try (Cursor cursor2 = database.query(decodeString('\u5a2e', 323, 11).intern(), PoiContract.PROJECTION_ALL, decodeString('\u0120', 334, 25).intern(), new String[]{String.valueOf(poiId), String.valueOf(poiAlgorithmType)}, null, null, null)) {
            if (cursor2.moveToFirst()) {
                Poi poi = new Poi();
                // Only the first matching POI row is restored; any further matches are ignored.
                poi.restore(cursor2);
                LOGGER.fine(decodeString('\0', 359, 30).intern(), visitId, poi);
                return poi;
            }
            return null;
        }
    }

    /**
     * Looks the POI up by its POI id and algorithm type. A missing POI is inserted; an existing one
     * keeps its row id, and its row is updated first when {@code restore} is set.
     */
    public static boolean upsertPoi(SQLiteDatabase database, Poi poi, boolean restore) {
        String columnTable = decodeString('\u5a2e', 323, 11).intern();
        // A null POI counts as success with nothing written, so insertVisit can still store a
        // visit that has no POI.
        if (poi == null) {
            return true;
        }
        String whereClause = decodeString('\0', 459, 27).intern();
        String[] whereArgs = new String[]{String.valueOf(poi.getPoiId()), String.valueOf(poi.getAlgorithmType())};
        // Only one column is projected, and its value at index 0 is used as the existing row id.
        try (Cursor cursor = database.query(columnTable, new String[]{decodeString('\ufa9b', 456, 3).intern()}, whereClause, whereArgs, null, null, null)) {
            if (cursor == null) {
                LOGGER.warning(decodeString('\u7c1a', 486, 43).intern());
                return false;
            }
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                long existingPoiId = cursor.getLong(0);
                // The update uses the selection that loadVisit binds to a visit id, here bound to
                // the row id just found.
                if (restore) {
                    String poiWhereClause = decodeString('\0', 231, 5).intern();
                    String[] poiWhereArgs = new String[]{String.valueOf(existingPoiId)};
                    LOGGER.fine(decodeString('\ubd4e', 607, 51).intern(), poi, columnTable);
                    long updated = database.update(columnTable, poi.toContentValues(), poiWhereClause, poiWhereArgs);
                    if (updated <= 0) {
                        LOGGER.warning(decodeString('\0', 658, 45).intern(), Long.valueOf(existingPoiId));
                        return false;
                    }
                }
                // The id is set on both the existing-row and inserted-row paths, so callers can
                // read it from poi afterwards.
                poi.setId(existingPoiId);
                return true;
            }
            LOGGER.fine(decodeString('\uab79', 529, 46).intern(), poi, columnTable);
            long newId = database.insert(columnTable, null, poi.toContentValues());
            // SQLiteDatabase.insert returns -1 on failure; any value below 1 is treated as
            // failure.
            if (newId < 1) {
                LOGGER.warning(decodeString('\uc642', 575, 32).intern());
                return false;
            }
            poi.setId(newId);
            return true;
        }
    }

    /**
     * Load a {@link Visit} from the DB
     *
     * @param visitId the visit unique id
     * @return a {@link Visit} instance loaded from the DB matching the queried id
     */
    public final Visit loadVisit(long visitId) {
        Visit visit = null;
        // Ids below 1 are rejected before the database is opened.
        if (visitId < 1) {
            return null;
        }
        SQLiteDatabase database = this.databaseHelper.openReadable();
        if (database == null) {
            LOGGER.warning(decodeString('\u893a', 0, 32).intern());
            return null;
        }
        String selection = decodeString('\0', 231, 5).intern();
        String[] selectionArgs = new String[]{String.valueOf(visitId)};
        try (Cursor cursor = database.query(TABLE, VisitContract.PROJECTION_ALL, selection, selectionArgs, null, null, null)) {
            if (cursor.moveToFirst()) {
                // The POI is loaded from the same database handle and may be null; restore
                // receives it either way.
                Poi poi = loadPoi(database, visitId);
                visit = new VisitRecord();
                visit.restore(cursor, poi);
            } else {
                LOGGER.error(decodeString('\u790e', 872, 20).intern(), visitId);
            }
        }
        return visit;
    }

    /**
     * Persist a new {@link Visit} into the database
     *
     * @param visit the Visit to persist
     * @return the newly persisted visit record id returned by the database engine
     */
    public final long insertVisit(Visit visit) {
        SQLiteDatabase database = this.databaseHelper.openWritable();
        long id = -1;
        if (database == null) {
            LOGGER.warning(decodeString('\u893a', 0, 32).intern());
            return -1;
        }
        VisitRecord record;
        // When checkInstance returns true, -1 is returned before any transaction begins.
        if (HashingUtils.checkInstance(visit, VisitRecord.class, LOGGER)) {
            return id;
        }
        try {
            // The transaction groups the POI upsert and the visit insert so they commit or roll
            // back together.
            database.beginTransaction();
            // Passing false leaves an existing POI row unchanged and only adopts its row id.
            if (upsertPoi(database, visit.getPoiModel(), false)) {
                String table = decodeString('\0', 32, 5).intern();
                record = (VisitRecord) visit;
                ContentValues cv = new ContentValues();
                // The POI key and algorithm type columns are written only when the record holds a
                // POI.
                if (record.poi != null) {
                    cv.put(VisitRecord.decrypt('\0', 0, 5).intern(), record.poi.getId());
                    cv.put(VisitRecord.decrypt('\0', 5, 16).intern(), record.poi.getAlgorithmType());
                }
                cv.put(VisitRecord.decrypt('\0', 21, 14).intern(), record.enterDateTime);
                cv.put(VisitRecord.decrypt('\0', 35, 13).intern(), record.exitDateTime);
                cv.put(VisitRecord.decrypt('\0', 48, 19).intern(), record.enterDateTimeLocal);
                cv.put(VisitRecord.decrypt('\ufa9b', 67, 18).intern(), record.exitDateTimeLocal);
                cv.put(VisitRecord.decrypt('\u5a21', 85, 8).intern(), record.latitude);
                cv.put(VisitRecord.decrypt('\0', 93, 9).intern(), record.longitude);
                cv.put(VisitRecord.decrypt('\u0f42', 102, 8).intern(), record.altitude);
                cv.put(VisitRecord.decrypt('\ud36e', 110, 8).intern(), record.accuracy);
                cv.put(VisitRecord.decrypt('\0', 118, 10).intern(), record.netCountry);
                cv.put(VisitRecord.decrypt('\u63ca', 128, 10).intern(), record.simCountry);
                // Only a successful insert marks the transaction successful; on -1 the error is
                // logged and everything rolls back.
                id = database.insert(table, null, cv);
                if (id == -1) {
                    LOGGER.error(decodeString('\0', 37, 50).intern());
                } else {
                    database.setTransactionSuccessful();
                }
            } else {
                // The finally block still runs, and endTransaction without a success mark rolls
                // back anything upsertPoi wrote.
                return -1;
            }
        } catch (Exception ex) {
            LOGGER.error(ex, decodeString('\uc75f', 87, 34).intern());
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached.
            database.endTransaction();
        }
        return id;
    }

    /**
     * Update an existing {@link Poi} in the database
     *
     * @param poi the Poi to update
     * @return true if at least one row was updated
     */
    public final boolean updatePoi(Poi poi) {
        if (poi == null) {
            LOGGER.warning(decodeString('\ufc89', 703, 43).intern(), TABLE_POI);
            return false;
        }
        SQLiteDatabase db = this.databaseHelper.openWritable();

        final String poiId = poi.getPoiId();
        final int algoType = poi.getAlgorithmType();

        // The POI is matched by its POI id string and algorithm type, not by its row id, so an
        // empty POI id cannot select a row.
        if (db == null || TextUtils.isEmpty(poiId)) {
            LOGGER.warning(decodeString('\u0d3b', 746, 45).intern());
            return false;
        }

        final String selection = decodeString('\0', 459, 27).intern();
        final String[] args = {poiId, String.valueOf(algoType)};
        final int rowsUpdated = db.update(decodeString('\u5a2e', 323, 11).intern(), poi.toContentValues(), selection, args);

        // Zero updated rows means no POI matches that pair. Unlike upsertPoi, nothing is inserted
        // in that case.
        if (rowsUpdated <= 0) {
            LOGGER.warning(decodeString('\uac45', 791, 41).intern(), poi);
            return false;
        }

        LOGGER.fine(decodeString('\u0d1a', 832, 40).intern(), poi);
        return true;
    }

    /**
     * Find the first {@link Visit}, in query order, that matches the given id and lasted longer than two hours.
     *
     * @param visitId the id used in the query
     * @return the matching {@link Visit}, or null if there is none
     */
    public final Visit findVisit(long visitId) {
        SQLiteDatabase database = this.databaseHelper.openReadable();
        if (database == null) {
            LOGGER.warning(decodeString('\u893a', 0, 32).intern());
            return null;
        }
        String whereClause = decodeString('\0', 892, 17).intern();
        String[] valueArgs = {String.valueOf(visitId)};
        String orderBy = decodeString('\0', 909, 18).intern();
        // Two hours expressed as 2 × 60 × 60 × 1000 = 7,200,000 ms.
        long MAX_GEO_QUERY_TIME_OFFSET_MILLISEC = 7200000L;
        try (Cursor cursor = database.query(decodeString('\0', 32, 5).intern(), VisitContract.PROJECTION_ALL, whereClause, valueArgs, null, null, orderBy, null)) {
            // Rows are visited in orderBy order, and the first one long enough is returned; the
            // cursor is closed by the try block.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    // Column 0 of PROJECTION_ALL is passed to loadPoi as the visit id.
                    long id = cursor.getLong(0);
                    Poi poi = loadPoi(database, id);
                    Visit v = new VisitRecord();
                    v.restore(cursor, poi);
                    long durationDiff = v.getExitDateTime() - v.getEnterDateTime();
                    // The comparison is strict. With enter 1,000 and exit 7,201,000, the
                    // difference is exactly 7,200,000 and the row is skipped; exit 7,201,001
                    // qualifies.
                    if (durationDiff > MAX_GEO_QUERY_TIME_OFFSET_MILLISEC) {
                        return v;
                    }
                } while (cursor.moveToNext());
                // If rows exist but none lasted long enough, null is returned without logging; the
                // error below is logged only when no rows match.
                return null;
            }
            LOGGER.error(decodeString('\uce0b', 927, 48).intern(), visitId, MAX_GEO_QUERY_TIME_OFFSET_MILLISEC);
            return null;
        }
    }

    /**
     * Builds a string of length chars taken from encodedChars starting at offset. Each char is
     * XORed with index × decodeKey and then with key. For i = 2, the result is encodedChars[offset
     * + 2] ^ (2 × decodeKey) ^ key, cut to 16 bits.
     */
    public static String decodeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The long product may overflow, but only the low 16 bits survive the cast to char. A
            // key of '\0' leaves the result unchanged.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Runs from the static initializer, before the static string constants that depend on
     * encodedChars are built.
     */
    static void initDecodeTable() {
        try {
            decodeKey = -5611727198988234954L;
            char[] chars = new char[975];
            // ByteBuffer is big-endian by default, so every two bytes form one char and 975 chars
            // need 1,950 bytes. get throws BufferUnderflowException if fewer bytes are available.
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 975);
            encodedChars = chars;
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is a charset every Java platform must support; the checked exception is
            // rethrown unchecked.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Because of erasure, the cast to T is unchecked, so a checked exception escapes without being
     * declared. The RuntimeException return type lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
