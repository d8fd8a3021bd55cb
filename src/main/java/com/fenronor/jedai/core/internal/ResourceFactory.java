/*
 * Dagger factory that returns a fresh PoiStore built from the injected Context on every get().
 * Nothing is cached here.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceFactory implements Factory<PoiStore> {
  private final Provider<Context> contextProvider;

  private ResourceFactory(Provider<Context> contextProvider) { this.contextProvider = contextProvider; }

  public static ResourceFactory create(Provider<Context> contextProvider) {
    return new ResourceFactory(contextProvider);
  }

  @Override
  public final PoiStore get() {
    return new PoiStore(contextProvider.get());
  }
}
