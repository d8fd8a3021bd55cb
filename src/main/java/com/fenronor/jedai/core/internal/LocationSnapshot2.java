/*
 * Holds one mutable location-tracking record: timing fields, counters, status, up to three
 * Location values each paired with a time, and an enabled flag. Callers read and write the public
 * fields directly, and isFlagSet reads the flag. toString puts a label string before each field,
 * and decodeString builds each label from a slice of a static char table. The static initializer
 * fills that table once when the class loads, and any failure there is rethrown unwrapped, so the
 * class fails to load.
 */
package com.fenronor.jedai.core.internal;

import android.location.Location;

import java.nio.ByteBuffer;

public final class LocationSnapshot2 {
   public int version;
   /**
    * fixId starts at -1, as do lastFixTime, firstTime and thirdTime, while the other numeric
    * fields start at zero.
    */
   public int fixId = -1;
   public long totalBytes;
   public long elapsedTime;
   public long endTime;
   public long startTime;
   public long lastFixTime = -1L;
   public long lastSeenTime;
   public int sampleCount;
   public int status;
   public Location firstLocation;
   public long firstTime = -1L;
   public long secondTime;
   public Location secondLocation;
   public long thirdTime = -1L;
   public long thirdValue;
   public Location thirdLocation;
   public boolean enabled = false;
   private static int stateA;
   private static int stateIndex = 1;
   private static char[] charTable;
   private static long xorKey = -6509751828030420497L;

   static {
      try {
         char[] table = new char[533];
         // The ISO-8859-1 bytes are read two at a time as big-endian chars by asCharBuffer, so
         // filling 533 chars needs at least 1066 bytes; a shorter buffer throws
         // BufferUnderflowException.
         ByteBuffer.wrap(""
                 .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 533);
         charTable = table;
      } catch (Throwable thrown) {
         // sneakyThrow lets the checked UnsupportedEncodingException from getBytes leave the
         // static block without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Returns the enabled field in both branches; the static counter updates around it do not
    * change the result.
    */
   public final boolean isFlagSet() {
      int state = stateIndex;
      int next = state + 67;
      stateA = next % 128;
      boolean result;
      if (next % 2 == 0) {
         result = this.enabled;
      } else {
         result = this.enabled;
         try {
            int ignored = 89 / 0;
         } catch (Throwable e) {
            throw e;
         }
      }
      state += 57;
      stateA = state % 128;
      int parity = state % 2;
      return result;
   }

   @Override
   public final String toString() {
      // The labels come from contiguous slices of the table: each offset is the previous offset
      // plus its length (0+40=40, 40+22=62, and so on to 493+40=533), so the slices cover the
      // whole 533-char table. A null Location appends as "null", and otherwise its own toString is
      // used.
      String result = new StringBuilder().append(decodeString('\0', 40, 0).intern()).append(this.fixId)
              .append(decodeString('\0', 22, 40).intern()).append(this.startTime)
              .append(decodeString('\u13ad', 35, 62).intern()).append(this.endTime)
              .append(decodeString('\0', 42, 97).intern()).append(this.elapsedTime)
              .append(decodeString('\u748e', 31, 139).intern()).append(this.sampleCount)
              .append(decodeString('\0', 25, 170).intern()).append(this.status)
              .append(decodeString('\0', 23, 195).intern()).append(this.lastFixTime)
              .append(decodeString('\u0b10', 22, 218).intern()).append(this.lastSeenTime)
              .append(decodeString('\ueb1e', 21, 240).intern()).append(this.firstLocation)
              .append(decodeString('\0', 21, 261).intern()).append(this.firstTime)
              .append(decodeString('\u07a5', 20, 282).intern()).append(this.secondTime)
              .append(decodeString('\0', 19, 302).intern()).append(this.secondLocation)
              .append(decodeString('\u4376', 32, 321).intern()).append(this.thirdTime)
              .append(decodeString('\0', 31, 353).intern()).append(this.thirdValue)
              .append(decodeString('\u8a8e', 30, 384).intern()).append(this.thirdLocation)
              .append(decodeString('\0', 35, 414).intern()).append(this.enabled)
              .append(decodeString('\0', 44, 449).intern()).append(this.totalBytes)
              .append(decodeString('\0', 40, 493).intern()).append(this.version)
              .append('}').toString();
      int next = stateA + 87;
      stateIndex = next % 128;
      int parity = next % 2;
      return result;
   }

   // Decodes a string from the character table by XOR with the position-scaled key.
   private static String decodeString(char key, int length, int offset) {
      int next = stateA + 29;
      stateIndex = next % 128;
      int parity = next % 2;
      char[] chars = new char[length];
      int index = 0;
      while (index < length) {
         int state = stateA;
         int step = state + 63;
         stateIndex = step % 128;
         int stepParity = step % 2;
         // Multiplication binds tighter than XOR, so i * xorKey is computed as a long first, and
         // the cast then drops all but the low 16 bits.
         chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
         index++;
         int after = state + 35;
         stateIndex = after % 128;
         int afterParity = after % 2;
      }
      return new String(chars);
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
