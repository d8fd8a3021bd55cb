/*
 * Dagger factory that holds six providers and, on each get, takes one value from each provider in
 * a fixed order and passes them to a new SystemReportFactory. The constructor is private, so
 * instances come only from create.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that creates {@link SystemReportFactory} instances
 * from the given providers.
 */
public final class ReportFactory implements Factory {
  private final Provider<SystemTime> systemTimeProvider;

  private final Provider<ReportWriter> reportWriterProvider;

  private final Provider<ValueSource> valueSourceProvider;

  private final Provider<SdkContext> sdkContextProvider;

  private final Provider<NetworkStatus> networkStatusProvider;

  private final Provider<ReportIDCreator> reportIDCreatorProvider;

  private ReportFactory(Provider<SystemTime> systemTimeProvider,
      Provider<ReportWriter> reportWriterProvider,
      Provider<ValueSource> valueSourceProvider,
      Provider<SdkContext> sdkContextProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<ReportIDCreator> reportIDCreatorProvider) {
    this.systemTimeProvider = systemTimeProvider;
    this.reportWriterProvider = reportWriterProvider;
    this.valueSourceProvider = valueSourceProvider;
    this.sdkContextProvider = sdkContextProvider;
    this.networkStatusProvider = networkStatusProvider;
    this.reportIDCreatorProvider = reportIDCreatorProvider;
  }

  public static ReportFactory create(Provider<SystemTime> systemTimeProvider,
      Provider<ReportWriter> reportWriterProvider,
      Provider<ValueSource> valueSourceProvider,
      Provider<SdkContext> sdkContextProvider,
      Provider<NetworkStatus> networkStatusProvider,
      Provider<ReportIDCreator> reportIDCreatorProvider) {
    // Only stores the providers; none of them is called until get runs.
    return new ReportFactory(systemTimeProvider, reportWriterProvider, valueSourceProvider, sdkContextProvider, networkStatusProvider, reportIDCreatorProvider);
  }

  @Override
  public final Object get() {
    // Each call builds a new SystemReportFactory and calls every provider's get once; the argument
    // order must match that constructor's parameter order.
    return new SystemReportFactory(systemTimeProvider.get(), reportWriterProvider.get(), valueSourceProvider.get(), sdkContextProvider.get(), networkStatusProvider.get(), reportIDCreatorProvider.get());
  }
}
