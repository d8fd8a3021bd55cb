/*
 * Round-trips rows through the database contracts under Robolectric. Each test builds a table from
 * a contract's projection or create statement, applies the contract's index statements, writes
 * rows, reads them back through a cursor and checks that the model restores each value from the
 * right column. The steps test checks only that its index statements all land on the steps table.
 */
package com.fenronor.jedai.common.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Polygon;
import com.fenronor.jedai.common.trip.TripModel;
import com.fenronor.jedai.core.internal.VisitRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContractsTest {

    private SQLiteDatabase db;

    @Before
    public void openDatabase() {
        // create(null) opens an in-memory database, so each test starts with no tables and close
        // discards everything.
        db = SQLiteDatabase.create(null);
    }

    @After
    public void closeDatabase() {
        db.close();
    }

    /**
     * A table with the projection's columns, the first one the row id.
     */
    private void createTable(String table, String[] projection) {
        // Declaring the first column INTEGER PRIMARY KEY makes it the row id, so insert returns
        // its value. The other columns get no type and keep whatever value they are given. For
        // {_id, a, b} this builds CREATE TABLE t (_id INTEGER PRIMARY KEY, a, b).
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + projection[0] + " INTEGER PRIMARY KEY");
        for (int i = 1; i < projection.length; i++) {
            sql.append(", ").append(projection[i]);
        }
        db.execSQL(sql.append(')').toString());
    }

    private void execAll(String[] statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }

    @Test
    public void poiRowsKeepEveryFieldAndTheShape() {
        createTable(PoiContract.TABLE_NAME, PoiContract.PROJECTION_ALL);
        // Indexes go after the table, since each one names the table's columns.
        execAll(PoiContract.CREATE_INDEXES);
        Polygon shape = Polygon.Builder().addVerticesArray(Arrays.asList(new Point(1.5, 2.25), new Point(1.5, 2.5),
                new Point(1.75, 2.5))).build();
        Poi poi = new Poi("p1", "Cafe", "cafe", "coffee", "food", "eat", "x", 1.6, 2.4, shape, 7, "b1", "Brand");
        poi.setPoiSizeIndex(10);
        // The id that insert returns is stored on the model, so the checks below compare it too.
        poi.setId(db.insert(PoiContract.TABLE_NAME, null, poi.toContentValues()));

        Poi read = new Poi();
        try (Cursor cursor = db.query(PoiContract.TABLE_NAME, PoiContract.PROJECTION_ALL, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            read.restore(cursor);
        }
        assertEquals(poi, read);
        assertEquals(poi.getId(), read.getId());
        // Beyond equals, the content values must match column by column, and the vertex check
        // shows the polygon came back from its stored form.
        assertEquals(poi.toContentValues(), read.toContentValues());
        assertEquals(shape.getVertexes(), read.getPolygon().getVertexes());
        // the older projection reads a subset of the same columns
        db.query(PoiContract.TABLE_NAME, PoiContract.PROJECTION_ALL_22, null, null, null, null, null).close();
    }

    @Test
    public void visitRowsReadBackInProjectionOrder() {
        createTable(VisitContract.TABLE_NAME, VisitContract.PROJECTION_ALL);
        execAll(VisitContract.CREATE_INDEXES);
        ContentValues values = new ContentValues();
        // From index 1 on, column i gets the value i. Index 0 is left out so the insert assigns
        // the id. Each assertion below then ties a getter to a position; for example,
        // getEnterDateTime reads column 3.
        for (int i = 1; i < VisitContract.PROJECTION_ALL.length; i++) {
            values.put(VisitContract.PROJECTION_ALL[i], i);
        }
        long id = db.insert(VisitContract.TABLE_NAME, null, values);

        VisitRecord visit = new VisitRecord();
        try (Cursor cursor = db.query(VisitContract.TABLE_NAME, VisitContract.PROJECTION_ALL, null, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            visit.restore(cursor, null);
        }
        assertEquals(id, visit.getId());
        assertEquals(2, visit.getPoiAlgorithmType());
        assertEquals(3, visit.getEnterDateTime());
        assertEquals(4, visit.getExitDateTime());
        assertEquals(5, visit.getEnterDateTimeLocal());
        assertEquals(6, visit.getExitDateTimeLocal());
        assertEquals(7, visit.getLatitude(), 0);
        assertEquals(8, visit.getLongitude(), 0);
        assertEquals(10, visit.getAccuracy());
        // The integer 12, stored in an untyped column, reads back as the string "12".
        assertEquals("12", visit.getSimCountry());
    }

    @Test
    public void tripRowsGetAnIdOnInsertAndReadBackWhole() {
        db.execSQL(TripContract.CREATE_TABLE_34);
        TripModel trip = new TripModel(0, 1000, 4600, 2000, 5600, 1, 2.5, 3.5, 1.1, 2.2, 3.3, 4.4, 32, "AR", "UY");
        trip.setId(db.insert(TripContract.TABLE_NAME, null, trip.toContentValues()));
        TripModel second = new TripModel(0, 3000, 6600, 4000, 7600, 1, 2.5, 3.5, 1.1, 2.2, 3.3, 4.4, 32, "AR", "UY");
        second.setId(db.insert(TripContract.TABLE_NAME, null, second.toContentValues()));
        assertTrue(trip.getId() > 0 && second.getId() > trip.getId());

        TripModel read = new TripModel();
        // Ordering by id makes the first row the first trip rather than the second.
        try (Cursor cursor = db.query(TripContract.TABLE_NAME, TripContract.PROJECTION_ALL, null, null, null, null,
                TripContract._ID)) {
            assertTrue(cursor.moveToFirst());
            read.restore(cursor);
        }
        assertEquals(trip.toString(), read.toString());
    }

    @Test
    public void stepsIndexesApplyToTheStepsTable() {
        // The table holds only the timestamp column, so an index statement naming any other column
        // would fail here.
        db.execSQL("CREATE TABLE " + StepsContract.TABLE_NAME + " (" + StepsContract.COLUMN_TIMESTAMP + ")");
        execAll(StepsContract.CREATE_INDEXES);
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ?",
                new String[]{StepsContract.TABLE_NAME})) {
            // sqlite_master has one row per index, so a count equal to the number of statements
            // means each statement created exactly one index on this table.
            assertEquals(StepsContract.CREATE_INDEXES.length, cursor.getCount());
        }
    }
}
