/*
 * Persists StoredRequest records in one SQLite table reached through SettingsStore: it loads them
 * all, inserts one, or deletes one by row id. Loading reads a class-name column for each row to
 * pick TextEntry, TypedRequest or CachedFileRecord, then lets that object fill itself from the
 * cursor. Every public method is synchronized on the singleton, so access to the shared database
 * is serialized. Table, column and log strings come from decode, which needs initDecoder to have
 * run in the static block.
 */
package com.fenronor.jedai.core.internal;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

@Singleton
public class RecordRepository {
  private static char[] encodedChars;
  private static long key;
  private static final JedAILogger logger;
  private final SettingsStore database;

  static {
    initDecoder();
    logger = JedAILogger.getLogger(RecordRepository.class);
  }

  @Inject
  public RecordRepository(SettingsStore database) {
    this.database = database;
  }

  public final synchronized Collection<StoredRequest> loadAll() {
    SQLiteDatabase db = database.openReadable();

    // A null database means storage is unavailable. Callers get null rather than an empty
    // collection and must tell the two apart.
    if (db == null) {
      return null;
    }
    AbstractCollection<StoredRequest> storedRequests = new ArrayList<>(4);
    try (Cursor cursor = db.query(decode('\u9d2c', 0, 11).intern(),
        null, null,
        null, null, null, null)) {
      while (cursor.moveToNext()) {
        String className =
            cursor.getString(
                cursor.getColumnIndex(
                    decode('\0', 11, 6).intern()));
        StoredRequest request;
        if (className.equals(decode('\u2472', 17, 4).intern())) {
          request = new TextEntry();
        } else if (className.equals(decode('\u0601', 21, 3).intern())) {
          request = new TypedRequest();
        } else if (className.equals(decode('\0', 24, 6).intern())) {
          request = new CachedFileRecord();
        } else {
          throw new IllegalStateException(
              decode('\0', 30, 46).intern()
                  + className);
        }
        request.readFromCursor(cursor);
        storedRequests.add(request);
      }
    }
    return storedRequests;
  }

  public final synchronized void save(StoredRequest request) {
    SQLiteDatabase db;
    logger.finest(decode('\0', 76, 39).intern(), request);

    db = database.openWritable();
    if (db == null) return;

    try {
      // insert returns the new row id, or -1 on failure. The id is stored on the request so that
      // deleteById can target it later.
      request.rowId =
          db.insert(decode('\u9d2c', 0, 11).intern(), null,
              request.toContentValues());
      logger.finest(decode('\ua76d', 115, 28).intern(), request);
    } catch (JSONException e) {
      logger.warning(
          decode('\0', 143, 40).intern(), e);
    }
  }

  public final synchronized void deleteById(long requestId) {
    SQLiteDatabase db;
    logger.finest(decode('\udb0d', 183, 43).intern(), requestId);

    db = database.openWritable();
    if (db == null) return;

    int count =
        db.delete(
            decode('\u9d2c', 0, 11).intern(),
            decode('\uc1b4', 226, 5).intern(),
            new String[] {String.valueOf(requestId)});
    // Zero deleted rows means no row matched the id. This is only logged, not raised.
    if (count == 0) {
      logger.warning(
          decode('\u5497', 231, 51).intern(), requestId);
    }
  }

  // Decodes an obfuscated string by XOR-ing a slice of encodedChars with the key and seed.
  private static String decode(char seed, int offset, int length) {
    char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      // Position i is XORed with i*key and with seed, and only the low 16 bits are kept. At i = 0
      // the key term vanishes, so the first char is just the stored char XOR seed.
      chars[i] = (char) (int) (encodedChars[offset + i] ^ i * key ^ seed);
    }
    return new String(chars);
  }

  static void initDecoder() {
    key = -8894654368534241293L;
    encodedChars = new char[] {};
  }
}
