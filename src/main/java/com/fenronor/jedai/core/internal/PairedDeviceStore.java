/*
 * Singleton that owns one SharedPreferences file holding a set of stored device suffixes.
 * removePairedDevice drops a PreferenceStore's keySuffix from that set, logs the suffix with the
 * remaining entries joined, and clears that store's own preferences. The static initializer sets
 * the decode key before the logger, and every decoded name depends on that key.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenronor.jedai.core.logger.JedAILogger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PairedDeviceStore {
  static final JedAILogger LOG;

  private static long decodeKey;

  final SharedPreferences prefs;

  final Context context;

  private SharedPreferencesProvider diagnosticLogger;

  @Inject
  public PairedDeviceStore(final Context context, final SharedPreferencesProvider diagnosticLogger) {
    this.context = context;
    this.diagnosticLogger = diagnosticLogger;
    final String decodeString = decodeString("").intern();
    SharedPreferencesProvider.logger.finest(SharedPreferencesProvider.decryptString("").intern(), decodeString);
    // Mode 0 opens the preferences file as private to the app.
    this.prefs = context.getSharedPreferences(decodeString, 0);
  }

  public final void removePairedDevice(final PreferenceStore preferenceHandler) {
    // The set from getStringSet is copied before editing, because the stored instance must not be
    // changed in place.
    final Set<String> stringSet = new HashSet<String>(this.prefs.getStringSet(decodeString("").intern(), new HashSet<String>()));
    stringSet.remove(preferenceHandler.keySuffix);
    // apply updates the in-memory preferences at once and writes to disk in the background.
    this.prefs.edit().putStringSet(decodeString("").intern(), stringSet).apply();
    PairedDeviceStore.LOG.fine(decodeString("").intern(), preferenceHandler.keySuffix, TextUtils.join(decodeString("").intern(), stringSet));
    // The suffix leaves the shared set first, and only then are the device's own preferences
    // cleared.
    preferenceHandler.prefs.edit().clear().apply();
  }

  /**
   * Uses the same permute-and-XOR scheme as the other decode helpers, keyed by this class's
   * decodeKey.
   */
  static String decodeString(String s) {
    final char[] chars = s != null ? s.toCharArray() : null;
    final char[] permute = CharPermuter.permute(PairedDeviceStore.decodeKey, chars);
    for (int i = 4; i < permute.length; i++) {
      permute[i] = (char) (permute[i] ^ permute[i % 4] ^ (i - 4) * PairedDeviceStore.decodeKey);
    }
    return new String(permute, 4, permute.length - 4);
  }

  static void initKey() {
    decodeKey = 2688261099562216707L;
  }

  static {
    // initKey must run before any decodeString call, including the one in the constructor, or the
    // key would still be zero.
    initKey();
    LOG = JedAILogger.getLogger(PairedDeviceStore.class);
  }
}
