/*
 * Builds a ResolverProvider for Dagger. create stores four providers, and each get() pulls one
 * value from each of them, in the constructor's argument order, and returns a new instance without
 * caching it.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandlerBoundProviderFactory implements Factory<ResolverProvider> {
  private final Provider<StepCounterMonitor> sandProvider;

  private final Provider<DefaultSensorSource> avoidProvider;

  private final Provider<IdentityMerger> switchesProvider;

  private final Provider<Handler> promptsProvider;

  private HandlerBoundProviderFactory(Provider<StepCounterMonitor> sandProvider,
      Provider<DefaultSensorSource> avoidProvider, Provider<IdentityMerger> switchesProvider,
      Provider<Handler> promptsProvider) {
    this.sandProvider = sandProvider;
    this.avoidProvider = avoidProvider;
    this.switchesProvider = switchesProvider;
    this.promptsProvider = promptsProvider;
  }

  @Override
  public ResolverProvider get() {
    // Every call asks all four providers again, so whether results share arguments depends on the
    // scope of the providers passed to create.
    return new ResolverProvider(sandProvider.get(), avoidProvider.get(), switchesProvider.get(), promptsProvider.get());
  }

  public static HandlerBoundProviderFactory create(Provider<StepCounterMonitor> sandProvider,
      Provider<DefaultSensorSource> avoidProvider, Provider<IdentityMerger> switchesProvider,
      Provider<Handler> promptsProvider) {
    return new HandlerBoundProviderFactory(sandProvider, avoidProvider, switchesProvider, promptsProvider);
  }
}
