package com.fenronor.jedai.core.internal;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of string tags; it differs from another {@code TagSet} unless both hold the same tags, as
 * Sample and Interval answer.
 */
public final class TagSet implements Equivalent {
  private static char[] alphabet = {};
  private static char gridWidth = '\u0005';
  public Set<String> tags;

  public TagSet(Set<String> tags) {
    this.tags = new HashSet<>(tags);
  }

  @Override
  public boolean isEquivalentTo(Equivalent other) {
    if (!(other instanceof TagSet)) {
      throw new IllegalStateException(decode(27,
          "",
          (byte) 77).intern());
    }
    return !((TagSet) other).tags.equals(tags);
  }

  // Decodes char pairs through a grid over the alphabet; equal pairs and an odd last char are shifted.
  private static String decode(int length, String encoded, byte shift) {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] table = alphabet;
    char width = gridWidth;
    char[] result = new char[length];
    if (length % 2 != 0) {
      length--;
      result[length] = (char) (chars[length] - shift);
    }
    if (length > 1) {
      for (int i = 0; i < length; i += 2) {
        char first = chars[i];
        int next = i + 1;
        char second = chars[next];
        if (first == second) {
          result[i] = (char) (first - shift);
          result[next] = (char) (second - shift);
        } else {
          int firstColumn = CharGrid.column(first, width);
          int firstRow = CharGrid.row(first, width);
          int secondColumn = CharGrid.column(second, width);
          int secondRow = CharGrid.row(second, width);
          if (firstRow == secondRow) {
            int firstShifted = CharGrid.shift(firstColumn, width);
            int secondShifted = CharGrid.shift(secondColumn, width);
            result[i] = table[CharGrid.index(firstShifted, firstRow, width)];
            result[next] = table[CharGrid.index(secondShifted, secondRow, width)];
          } else if (firstColumn == secondColumn) {
            int firstShifted = CharGrid.shift(firstRow, width);
            int secondShifted = CharGrid.shift(secondRow, width);
            result[i] = table[CharGrid.index(firstColumn, firstShifted, width)];
            result[next] = table[CharGrid.index(secondColumn, secondShifted, width)];
          } else {
            result[i] = table[CharGrid.index(firstColumn, secondRow, width)];
            result[next] = table[CharGrid.index(secondColumn, firstRow, width)];
          }
        }
      }
    }
    return new String(result);
  }
}
