/*
 * Stores one string value as a StoredRequest subtype. It adds the value to the row built by the
 * parent's toContentValues and reads it back before delegating to the parent's readFromCursor.
 * Column names and the tag come from a private decode. That routine copies a slice of
 * encodedChars, then optionally unmasks, rotates, reverses and shifts it in that order.
 */
package com.fenronor.jedai.core.internal;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public final class TextEntry extends StoredRequest {
  private static char[] encodedChars = {};
  public String value;

  public TextEntry() {}

  public TextEntry(String tag) {
    super(tag);
  }

  @Override
  final boolean readFromCursor(Cursor cursor) {
    value =
        cursor.getString(
            cursor.getColumnIndex(
                decode(null, new int[] {}, true).intern()));
    // The subclass's own column is read first. The parent then fills the shared fields and
    // supplies the return value.
    return super.readFromCursor(cursor);
  }

  @Override
  final ContentValues toContentValues() throws JSONException {
    ContentValues contentValues = super.toContentValues();
    contentValues.put(
        decode(null, new int[] {}, true)
            .intern(),
        value);
    return contentValues;
  }

  // Decodes an obfuscated string from encodedChars: params hold offset, length, shift and rotation.
  private static String decode(String mask, int[] params, boolean reverse) {
    byte[] maskBytes = null;
    if (mask != null) {
      try {
        maskBytes = mask.getBytes("ISO-8859-1");
      } catch (UnsupportedEncodingException e) {
        throw new IllegalStateException(e);
      }
    }
    int offset = params[0];
    int length = params[1];
    int shift = params[2];
    int rotation = params[3];
    char[] chars = new char[length];
    System.arraycopy(encodedChars, offset, chars, 0, length);
    if (maskBytes != null) {
      char[] unmasked = new char[length];
      char previous = '\0';
      for (int i = 0; i < length; i++) {
        // With a mask, each output char is twice the stored char, plus the mask bit, minus the
        // previous output char. For example, stored 5, mask 1 and previous 3 give 10 + 1 - 3 = 8.
        // The mask must have at least length bytes.
        if (maskBytes[i] == 1) {
          unmasked[i] = (char) ((chars[i] << 1) + 1 - previous);
        } else {
          unmasked[i] = (char) ((chars[i] << 1) - previous);
        }
        previous = unmasked[i];
      }
      chars = unmasked;
    }
    if (rotation > 0) {
      char[] copy = new char[length];
      System.arraycopy(chars, 0, copy, 0, length);
      // Rotates left by rotation places. For length 5 and rotation 2, "abcde" becomes "cdeab".
      int rest = length - rotation;
      System.arraycopy(copy, 0, chars, rest, rotation);
      System.arraycopy(copy, rotation, chars, 0, rest);
    }
    if (reverse) {
      char[] reversed = new char[length];
      for (int i = 0; i < length; i++) {
        reversed[i] = chars[length - i - 1];
      }
      chars = reversed;
    }
    if (shift > 0) {
      for (int i = 0; i < length; i++) {
        // Subtracts the shift from every char after any reversal. params[2] holds the same value
        // as shift.
        chars[i] -= params[2];
      }
    }
    return new String(chars);
  }

  @Override
  public final String getTag() {
    return decode("", new int[] {}, false).intern();
  }

  @Override
  public final void execute() {}
}
