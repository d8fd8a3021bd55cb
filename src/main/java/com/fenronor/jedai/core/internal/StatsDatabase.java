/*
 * Static helpers that write stats rows to an SQLite table and read them back as StatsRecord
 * objects. insertStats deletes any matching row before calling replace. getStats returns a single
 * row by name, and getAllStats returns rows for a name keyed by index1. Table names, selections
 * and log text come from decode, which reads a shared character table that initStrings fills when
 * the class loads.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenronor.jedai.common.contracts.StatsContract;
import com.fenronor.jedai.common.stats.DataType;
import com.fenronor.jedai.common.stats.Stats;
import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatsDatabase {
  
  private static char[] encodedChars;
  private static long encodedKey;
  
  static {
    // Must run before any decode call, since decode reads encodedChars and encodedKey.
    initStrings();
  }
  
  private static final JedAILogger logger = JedAILogger.getLogger(StatsDatabase.class);
  
  public static long insertStats(final SQLiteDatabase db,
                                 StatsRecord stats) {
    // Rejects a null database or an empty name with -1 before building any query.
    if (db == null || TextUtils.isEmpty(stats.getName())) {
      logger.warning(decode('\ucf5e', 0, 55).intern());
      return -1;
    }
    String name = stats.getName();
    String user = stats.getIndex1();
    String dayIndex = stats.getIndex2();
    
    // Arguments are name, then user and dayIndex only when non-null. For example, user "u" with a
    // null dayIndex gives ["name", "u"]. The selection fragment for each optional value is picked
    // by the same null test, so the clause and the arguments change together.
    final List<String> deleteArgs = new ArrayList<>();
    deleteArgs.add(name);
    if (user != null) {
      deleteArgs.add(user);
    }
    if (dayIndex != null) {
      deleteArgs.add(dayIndex);
    }
    
    db.delete(decode('\0', 55, 5).intern(),
              decode('\uc1b8', 163, 6).intern() + decode('\uca37', 90, 5).intern() +
              decode('\ufa6b', 72, 6).intern() + (user == null ? decode('\0', 78, 8).intern() :
                                           decode('\u6585', 223, 2).intern()) +
              decode('\uca37', 90, 5).intern() +
              decode('\udbb0', 95, 6).intern() + (dayIndex == null ? decode('\0', 78, 8).intern() :
                                           decode('\u6585', 223, 2).intern()),
              deleteArgs.toArray(new String[0]));
    
    // replace runs after the delete; its returned row id, or -1 on failure, is what the caller
    // receives.
    final long insertedId = db.replace(decode('\0', 55, 5).intern(), null, stats.toContentValues());
    
    // Any id below 1 is logged, but it is still returned unchanged.
    if (insertedId < 1) {
      logger.warning(decode('\0', 101, 35).intern());
    }
    
    return insertedId;
  }
  
  public static Stats getStats(final SQLiteDatabase database, DataType dataType, final String name) {
    if (database == null) {
      logger.warning(decode('\ufd72', 136, 27).intern());
      return null;
    }
    
    // try-with-resources closes the cursor on every return path.
    try (final Cursor cursor = database.query(decode('\0', 55, 5).intern(),
                                              StatsContract.PROJECTION_ALL,
                                              decode('\uc1b8', 163, 6).intern(),
                                              new String[]{name}, null, null, null)) {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          // Because moveToFirst succeeded, this branch means exactly one row. With two or more
          // rows a warning is logged and null is returned, and an empty result also returns null.
          if (cursor.getCount() <= 1) {
            final StatsRecord stats = new StatsRecord(dataType);
            stats.readFromCursor(cursor);
            return stats;
          } else {
            logger.warning(decode('\uab32', 169, 42).intern(), name);
          }
        }
      }
    }
    
    return null;
  }
  
  public static Map<String, Stats> getAllStats(SQLiteDatabase database,
                                               DataType dataType,
                                               String name,
                                               String index2) {
    Map<String, Stats> result;
    
    if (database == null) {
      logger.warning(decode('\ufd72', 136, 27).intern());
      return null;
    }
    
    // The last fragment depends on whether index2 is null, matching the one- or two-element
    // selectionArgs below.
    final String selection =
        decode('\uc1b8', 163, 6).intern() + decode('\uca37', 90, 5).intern() +
        decode('\ufa6b', 72, 6).intern() +
        ((index2 == null) ? decode('\0', 211, 12) : decode('\u6585', 223, 2)).intern();
    
    final String[] selectionArgs = (index2 == null) ? (new String[]{name}) :
        (new String[]{name, index2});
    
    try (final Cursor cursor = database.query(decode('\0', 55, 5).intern(),
                                              StatsContract.PROJECTION_ALL, selection, selectionArgs,
                                              null, null, null)) {
      if (cursor != null) {
        if (cursor.moveToFirst()) {
          // A query with no rows returns null, not an empty map.
          result = new HashMap<>();
          
          do {
            final StatsRecord stats = new StatsRecord(dataType);
            stats.readFromCursor(cursor);
            // Rows are keyed by index1; if two rows share an index1, the later row replaces the
            // earlier one.
            result.put(stats.getIndex1(), stats);
          } while (cursor.moveToNext());
          
          return result;
        }
      }
    }
    
    return null;
  }
  
  public static boolean createTable(SQLiteDatabase database) {
    if (database != null) {
      try {
        // A single decoded statement is executed; only SQLException is turned into a false return.
        database.execSQL(decode('\0', 261, 17).intern());
      } catch (SQLException e) {
        logger.warning(decode('\0', 278, 40).intern());
        return false;
      }
      return true;
    } else {
      logger.warning(decode('\uf9df', 225, 36).intern());
      return false;
    }
  }
  
  // Decodes a string stored in the shared character table at the given offset.
  private static String decode(char key, int offset, int length) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      // Each character is XORed with i times encodedKey and with key, then cut to 16 bits. At i =
      // 0 the product is 0, so the first character is just encodedChars[offset] XOR key.
      chars[i] = (char) (encodedChars[offset + i] ^ i * encodedKey ^ key);
    }
    return new String(chars);
  }
  
  /**
   * Package-private and called from the static block; calling it again resets the table and key to
   * the same values.
   */
  static void initStrings() {
    encodedKey = 6008872874213653258L;
    encodedChars = new char[]{};
  }
  
}
