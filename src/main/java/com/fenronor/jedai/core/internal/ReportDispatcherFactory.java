package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportDispatcherFactory implements Factory<DefaultSensorSource> {
  private final Provider<Settings> provider;

  private ReportDispatcherFactory(Provider<Settings> provider) {
    this.provider = provider;
  }

  @Override
  public final DefaultSensorSource get() {
    return new DefaultSensorSource(provider.get());
  }

  public static ReportDispatcherFactory create(Provider<Settings> provider) {
    return new ReportDispatcherFactory(provider);
  }
}
