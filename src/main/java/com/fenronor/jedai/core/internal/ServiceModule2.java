/*
 * Dagger module that gives the component one SettingsStore and one AppPreferences, each built from
 * the Context.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class ServiceModule2 {
  @Provides
  @Singleton
  public final SettingsStore provideContextHelper(Context context) {
    return new SettingsStore(context);
  }

  @Provides
  @Singleton
  public final AppPreferences provideSettingsHelper(Context context, SharedPreferencesProvider sp) {
    return new AppPreferences(context);
  }
}
