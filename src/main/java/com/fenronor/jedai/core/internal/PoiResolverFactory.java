/*
 * Dagger factory that wraps the SharedPreferencesProvider from its provider in a new
 * PreferenceStorage on each get call, so nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiResolverFactory implements Factory {
  private final Provider<SharedPreferencesProvider> provider;

  private PoiResolverFactory(Provider<SharedPreferencesProvider> provider) {
    this.provider = provider;
  }

  public static PoiResolverFactory create(Provider<SharedPreferencesProvider> provider) {
    return new PoiResolverFactory(provider);
  }

  @Override
  public final Object get() {
    return new PreferenceStorage(provider.get());
  }
}
