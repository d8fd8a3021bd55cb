/*
 * Dagger factory that builds a CrashReporter from four providers: a ReportSender, the Context, a
 * ReportIDCreator and a DeviceInfo. Each get call asks every provider for a value and constructs a
 * new reporter, so nothing is cached here. Whether those dependencies are shared depends on the
 * providers.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReporterFactory implements Factory<CrashReporter> {
  /**
   * Despite its name, configProvider supplies the ReportSender, and settingsProvider below
   * supplies the DeviceInfo.
   */
  private final Provider<ReportSender> configProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ReportIDCreator> reportIdCreatorProvider;

  private final Provider<DeviceInfo> settingsProvider;

  private ReporterFactory(Provider<ReportSender> configProvider,
      Provider<Context> contextProvider, Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<DeviceInfo> settingsProvider) {
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.reportIdCreatorProvider = reportIdCreatorProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ReporterFactory create(Provider<ReportSender> configProvider,
      Provider<Context> contextProvider, Provider<ReportIDCreator> reportIdCreatorProvider,
      Provider<DeviceInfo> settingsProvider) {
    return new ReporterFactory(
      configProvider, contextProvider, reportIdCreatorProvider, settingsProvider
    );
  }

  @Override
  public CrashReporter get() {
    // Arguments go in the order ReportSender, Context, ReportIDCreator, DeviceInfo, and that order
    // must match the CrashReporter constructor.
    return new CrashReporter(
      configProvider.get(), contextProvider.get(), reportIdCreatorProvider.get(), settingsProvider.get()
    );
  }
}
