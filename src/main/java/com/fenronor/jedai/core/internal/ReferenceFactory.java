/*
 * Dagger factory that yields LocationUpdates by fetching an ActivityTransitionTracker and passing
 * it to TrackerModule.provideListener. A null result is rejected with a message that decode builds
 * by running PairCipher over the chars two at a time.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReferenceFactory implements Factory<LocationUpdates> {
  /**
   * These four chars are passed to PairCipher.decrypt as its keys for every pair.
   */
  private static char firstKey = '\u73f5';
  private static char secondKey = '\u595d';
  private static char thirdKey = '\uc576';
  private static char fourthKey = '\u5507';

  private final TrackerModule module;

  private final Provider<ActivityTransitionTracker> trackerProvider;

  private ReferenceFactory(TrackerModule module,
      Provider<ActivityTransitionTracker> trackerProvider) {
    this.module = module;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public LocationUpdates get() {
    // decode runs before checkNotNull checks the value, so it executes on every get call.
    return Preconditions.checkNotNull(module.provideListener(trackerProvider.get()),
        decode("")
        .intern());
  }

  public static ReferenceFactory create(TrackerModule module,
      Provider<ActivityTransitionTracker> trackerProvider) {
    return new ReferenceFactory(module, trackerProvider);
  }

  // Decrypts the chars in pairs; the first decrypted char holds the string length.
  private static String decode(String encoded) {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    char[] result = new char[chars.length];
    char[] pair = new char[2];
    // Each step reads chars[i + 1], so the input must have an even length. An odd length would
    // index past the end.
    for (int i = 0; i < chars.length; i += 2) {
      pair[0] = chars[i];
      int next = i + 1;
      pair[1] = chars[next];
      PairCipher.decrypt(pair, firstKey, secondKey, thirdKey, fourthKey);
      result[i] = pair[0];
      result[next] = pair[1];
    }
    // The first decrypted char gives the length of the returned text. For example, a value of 3
    // over six decrypted chars returns result[1] to result[3]. The value must not exceed
    // chars.length - 1.
    char length = result[0];
    return new String(result, 1, length);
  }
}
