package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TypedFactory implements Factory {
  private static int state = 1;

  private static int counter;

  private static char[] table = {};

  private static char key = '\u0005';

  private final SourceProvidersModule database;
  
  private final Provider<LocationHistoryReader> databaseProvider;
  
  private TypedFactory(SourceProvidersModule module, Provider<LocationHistoryReader> readerProvider) {
    this.database = module;
    this.databaseProvider = readerProvider;
  }
  
  @Override
  public final Object get() {
    int next = state + 81;
    counter = next % 128;
    int parity = next % 2;
    LocationQuery query = Preconditions.checkNotNull(this.database.provideMetricSource(this.databaseProvider.get()),
        decodeText("", 56, (byte) 42).intern());
    int check = state + 17;
    counter = check % 128;
    if ((check % 2 != 0 ? 62 : 30) != 62) {
      return query;
    }
    try {
      ((TypedFactory) null).superHashCode();
      throw null;
    } catch (Throwable e) {
      throw e;
    }
  }
  
  public static TypedFactory create(SourceProvidersModule module, Provider<LocationHistoryReader> readerProvider) {
    TypedFactory factory = new TypedFactory(module, readerProvider);
    int next = counter + 77;
    state = next % 128;
    if ((next % 2 == 0 ? 21 : 5) != 21) {
      return factory;
    }
    try {
      int trap = 7 / 0;
      return factory;
    } catch (Throwable e) {
      throw e;
    }
  }

  // Decodes an obfuscated string literal using pairwise lookups in the static character table.
  private static String decodeText(String encoded, int length, byte shift) {
    int next = state + 123;
    counter = next % 128;
    int parity = next % 2;
    char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
    char[] alphabet = table;
    char keyChar = key;
    char[] output = new char[length];
    if ((length % 2 != 0 ? 42 : 28) == 42) {
      length--;
      output[length] = (char) (input[length] - shift);
    }
    if ((length > 1 ? 25 : 16) == 25) {
      for (int pos = 0; pos < length; pos += 2) {
        char firstChar = input[pos];
        int nextPos = pos + 1;
        char secondChar = input[nextPos];
        if (firstChar == secondChar) {
          output[pos] = (char) (firstChar - shift);
          output[nextPos] = (char) (secondChar - shift);
        } else {
          int firstRow = CharCipher.divide(firstChar, keyChar);
          int firstCol = CharCipher.remainder(firstChar, keyChar);
          int secondRow = CharCipher.divide(secondChar, keyChar);
          int secondCol = CharCipher.remainder(secondChar, keyChar);
          if ((firstCol == secondCol ? 0 : 1) != 0) {
            if (firstRow == secondRow) {
              int step = counter + 99;
              state = step % 128;
              int stepParity = step % 2;
              int shiftedFirstCol = CharCipher.previousIndex(firstCol, keyChar);
              int shiftedSecondCol = CharCipher.previousIndex(secondCol, keyChar);
              int firstIndex = CharCipher.linearIndex(firstRow, shiftedFirstCol, keyChar);
              int secondIndex = CharCipher.linearIndex(secondRow, shiftedSecondCol, keyChar);
              output[pos] = alphabet[firstIndex];
              output[nextPos] = alphabet[secondIndex];
            } else {
              int firstIndex = CharCipher.linearIndex(firstRow, secondCol, keyChar);
              int secondIndex = CharCipher.linearIndex(secondRow, firstCol, keyChar);
              output[pos] = alphabet[firstIndex];
              output[nextPos] = alphabet[secondIndex];
            }
          } else {
            int step = counter + 51;
            state = step % 128;
            int stepParity = step % 2;
            int shiftedFirstRow = CharCipher.previousIndex(firstRow, keyChar);
            int shiftedSecondRow = CharCipher.previousIndex(secondRow, keyChar);
            int firstIndex = CharCipher.linearIndex(shiftedFirstRow, firstCol, keyChar);
            int secondIndex = CharCipher.linearIndex(shiftedSecondRow, secondCol, keyChar);
            output[pos] = alphabet[firstIndex];
            output[nextPos] = alphabet[secondIndex];
          }
        }
      }
    }
    return new String(output);
  }

  private int superHashCode() {
    return super.hashCode();
  }
}
