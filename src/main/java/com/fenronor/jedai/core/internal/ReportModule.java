package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class ReportModule {
  @Provides
  @Singleton
  public final ReportIDCreator provideReportIdCreator(final Context context, final PreferencesProvider preferencesProvider, final IdStore idStore) {
    return new ReportIDCreator(context, preferencesProvider, idStore);
  }

  @Provides
  @Singleton
  public final ReportUploader provideReportUploader(final RecordMapper recordMapper, final StringCodec stringCodec, final ReportBuilder reportBuilder) {
    return new ReportUploader(recordMapper, stringCodec, reportBuilder);
  }

  @Provides
  @Singleton
  public final StringCodec provideReportSender(final ConfigManager prefs, final ReportExporter reportExporter) {
    return new StringCodec(prefs, reportExporter);
  }

  @Provides
  @Singleton
  public final ReportBuilder provideReportScheduler(final ReportExporter reportExporter, final ConfigManager prefs) {
    return new ReportBuilder(reportExporter, prefs);
  }

  @Provides
  @Singleton
  public final ProviderNameResolver provideReportStorage(final Context context, final PreferencesProvider preferencesProvider) {
    return new ProviderNameResolver(context, preferencesProvider);
  }

  @Provides
  @Singleton
  public final ReportExporter provideReportBuilder(final Context context, final IdStore reportIdData, final ReportWriter report, final SystemTime time, final ReportIDCreator reportIdCreator, final LocationRecorder locationRecorder, final DatabaseHelper dbHelper, final VisitDao visitDao, final ProviderNameResolver providerNameResolver) {
    return new ReportExporter(context, reportIdData, report, time, reportIdCreator, locationRecorder, dbHelper, visitDao, providerNameResolver);
  }

  @Provides
  @Singleton
  public final ReportSender provideUploadTask(final ReportScheduler scheduler) {
    return scheduler;
  }
}
