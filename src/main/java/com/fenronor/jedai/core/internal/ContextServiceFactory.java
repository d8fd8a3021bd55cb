/*
 * Builds a new PreferenceStore3 from the injected Context on every get call. Callers obtain the
 * factory only through create, because the constructor is private.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextServiceFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesProvider> serviceProvider;

  private ContextServiceFactory(
      Provider<Context> contextProvider,
      Provider<SharedPreferencesProvider> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    // The shared-preferences provider is resolved here, but its result is dropped, so only the act
    // of resolving it has any effect and the store never receives it.
    serviceProvider.get();
    return new PreferenceStore3(context);
  }

  public static ContextServiceFactory create(
      Provider<Context> contextProvider,
      Provider<SharedPreferencesProvider> serviceProvider) {
    return new ContextServiceFactory(contextProvider, serviceProvider);
  }
}
