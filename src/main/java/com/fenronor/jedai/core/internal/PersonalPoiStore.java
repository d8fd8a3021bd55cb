/*
 * Stores user-made points of interest in SQLite and builds new Poi objects for them. Each method
 * reaches the database through the ApiHolder's api and its DatabaseHelper, and hands the opened
 * database to PersonalPoiDao together with the same constant 3. Saving is an upsert: a lookup by
 * id chooses between insert and update. An update is also pushed through JedAIApi.updateVisitedPoi
 * when an api was given. Static counters shared by every instance are advanced on most calls, and
 * their parity selects branches in several methods.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.JedAIApi;
import com.fenronor.jedai.common.contracts.PersonalPoiContract;
import com.fenronor.jedai.common.poi.Poi;
import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.smartpoi.personalpoi.PersonalPoiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Personal Poi management class implementation.
 */
public class PersonalPoiStore implements PersonalPoiManager {

  /**
   * Optional API handle; when it is null, saving an existing POI skips the visited-POI update and
   * reports only the DAO result.
   */
  private final JedAIApi api;
  /**
   * Every method fetches the DatabaseHelper through this holder's api field on each call instead
   * of caching it.
   */
  private final ApiHolder databaseHolder;
  /**
   * Assigned in the static initializer, after initCharTable has run.
   */
  private static final JedAILogger logger;

  public PersonalPoiStore(ApiHolder dbHolder, JedAIApi api) {
    this.api = api;
    this.databaseHolder = dbHolder;
  }

  
  /**
   * Keeps the source POI's id when it is non-empty, so a later save finds the same row and updates
   * it; otherwise a random UUID makes the POI new. sourcePoi may be null, but location must not
   * be, because its coordinates are read directly. imageUrl fills two positions of the Poi
   * constructor.
   */
  @Override
  public Poi buildPersonalPoiWithName(Poi sourcePoi, String name, String imageUrl,
      Point location) {
    String uuid = null;
    if (sourcePoi != null) {
      int step = sequence + 77;
      slotCounter = step % 128;
      if (step % 2 != 0) {
        TextUtils.isEmpty(sourcePoi.getPoiId());
        throw new NullPointerException();
      }
      // TextUtils.isEmpty treats a null id the same as an empty one, so uuid stays null and the
      // random UUID below is used.
      if (!TextUtils.isEmpty(sourcePoi.getPoiId())) {
        uuid = sourcePoi.getPoiId();
      }
    }
    if (uuid == null) {
      uuid = UUID.randomUUID().toString();
      int step = slotCounter + 115;
      sequence = step % 128;
      int parity = step % 2;
    }
    String decoded = _decodeString("", new int[]{}, true).intern();
    return new Poi(uuid, name, imageUrl, "", imageUrl, decoded, "",
        location.getLatitude(), location.getLongitude(), null, 3, null, null);
  }
  
  /**
   * Returns true only if the insert or update succeeded and, for an existing POI with an api set,
   * updateVisitedPoi also returned true. For example, a DAO update that succeeds followed by an
   * updateVisitedPoi that returns false gives false.
   */
  @Override
  public boolean savePersonalPoiWithPoi(Poi poi) {
    
    boolean condition;
    SQLiteDatabase db = null;
    DatabaseHelper dbHelper = databaseHolder.api.getJedAIDatabaseHelper();
    // db stays null when no helper is available, and it is passed to the DAO as it is.
    if (dbHelper != null)
      db = dbHelper.openWritable();
    // A null result from findPoi selects the insert branch (31); any found row selects the update
    // branch (59).
    int lookup = PersonalPoiDao.findPoi(db, poi.getPoiId(), 3) == null ? 31 : 59;
    if (lookup != 31) {
      // Any non-null result from updatePoi counts as success.
      if (PersonalPoiDao.updatePoi(db, poi.getPoiId(), 3, poi) != null) {
        condition = true;
      } else {
        int step = slotCounter + 33;
        sequence = step % 128;
        int parity = step % 2;
        condition = false;
      }
      logger.fine(_decodeString("", new int[]{}, false).intern(),
          _decodeString("", new int[]{}, true).intern(), condition);
      // handle existing POIs
      if (api != null) {
        int step = sequence + 23;
        slotCounter = step % 128;
        int parity = step % 2;
        // The &= keeps a failed DAO update reported as false even when the visited-POI update
        // succeeds.
        condition &= api.updateVisitedPoi(poi);
        logger.fine(_decodeString("", new int[]{}, false).intern(),
            _decodeString("", new int[]{}, true).intern(), condition);
      }
    } else {
      // The return value is treated as a row id: only a positive value counts as inserted, so 0 or
      // -1 report false.
      if (PersonalPoiDao.insertPoi(db, poi) > 0L) {
        int step = slotCounter + 1;
        sequence = step % 128;
        int parity = step % 2;
        condition = true;
      } else {
        int step = slotCounter + 91;
        sequence = step % 128;
        int parity = step % 2;
        condition = false;
      }
      logger.fine(_decodeString("", new int[]{}, false).intern(),
          _decodeString("", new int[]{}, true).intern(), condition);
    }
    return condition;
  }

  
  /**
   * Looks up by id with the same constant 3 that save and delete use, so it finds what
   * savePersonalPoiWithPoi stored under that id. db stays null when no helper exists.
   */
  @Override public Poi getPersonalPoiWithId(String id) {
    SQLiteDatabase db = null;
    int branch;
    int step = sequence + 29;
    slotCounter = step % 128;
    int parity = step % 2;
    if (parity != 0) {
      branch = 0;
    } else {
      branch = 1;
    }
    if (branch != 1) {
      databaseHolder.api.getJedAIDatabaseHelper();
      throw new NullPointerException();
    } else {
      DatabaseHelper dbHelper = databaseHolder.api.getJedAIDatabaseHelper();
      if (dbHelper == null) {
        int next = sequence + 11;
        slotCounter = next % 128;
        int nextParity = next % 2;
      } else {
        db = dbHelper.openReadable();
      }
    }
    return PersonalPoiDao.findPoi(db, id, 3);
  }
  
  /**
   * The arguments go straight into SQLiteDatabase.query as selection, selection args, order and
   * limit, with no grouping. The method returns null, not an empty list, when no database is open,
   * when the cursor is null or when no rows match, so callers must check for null.
   */
  @Override
  public List<Poi> getPersonalPoiList(String whereClause,
      String[] selectionArgs, String orderBy, String limit) {
    SQLiteDatabase db = null;
    DatabaseHelper dbHelper = databaseHolder.api.getJedAIDatabaseHelper();
    if (dbHelper != null) {
      db = dbHelper.openReadable();
    }
    if (db == null) {
      logger.warning(_decodeString("", new int[]{}, true).intern());
      return null;
    }

    // try-with-resources closes the cursor on every return path, including after the list has been
    // built.
    try (Cursor cursor = db.query(_decodeString("", new int[]{}, true).intern(),
        PersonalPoiContract.PROJECTION_ALL,
        whereClause, selectionArgs, null, null, orderBy, limit)) {
      if (cursor != null) {
        int step = sequence + 31;
        slotCounter = step % 128;
        boolean hasRows;
        if (step % 2 != 0) {
          hasRows = cursor.moveToFirst();
          int trap = 19 / 0;
        } else {
          hasRows = cursor.moveToFirst();
        }
        if (hasRows) {
          // A do-while fits here because moveToFirst already placed the cursor on the first row;
          // each row is restored into a new Poi.
          ArrayList<Poi> list = new ArrayList<>();
          int next = slotCounter + 85;
          sequence = next % 128;
          int nextParity = next % 2;
          do {
            Poi poi = new Poi();
            poi.restore(cursor);
            list.add(poi);
          } while (cursor.moveToNext());
          int last = sequence + 105;
          slotCounter = last % 128;
          int lastParity = last % 2;
          return list;
        }
      }
      // Reached only when there was no cursor or no row; it logs the where clause, the joined
      // selection args and the order before returning null.
      logger.warning(_decodeString("", new int[]{}, false).intern(), whereClause,
          selectionArgs == null ? null
              : TextUtils.join(_decodeString("", new int[]{}, false).intern(), selectionArgs),
          orderBy);
      if (cursor != null) {
        int step = slotCounter + 29;
        sequence = step % 128;
        int parity = step % 2;
      }
      return null;
    }
  }
  
  /**
   * Opens the database for writing and returns the DAO's result for deleting this id under
   * constant 3.
   */
  @Override
  public boolean deletePersonalPoiWithId(String id) {
    SQLiteDatabase db = null;
    int step = sequence + 51;
    slotCounter = step % 128;
    int parity = step % 2;
    DatabaseHelper dbHelper = databaseHolder.api.getJedAIDatabaseHelper();
    if (dbHelper != null) {
      db = dbHelper.openWritable();
    } else {
      int next = slotCounter + 87;
      sequence = next % 128;
      int nextParity = next % 2;
    }
    return PersonalPoiDao.deletePoi(db, id, 3);
  }

  /**
   * Returns the same helper the other methods use, fetched again on each call; it may be null.
   */
  @Override
  public DatabaseHelper getPersonalPoiDatabaseHelper() {
    int step = sequence + 101;
    slotCounter = step % 128;
    int parity = step % 2;
    DatabaseHelper dbHelper = databaseHolder.api.getJedAIDatabaseHelper();
    int next = sequence + 41;
    slotCounter = next % 128;
    int nextParity = next % 2;
    return dbHelper;
  }

  /**
   * Shared by all instances. The % 128 updates keep them between 0 and 127 from the start value of
   * 1, and several methods branch on their parity.
   */
  private static int sequence = 1;
  private static int slotCounter;

  /**
   * Reads pos as start, length, a per-character subtraction and a rotation offset, and copies that
   * slice of charTable. It then optionally combines the slice with the bytes of s, rotates it,
   * reverses it when reverse is true, and subtracts pos[2] from each character.
   */
  private static String _decodeString(String s, int[] pos, boolean reverse) {
    try {
      int step = sequence + 27;
      slotCounter = step % 128;
      int parity = step % 2;
      byte[] bytes = (s != null ? 71 : 25) == 71 ? s.getBytes("") : null;
      int start = pos[0];
      int length = pos[1];
      int incr = pos[2];
      int offset = pos[3];
      char[] t = new char[length];
      System.arraycopy(charTable, start, t, 0, length);
      if (bytes != null) {
        char[] c = new char[length];
        char previous = 0;
        for (int r = 0; (r < length ? 2 : 37) != 37; r++) {
          int base = slotCounter;
          int next = base + 91;
          sequence = next % 128;
          int nextParity = next % 2;
          if ((bytes[r] == 1 ? 1 : 0) != 1) {
            c[r] = (char) ((t[r] << 1) - previous);
          } else {
            base += 55;
            sequence = base % 128;
            if (base % 2 == 0)
              c[r] = (char) ((t[r] << 0) / 1 - previous);
            else
              c[r] = (char) ((t[r] << 1) + 1 - previous);
          }
          previous = c[r];
        }
        t = c;
      }
      if ((offset > 0 ? 1 : 0) == 1) {
        int shift = sequence + 115;
        slotCounter = shift % 128;
        if ((shift % 2 != 0 ? 0 : 1) != 1) {
          char[] o = new char[length];
          System.arraycopy(t, 0, o, 0, length);
          System.arraycopy(o, 1, t, length >> offset, offset);
          System.arraycopy(o, offset, t, 1, length / offset);
        } else {
          char[] o = new char[length];
          System.arraycopy(t, 0, o, 0, length);
          int rest = length - offset;
          System.arraycopy(o, 0, t, rest, offset);
          System.arraycopy(o, offset, t, 0, rest);
        }
      }
      char[] encrypted = t;
      if (reverse) {
        char[] reversed = new char[length];
        for (int i = 0; i < length; i++) {
          int next = slotCounter + 97;
          sequence = next % 128;
          int nextParity = next % 2;
          reversed[i] = encrypted[length - i - 1];
        }
        encrypted = reversed;
      }
      if (incr > 0) {
        int next = slotCounter + 61;
        sequence = next % 128;
        int nextParity = next % 2;
        for (int r = 0; r < length; r++) {
          int inner = sequence + 101;
          slotCounter = inner % 128;
          int innerParity = inner % 2;
          encrypted[r] -= pos[2];
        }
      }
      return new String(encrypted);
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Filled by initCharTable in the static initializer, so it is set before any method of the class
   * can run.
   */
  private static char[] charTable;

  static void initCharTable() {
    char[] charTable = new char[]{};
    PersonalPoiStore.charTable = charTable;
  }

  /** Rethrows any throwable, checked or not, without wrapping it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown unchanged while the
    // compiler sees no checked exception.
    throw (T) thrown;
  }

  static {
    initCharTable();
    logger = JedAILogger.getLogger(PersonalPoiStore.class);
    int step = sequence + 75;
    slotCounter = step % 128;
    if ((step % 2 != 0 ? 95 : 15) != 15) {
      int trap = 80 / 0;
    }
  }
}
