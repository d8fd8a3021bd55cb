package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportWorkerFactory implements Factory<SessionStore> {
  private final Provider<Settings> provider;

  private ReportWorkerFactory(Provider<Settings> provider) {
    this.provider = provider;
  }

  @Override
  public final SessionStore get() {
    return new SessionStore(provider.get());
  }

  public static ReportWorkerFactory create(Provider<Settings> provider) {
    return new ReportWorkerFactory(provider);
  }
}
