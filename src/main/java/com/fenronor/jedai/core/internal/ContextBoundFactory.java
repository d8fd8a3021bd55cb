/*
 * Builds a new PairedDeviceStore on every get() call, using a Context and a
 * SharedPreferencesProvider pulled from the two providers given to create. Nothing is cached here,
 * so each call yields a separate store.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContextBoundFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferencesProvider> preferencesProvider;

  private ContextBoundFactory(Provider<Context> contextProvider, Provider<SharedPreferencesProvider> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ContextBoundFactory create(Provider<Context> contextProvider, Provider<SharedPreferencesProvider> preferencesProvider) {
    return new ContextBoundFactory(contextProvider, preferencesProvider);
  }

  @Override
  public final Object get() {
    // Both providers are queried only at this point, not in create. Any scoping they apply decides
    // whether successive stores share the same Context and preferences.
    return new PairedDeviceStore(contextProvider.get(), preferencesProvider.get());
  }

}
