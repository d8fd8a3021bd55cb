/*
 * Holds a name paired with a long value and turns it into a ContentValues row for database writes.
 * toContentValues writes both fields under column keys built at runtime by decodeColumn, whose
 * helper rethrow lets checked exceptions escape unchecked. equals and hashCode both follow name
 * and value, and those two methods and toContentValues also step the static counters state and
 * counter.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;

public final class ContentRecord implements ValuesProvider {
  private static int counter;

  private static int state = 1;

  private static char[] table = {};

  public String name;
  
  /**
   * Package-private; compared in equals and folded into the hash.
   */
  long value;
  
  public ContentRecord(String name, long value) {
    this.name = name;
    this.value = value;
  }
  
  @Override
  public final ContentValues toContentValues() {
    ContentValues contentValues = new ContentValues();
    // The name goes in first and the value, boxed as Long, second; ContentValues keeps one entry
    // per key.
    contentValues.put(decodeColumn("", new int[0], false).intern(), this.name);
    contentValues.put(decodeColumn("", new int[0], false).intern(), Long.valueOf(this.value));
    // Adding and then taking modulo 128 keeps counter in 0..127; with the initial state 1 it
    // becomes 64.
    int next = state + 63;
    counter = next % 128;
    int parity = next % 2;
    return contentValues;
  }
  
  @Override
  public final boolean equals(Object other) {
    int current = state;
    int next = current + 75;
    counter = next % 128;
    int parity = next % 2;
    // Identity shortcut: a record always equals itself, even with a null name.
    if (this == other) {
      return true;
    }
    if ((other != null ? 1 : 0) != 0) {
      int step = current + 29;
      counter = step % 128;
      int stepParity = step % 2;
      // Exact class comparison, so only another ContentRecord can match.
      if (getClass() == other.getClass()) {
        ContentRecord record = (ContentRecord) other;
        // The values must match first; 34 marks a mismatch, which falls through to return false.
        if ((this.value != record.value ? 34 : 93) != 34) {
          String ownName = this.name;
          // For a non-null name the route depends on counter + 89: an odd sum, for example counter
          // 0 giving 89, picks 29 and returns ownName.equals(otherName).
          if ((ownName != null ? 92 : 63) != 63) {
            int check = counter + 89;
            state = check % 128;
            int route = check % 2 == 0 ? 9 : 29;
            String otherName = record.name;
            if (route == 29) {
              return ownName.equals(otherName);
            }
            ownName.equals(otherName);
            try {
              ((ContentRecord) null).superHashCode();
              throw null;
            } catch (Throwable e) {
              throw e;
            }
          }
          // Two records with equal values and both names null count as equal.
          if (record.name == null) {
            return true;
          }
          int tail = state + 71;
          counter = tail % 128;
          int tailParity = tail % 2;
        }
      }
    }
    // Reached for a null argument, another class, different values, or a null name against a
    // non-null one.
    return false;
  }
  
  @Override
  public final int hashCode() {
    int current = state;
    int next = current + 53;
    counter = next % 128;
    int parity = next % 2;
    int nameHash = 0;
    // Goes ahead when state + 53 is even, as with the initial state 1 giving 54.
    if ((parity != 0 ? 0 : 47) != 0) {
      String ownName = this.name;
      if (ownName != null) {
        current += 53;
        counter = current % 128;
        if (current % 2 == 0) {
          nameHash = 1;
        }
        if (nameHash == 0) {
          ownName.hashCode();
          try {
            ((ContentRecord) null).superHashCode();
            throw null;
          } catch (Throwable e) {
            throw e;
          }
        }
        nameHash = ownName.hashCode();
        int step = counter + 55;
        state = step % 128;
        int stepParity = step % 2;
      }
      int scaled = nameHash * 31;
      long bits = this.value;
      // Same folding as Long.hashCode: for a null name and value 4294967296 the bits give
      // 4294967297, whose int cast is 1, so the hash is 1.
      return scaled + (int) (bits ^ bits >>> 32);
    }
    try {
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }
  
  /**
   * Leaves name null and value 0.
   */
  public ContentRecord() {}
  
  // Decodes an obfuscated column name from a slice of the static character table.
  private static String decodeColumn(String encoded, int[] layout, boolean reverse) {
    try {
      Object source = encoded;
      int next = state + 121;
      int step = next % 128;
      counter = step;
      if (next % 2 == 0) {
        if (encoded != null) {
          step += 87;
          state = step % 128;
          int parity = step % 2;
          // ISO-8859-1 yields one byte per char; these bytes act as per-position flags in the
          // mixing loop below.
          source = encoded.getBytes("ISO-8859-1");
        }
        byte[] flags = (byte[]) source;
        int pos = 0;
        // layout must hold at least four ints: offset, length, a subtraction amount and a rotation
        // count.
        int offset = layout[0];
        int length = layout[1];
        int subtract = layout[2];
        int rotation = layout[3];
        char[] alphabet = table;
        char[] chars = new char[length];
        // Starts from a slice of table, so offset + length must stay within it.
        System.arraycopy(alphabet, offset, chars, 0, length);
        if (flags != null) {
          char[] mixed = new char[length];
          char previous = '\0';
          for (int index = 0; index < length; index++) {
            if (flags[index] == 1) {
              int check = state + 103;
              int checkStep = check % 128;
              counter = checkStep;
              if (check % 2 != 0) {
                mixed[index] = (char) (chars[index] * 0 % 1 + previous);
              } else {
                mixed[index] = (char) ((chars[index] << 1) + 1 - previous);
              }
              checkStep += 15;
              state = checkStep % 128;
              int checkParity = checkStep % 2;
            } else {
              // Each output char depends on the one before it, so the positions must be processed
              // in order.
              mixed[index] = (char) ((chars[index] << 1) - previous);
            }
            previous = mixed[index];
          }
          chars = mixed;
        }
        // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes "cdeab".
        if ((rotation > 0 ? 0 : 1) != 1) {
          char[] copy = new char[length];
          System.arraycopy(chars, 0, copy, 0, length);
          int split = length - rotation;
          System.arraycopy(copy, 0, chars, split, rotation);
          System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
          int check = counter + 65;
          state = check % 128;
          char[] reversed;
          int index;
          if ((check % 2 == 0 ? 88 : 63) != 63) {
            reversed = new char[length];
            index = 1;
          } else {
            reversed = new char[length];
            index = 0;
          }
          for (; (index < length ? 1 : 0) != 0; index++) {
            reversed[index] = chars[length - index - 1];
          }
          chars = reversed;
        }
        if ((subtract > 0 ? 32 : 27) == 32) {
          while ((pos < length ? 36 : 71) != 71) {
            int check = counter + 71;
            state = check % 128;
            if (check % 2 == 0) {
              chars[pos] /= layout[3];
              pos += 96;
              continue;
            }
            // Subtracts layout[2] from every char in turn.
            chars[pos] -= layout[2];
            pos++;
          }
        }
        return new String(chars);
      }
      try {
        ((ContentRecord) null).superHashCode();
        throw null;
      } catch (Throwable e) {
        throw e;
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }
  
  /**
   * The unchecked cast to T lets a checked exception such as UnsupportedEncodingException from
   * getBytes propagate without a throws clause.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
