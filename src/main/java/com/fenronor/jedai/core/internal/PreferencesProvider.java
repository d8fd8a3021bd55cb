/*
 * Supplies a named SharedPreferences instance for a given Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;
import android.content.SharedPreferences;

public interface PreferencesProvider {
    SharedPreferences getPreferences(Context context, String name);
}
