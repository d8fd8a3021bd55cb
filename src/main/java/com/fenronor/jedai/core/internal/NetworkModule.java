/*
 * Dagger module that binds KeyValueStore to a PreferenceCounter built from the Context, the
 * SharedPreferencesProvider and the SystemTime clock. The binding is scoped as a singleton, so the
 * component hands out one shared instance.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class NetworkModule {
  @Provides
  @Singleton
  public final KeyValueStore provideTimeAwareStore(
          Context context, SharedPreferencesProvider sharedPreferencesProvider, SystemTime systemTime) {
    return new PreferenceCounter(context, sharedPreferencesProvider, systemTime);
  }
}
