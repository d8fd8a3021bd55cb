/*
 * Supplies ReportSender2 instances to dependency injection. create stores three providers, and
 * each call to get pulls one value from every provider and hands the three to a new ReportSender2.
 */
package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComponentFactory implements Factory {
  private final Provider<SignatureVerifier> verifierProvider;

  private final Provider<RecordMapper> mapperProvider;

  private final Provider<SystemReportFactory> reportFactoryProvider;

  private ComponentFactory(
      Provider<SignatureVerifier> verifierProvider,
      Provider<RecordMapper> mapperProvider,
      Provider<SystemReportFactory> reportFactoryProvider) {
    this.verifierProvider = verifierProvider;
    this.mapperProvider = mapperProvider;
    this.reportFactoryProvider = reportFactoryProvider;
  }

  @Override
  public final Object get() {
    // Nothing is cached here, so every get call builds a fresh ReportSender2 with freshly
    // requested dependencies.
    return new ReportSender2(verifierProvider.get(), mapperProvider.get(), reportFactoryProvider.get());
  }

  public static ComponentFactory create(
      Provider<SignatureVerifier> verifierProvider,
      Provider<RecordMapper> mapperProvider,
      Provider<SystemReportFactory> reportFactoryProvider) {
    return new ComponentFactory(verifierProvider, mapperProvider, reportFactoryProvider);
  }
}
