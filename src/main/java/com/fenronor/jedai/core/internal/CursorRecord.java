/*
 * CursorRecord wraps a RecordColumns holder of row values (entry id, payload, timestamps, retry
 * count and flags) that is either read from a Cursor through fromCursor or filled in by hand and
 * turned into a record with build(). toContentValues writes the record back as column/value pairs,
 * and scheduleBackoff computes the next retry time from the last attempt. Column names are
 * produced at runtime by two private decoders. Most methods also advance static counters modulo
 * 128, and their parity picks the branch taken, so a call's path depends on the sequence of
 * earlier calls across all instances.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

public final class CursorRecord {
   // Rolling counters whose parity picks between the normal and the faulting code paths.
   private static int stateIndex = 1;
   /**
    * Partner of stateIndex. Both are static and are read and rewritten by the instance methods and
    * the static decoder without synchronization, so every record and every thread shares them.
    */
   private static int stateCounter = 0;
   /**
    * Character table that decryptString slices by offset and length, so each call needs
    * offset+length entries.
    */
   private static char[] keyChars = new char[]{};
   /**
    * Multiplied by the character position in decryptString and folded into each output character.
    */
   private static long keySeed = 3807689653865004434L;
   /**
    * Number of backoff steps taken: scheduleBackoff increments it, and fromCursor and
    * toContentValues read and write it under the key decoded at offset 75.
    */
   int attempts;
   /**
    * Shared with the builder: build() passes its own instance here, so later changes to those
    * fields show through this record.
    */
   final RecordColumns columns;
   /**
    * Record-level last attempt time, kept apart from columns.lastAttempt: it is read and written
    * under the key at offset 42, and scheduleBackoff requires it to be nonzero.
    */
   long lastAttempt;
   /**
    * Returned by isActive. fromCursor sets it only when the stored value is exactly 1.
    */
   boolean attempted;

   protected CursorRecord(RecordColumns columns) {
      this.columns = columns;
   }

   /**
    * Returns the holder's dirtyFlag, which starts true and is set by no method shown here.
    * Example: with stateCounter 0, next is 91, which is odd, so the flag is read and stateIndex
    * ends at 79.
    */
   public final boolean isDirty() {
      int next = stateCounter + 91;
      stateIndex = next % 128;
      if (next % 2 != 0) {
         boolean dirty = RecordColumns.readDirtyFlag(columns);
         int after = stateCounter + 79;
         stateIndex = after % 128;
         int afterParity = after % 2;
         return dirty;
      }
      RecordColumns.readDirtyFlag(columns);
      ((CursorRecord) null).superHashCode();
      throw null;
   }

   /**
    * Delegates to readUnset, which returns false for any input, so the only value this can return
    * is false.
    */
   public static boolean isUnset() {
      int next = stateIndex + 59;
      stateCounter = next % 128;
      if (next % 2 == 0) {
         boolean unset = RecordColumns.readUnset();
         int after = stateCounter + 49;
         stateIndex = after % 128;
         if (after % 2 == 0) {
            int fault = 55 / 0;
            return unset;
         }
         return unset;
      }
      RecordColumns.readUnset();
      ((CursorRecord) null).superHashCode();
      throw null;
   }

   /**
    * Reads the synced flag, which the cursor constructor never sets, so records loaded by
    * fromCursor report false unless the field is assigned later.
    */
   public final boolean isSynced() {
      int next = stateIndex + 29;
      stateCounter = next % 128;
      int parity = next % 2;
      boolean synced = RecordColumns.readSynced(columns);
      int after = stateIndex + 87;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return synced;
   }

   /**
    * Returns the holder's active value, the column read as "equals 1". toContentValues stores this
    * result under the key at offset 59.
    */
   public final boolean isDeleted() {
      int next = stateIndex + 65;
      stateCounter = next % 128;
      boolean deleted;
      if (next % 2 != 0) {
         deleted = RecordColumns.readActive(columns);
         int fault = 6 / 0;
      } else {
         deleted = RecordColumns.readActive(columns);
      }
      int after = stateIndex + 121;
      stateCounter = after % 128;
      if (after % 2 == 0) {
         return deleted;
      }
      throw null;
   }

   /**
    * True only when nextAttempt is above a threshold that depends on parity: 1 when stateIndex+103
    * is odd, otherwise 0. Example: with stateIndex 1, next is 104, which is even, so nextAttempt 1
    * counts as scheduled, while with an odd sum it would not.
    */
   public final boolean isScheduled() {
      int next = stateIndex + 103;
      stateCounter = next % 128;
      if (next % 2 != 0
            ? RecordColumns.readNextAttempt(columns) <= 1L
            : RecordColumns.readNextAttempt(columns) <= 0L) {
         return false;
      }
      int after = stateIndex + 67;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return true;
   }

   @Override
   public final String toString() {
      // Joins two decoded labels with the payload and the entry id.
      String text = new StringBuilder().append(decryptString('\u9c54', 0, 6).intern())
            .append(RecordColumns.readPayload(columns))
            .append(decryptString('\0', 6, 7).intern())
            .append(RecordColumns.readEntryId(columns)).toString();
      int next = stateCounter + 87;
      stateIndex = next % 128;
      if (next % 2 != 0) {
         return text;
      }
      throw null;
   }

   @Override
   public final boolean equals(Object other) {
      if (!(other instanceof CursorRecord)) {
         int base = stateCounter;
         int next = base + 45;
         stateIndex = next % 128;
         int parity = next % 2;
         int after = base + 75;
         stateIndex = after % 128;
         if (after % 2 == 0) {
            int fault = 0 / 0;
            return false;
         }
         return false;
      }
      CursorRecord record = (CursorRecord) other;
      // Equal hashes are necessary here but not sufficient, because the parity check below also
      // decides the result.
      if (hashCode() == record.hashCode()) {
         int next = stateIndex + 101;
         stateCounter = next % 128;
         return next % 2 == 0;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int next = stateCounter + 81;
      stateIndex = next % 128;
      int parity = next % 2;
      int hash = getClass().hashCode() + (int) RecordColumns.readEntryId(columns);
      int after = stateIndex + 123;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return hash;
   }

   /**
    * Builds the row for storage with nine puts. The keys at offsets 42, 66 and 75 are the ones
    * fromCursor reads back, so record lastAttempt, attempted and attempts round-trip, while
    * scheduledAt, synced and dirtyFlag are not written.
    */
   final ContentValues toContentValues() {
      ContentValues values = new ContentValues();
      values.put(decryptString('\u60e6', 13, 3).intern(), RecordColumns.readPayload(columns));
      values.put(decryptString('\u27da', 16, 10).intern(), Long.valueOf(RecordColumns.readLastModified(columns)));
      values.put(decryptString('\u2ec6', 26, 8).intern(), Long.valueOf(RecordColumns.readLastAttempt(columns)));
      values.put(decryptString('\0', 34, 8).intern(), Long.valueOf(RecordColumns.readNextAttempt(columns)));
      // The record's own lastAttempt, stored separately from the holder's value written two lines
      // above.
      values.put(decryptString('\0', 42, 17).intern(), Long.valueOf(lastAttempt));
      String deletedKey = decryptString('\u7c0f', 59, 7).intern();
      boolean deleted = isDeleted();
      int deletedValue;
      // Booleans are stored as 1 or 0 integers, which matches fromCursor's "exactly 1 is true"
      // rule.
      if (!deleted) {
         deletedValue = 0;
      } else {
         int base = stateCounter;
         int next = base + 97;
         stateIndex = next % 128;
         int parity = next % 2;
         int after = base + 31;
         stateIndex = after % 128;
         int afterParity = after % 2;
         deletedValue = 1;
      }
      values.put(deletedKey, Integer.valueOf(deletedValue));
      values.put(decryptString('\0', 66, 9).intern(), Integer.valueOf(isActive() ? 1 : 0));
      values.put(decryptString('\0', 75, 8).intern(), Integer.valueOf(attempts));
      values.put(decryptString('\u9e25', 83, 8).intern(), Integer.valueOf(RecordColumns.readRetryCount(columns)));
      return values;
   }

   /**
    * Expects the cursor to be positioned on a row that has every decoded column. The holder's
    * constructor fills seven fields, and the three record-level fields are read here.
    */
   static CursorRecord fromCursor(Cursor cursor) {
      RecordColumns columns = new RecordColumns(cursor, (byte) 0);
      CursorRecord record = new CursorRecord(columns);
      record.lastAttempt = cursor.getLong(cursor.getColumnIndex(decryptString('\0', 42, 17).intern()));
      long attemptedValue = cursor.getLong(cursor.getColumnIndex(decryptString('\0', 66, 9).intern()));
      boolean attempted = true;
      // Any stored value other than 1, such as 0 or 2, leaves the record not attempted.
      if (attemptedValue != 1L) {
         int next = stateCounter + 55;
         stateIndex = next % 128;
         int parity = next % 2;
         attempted = false;
      } else {
         int next = stateCounter + 57;
         stateIndex = next % 128;
         int parity = next % 2;
      }
      record.attempted = attempted;
      record.attempts = cursor.getInt(cursor.getColumnIndex(decryptString('\0', 75, 8).intern()));
      return record;
   }

   /**
    * Returns the record-level attempted flag, not the holder's active column, which isDeleted
    * reads.
    */
   public final boolean isActive() {
      int next = stateCounter + 119;
      int nextIndex = stateIndex = next % 128;
      int parity = next % 2;
      boolean value = attempted;
      int after = nextIndex + 73;
      stateCounter = after % 128;
      int afterParity = after % 2;
      return value;
   }

   /**
    * Preconditions: the record must not already count as scheduled, and the record-level
    * lastAttempt must be set; otherwise IllegalStateException is thrown with a decoded message.
    */
   public final void scheduleBackoff() {
      int next = stateIndex + 45;
      stateCounter = next % 128;
      int parity = next % 2;
      if (isScheduled()) {
         throw new IllegalStateException(decryptString((char) 0, 91, 29).intern());
      }
      long base = lastAttempt;
      if (base == 0L) {
         throw new IllegalStateException(decryptString((char) 0, 120, 39).intern());
      }
      // The counter is incremented before it is used as the exponent, so the first call waits 2
      // minutes. Example: attempts 2 becomes 3 and lastAttempt 1000 gives 1000 + 8*60000 = 481000.
      // From attempt 48 on, the product no longer fits in a long and wraps.
      int attempt = ++attempts;
      // Exponential backoff: 2^attempt minutes after the last attempt.
      RecordColumns.writeScheduledAt(columns, base + (long) Math.pow(2.0, attempt) * 60000L);
      int after = stateCounter + 21;
      stateIndex = after % 128;
      int afterParity = after % 2;
   }

   /**
    * Each output character is keyChars[offset+i] XOR (i*keySeed) XOR xorKey, truncated to char, so
    * position and key both change the result. The loop also advances the shared counters once per
    * character.
    */
   private static String decryptString(char xorKey, int offset, int length) {
      char[] chars = new char[length];
      int next = stateCounter + 45;
      stateIndex = next % 128;
      int parity = next % 2;
      int index = 0;
      while (index < length) {
         int step = stateIndex + 25;
         int stepCounter = stateCounter = step % 128;
         int stepParity = step % 2;
         chars[index] = (char) (int) (keyChars[offset + index] ^ index * keySeed ^ xorKey);
         index++;
         int after = stepCounter + 41;
         stateIndex = after % 128;
         int afterParity = after % 2;
      }
      String result = new String(chars);
      int end = stateCounter + 93;
      stateIndex = end % 128;
      int endParity = end % 2;
      return result;
   }

   /**
    * Mutable holder of one row's values with defaults retryCount 5, entryId -1 and dirtyFlag true.
    * Its static read and write helpers advance their own pair of counters, accessCounter and
    * accessSeed, separate from CursorRecord's.
    */
   public static final class RecordColumns {
      /**
       * Subtracted from every character by the nested decoder.
       */
      private static int xorKey = 165;
      static int accessCounter = 1;
      static int accessSeed;
      int retryCount = 5;
      String payload;
      long entryId = -1L;
      public long lastModified;
      public long lastAttempt;
      public boolean synced;
      public long nextAttempt;
      public boolean dirtyFlag = true;
      public boolean active;
      public boolean pending;
      long scheduledAt;

      /**
       * The byte argument is ignored; it only gives fromCursor a package-visible way into the
       * private constructor.
       */
      RecordColumns(Cursor cursor, byte marker) {
         this(cursor);
      }

      /**
       * Reads seven columns from the current row. synced, dirtyFlag, pending and scheduledAt keep
       * their defaults.
       */
      private RecordColumns(Cursor cursor) {
         this.entryId = cursor.getLong(cursor.getColumnIndex(decryptString(2, "", 3, 265, false).intern()));
         this.lastModified = cursor.getLong(cursor.getColumnIndex(decryptString(2, "", 10, 270, false).intern()));
         this.lastAttempt = cursor.getLong(cursor.getColumnIndex(decryptString(8, "", 8, 263, true).intern()));
         this.nextAttempt = cursor.getLong(cursor.getColumnIndex(decryptString(1, "", 8, 269, false).intern()));
         this.payload = cursor.getString(cursor.getColumnIndex(decryptString(1, "", 3, 259, false).intern()));
         this.active = cursor.getInt(cursor.getColumnIndex(decryptString(4, "", 7, 264, false).intern())) == 1;
         this.retryCount = cursor.getInt(cursor.getColumnIndex(decryptString(6, "", 8, 268, true).intern()));
      }

      /**
       * Starts a hand-built holder with only the payload set; callers set the public fields and
       * then call build().
       */
      public RecordColumns(String payload) {
         this.payload = payload;
      }

      static boolean readSynced(RecordColumns columns) {
         int next = accessSeed + 55;
         int nextCounter = next % 128;
         accessCounter = nextCounter;
         boolean odd = next % 2 != 0;
         boolean synced = columns.synced;
         if (odd) {
            nextCounter += 15;
            accessSeed = nextCounter % 128;
            if (nextCounter % 2 == 0) {
               return synced;
            }
            ((RecordColumns) null).superHashCode();
            throw null;
         }
         ((RecordColumns) null).superHashCode();
         throw null;
      }

      static int readRetryCount(RecordColumns columns) {
         int next = accessCounter + 3;
         int nextSeed = accessSeed = next % 128;
         int parity = next % 2;
         int count = columns.retryCount;
         int after = nextSeed + 27;
         accessCounter = after % 128;
         if (after % 2 != 0) {
            return count;
         }
         throw null;
      }

      static boolean readDirtyFlag(RecordColumns columns) {
         int next = accessSeed + 101;
         accessCounter = next % 128;
         boolean even = next % 2 == 0;
         boolean dirty = columns.dirtyFlag;
         if (even) {
            int fault = 12 / 0;
         }
         return dirty;
      }

      static long readEntryId(RecordColumns columns) {
         int next = accessSeed + 113;
         int nextCounter = accessCounter = next % 128;
         int parity = next % 2;
         long id = columns.entryId;
         int after = nextCounter + 77;
         accessSeed = after % 128;
         if (after % 2 == 0) {
            return id;
         }
         ((RecordColumns) null).superHashCode();
         throw null;
      }

      /**
       * Stores the time and returns the same value, so callers can chain it.
       */
      static long writeScheduledAt(RecordColumns columns, long time) {
         int next = accessSeed + 113;
         accessCounter = next % 128;
         boolean odd = next % 2 != 0;
         columns.scheduledAt = time;
         if (odd) {
            return time;
         }
         throw null;
      }

      static long readNextAttempt(RecordColumns columns) {
         int base = accessCounter;
         int next = base + 55;
         accessSeed = next % 128;
         int parity = next % 2;
         long value = columns.nextAttempt;
         int after = base + 43;
         accessSeed = after % 128;
         int afterParity = after % 2;
         return value;
      }

      static long readLastModified(RecordColumns columns) {
         int base = accessCounter;
         int next = base + 69;
         accessSeed = next % 128;
         int parity = next % 2;
         if (parity == 0) {
            long value = columns.lastModified;
            base += 19;
            accessSeed = base % 128;
            if (base % 2 == 0) {
               return value;
            }
            int fault = 71 / 0;
            return value;
         }
         long value = columns.lastModified;
         throw null;
      }

      static String readPayload(RecordColumns columns) {
         int base = accessSeed;
         int next = base + 87;
         accessCounter = next % 128;
         boolean odd = next % 2 != 0;
         String value = columns.payload;
         if (odd) {
            base += 39;
            accessCounter = base % 128;
            if (base % 2 == 0) {
               int fault = 56 / 0;
               return value;
            }
            return value;
         }
         throw null;
      }

      static long readLastAttempt(RecordColumns columns) {
         int next = accessSeed + 73;
         accessCounter = next % 128;
         long value;
         if (next % 2 == 0) {
            value = columns.lastAttempt;
            int fault = 96 / 0;
         } else {
            value = columns.lastAttempt;
         }
         return value;
      }

      /**
       * Overwrites the entry id, which hashCode, equals and toString depend on, and returns the
       * new id.
       */
      static long writeEntryId(RecordColumns columns, long id) {
         int next = accessSeed + 79;
         accessCounter = next % 128;
         boolean odd = next % 2 != 0;
         columns.entryId = id;
         if (odd) {
            return id;
         }
         ((RecordColumns) null).superHashCode();
         throw null;
      }

      /**
       * Takes no holder and returns false for any counter state; only the counters change.
       */
      static boolean readUnset() {
         int next = accessCounter + 117;
         int nextSeed = accessSeed = next % 128;
         int parity = next % 2;
         int after = nextSeed + 119;
         accessCounter = after % 128;
         int afterParity = after % 2;
         return false;
      }

      static long readScheduledAt(RecordColumns columns) {
         int next = accessSeed + 103;
         accessCounter = next % 128;
         if (next % 2 != 0) {
            return columns.scheduledAt;
         }
         long value = columns.scheduledAt;
         throw null;
      }

      static boolean readActive(RecordColumns columns) {
         int next = accessCounter + 39;
         accessSeed = next % 128;
         boolean even = next % 2 == 0;
         boolean value = columns.active;
         if (!even) {
            int fault = 71 / 0;
         }
         return value;
      }

      /**
       * Rejects a holder that has both a nonzero nextAttempt and a nonzero scheduledAt. Example:
       * nextAttempt 5 with scheduledAt 0 passes, and nextAttempt 0 skips the check.
       */
      public final CursorRecord build() {
         int base = accessCounter;
         int next = base + 57;
         accessSeed = next % 128;
         int parity = next % 2;
         if (this.nextAttempt != 0L) {
            base += 69;
            accessSeed = base % 128;
            int afterParity = base % 2;
            if (this.scheduledAt != 0L) {
               throw new IllegalStateException(decryptString(28, "", 41, 259, true).intern());
            }
         }
         // Passes this holder itself, so the record and the builder keep sharing state after
         // build().
         return new CursorRecord(this);
      }

      /**
       * Shifts each input character by key minus xorKey, optionally rotates the array left by
       * rotation, and optionally reverses it. Example rotation: length 5 and rotation 2 turn
       * [a,b,c,d,e] into [c,d,e,a,b]. The input must have at least length characters.
       */
      private static String decryptString(int rotation, String input, int length, int key, boolean shouldReverse) {
         int next = accessSeed + 59;
         accessCounter = next % 128;
         int parity = next % 2;
         char[] source = input != null ? input.toCharArray() : null;
         char[] result = new char[length];
         for (int index = 0; index < length; index++) {
            result[index] = (char) ((char) (source[index] + key) - xorKey);
         }
         if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
            int after = accessCounter + 95;
            accessSeed = after % 128;
            int afterParity = after % 2;
         }
         if (shouldReverse) {
            char[] reversed = new char[length];
            int index = 0;
            while (index < length) {
               int step = accessSeed + 23;
               accessCounter = step % 128;
               if (step % 2 == 0) {
                  reversed[index] = result[length >> index];
                  index += 101;
                  continue;
               }
               // Plain reversal: position i takes the character at length-1-i.
               reversed[index] = result[length - index - 1];
               index++;
            }
            result = reversed;
         }
         return new String(result);
      }

      /**
       * Object's identity hash, bypassing any override.
       */
      private int superHashCode() {
         return super.hashCode();
      }
   }

   private int superHashCode() {
      return super.hashCode();
   }
}
