/*
 * Provides the TripStore binding for Dagger by passing a SqliteActivityTripStore from its provider
 * to SourceProvidersModule.provideLocationSource on every get call. A null result is rejected by
 * Preconditions.checkNotNull, whose message comes from a private decoder. The decoder works on
 * pairs of chars, using a static key table and static counters that every call shares.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationProviderFactory implements Factory<TripStore> {
  private final SourceProvidersModule module;

  private final Provider<SqliteActivityTripStore> sqliteActivityTripStoreProvider;

  private LocationProviderFactory(
      SourceProvidersModule module,
      Provider<SqliteActivityTripStore> sqliteActivityTripStoreProvider) {
    this.module = module;
    this.sqliteActivityTripStoreProvider = sqliteActivityTripStoreProvider;
  }

  @Override
  public final TripStore get() {
    // A new store is requested from the provider on each call, so the scope of the result depends
    // on how that provider and the module are bound.
    return Preconditions.checkNotNull(module.provideLocationSource(sqliteActivityTripStoreProvider.get()), decode("", 56, (byte) 29).intern());
  }

  public static LocationProviderFactory create(SourceProvidersModule module, Provider<SqliteActivityTripStore> sqliteActivityTripStoreProvider) {
    // Creation goes through this static method because the constructor is private.
    return new LocationProviderFactory(module, sqliteActivityTripStoreProvider);
  }

  /**
   * Read by decode as its base state. Nothing shown changes it, so each call starts from the same
   * value.
   */
  private static int state = 1;
  private static char[] key = {};
  private static char value = 5;
  /**
   * Overwritten by every decode call with the base state plus an offset, modulo 128.
   */
  private static int counter = 0;

  // Decodes an obfuscated string literal by pairs of chars over the key table.
  private static String decode(String input, int length, byte isLast) {
    String temp = input;
    // With state at 1 the sum is 70, which is even, so the branch below is the one taken.
    int state = LocationProviderFactory.state + 69;
    counter = state % 128;
    if (state % 2 == 0) {
      temp = input;
      char[] param = temp != null ? temp.toCharArray() : null;
      int i = length;
      char[] target = new char[length];
      int count = 0;
      // For an odd length, the final char is decoded on its own by subtracting isLast, and the
      // pair loop stops before it. For example, with length 5, index 4 is handled here and pairs
      // (0,1) and (2,3) go through the loop.
      if (!(length % 2 == 0)) {
        i = length - 1;
        target[i] = ((char)(param[i] - isLast));
      }
      if(i <= 1) {

      } else {
        while(true) {
          if(count >= i) {

            break;
          }
          // When both chars of a pair are equal, each one is only shifted down by isLast.
          if(param[count] == param[count + 1]) {
            length = param[count] - isLast;
            target[count] = ((char)length);
            length = param[count + 1] - isLast;
            target[count + 1] = ((char)length);
          }
          else {
            // Otherwise each char is split by value into a quotient and a remainder. These act as
            // grid coordinates and are recombined with linearIndex to index key.
            int cp1 = CharCipher.divide(param[count], value);
            int cr1 = CharCipher.remainder(param[count], value);
            int cp2 = CharCipher.divide(param[count + 1], value);
            int cr2 = CharCipher.remainder(param[count + 1], value);
            // When the remainders match, both quotients step back with previousIndex before the
            // lookup.
            if(cr1 == cr2) {
              int state1 = LocationProviderFactory.state + 89;
              counter = state1 % 128;
              int state2 = state1 % 2;
              cp1 = CharCipher.previousIndex(cp1, value);
              cp2 = CharCipher.previousIndex(cp2, value);
              cp1 = CharCipher.linearIndex(cp1, cr1, value);
              cp2 = CharCipher.linearIndex(cp2, cr2, value);
              target[count] = (key[cp1]);
              target[count + 1] = (key[cp2]);
            }
            else {
              // When the quotients match instead, both remainders step back before the lookup.
              if(cp1 == cp2) {
                cr1 = CharCipher.previousIndex(cr1, value);
                cr2 = CharCipher.previousIndex(cr2, value);
                cr1 = CharCipher.linearIndex(cp1, cr1, value);
                cr2 = CharCipher.linearIndex(cp2, cr2, value);
                target[count] = (key[cr1]);
                target[count + 1] = (key[cr2]);
              }
              else {
                // When neither coordinate matches, each char takes its own quotient with the other
                // char's remainder.
                int first = CharCipher.linearIndex(cp1, cr2, value);
                int second = CharCipher.linearIndex(cp2, cr1, value);
                target[count] = (key[first]);
                target[count + 1] = (key[second]);
              }
            }
          }

          // The loop moves forward one pair at a time until count reaches i.
          count += 2;
        }
      }

      return new String(target);
    }

    temp = null;
    temp.hashCode();
    return temp;
  }
}
