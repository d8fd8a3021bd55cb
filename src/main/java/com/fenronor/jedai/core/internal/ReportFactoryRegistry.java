/*
 * Maps a report type string to a new IReportFactory. The input is compared in a fixed order
 * against six names decoded from a static table, and the first match wins. An unknown type is
 * logged as a warning and gives null. Each match builds a fresh factory from a subset of the
 * injected collaborators, so nothing is cached between calls.
 */
package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import javax.inject.Inject;

public final class ReportFactoryRegistry implements IScheduledReportsInventory {

  static {
    // This runs before LOGGER is assigned in textual order, so initialize must not log.
    initialize();
  }

  /**
   * The logger is keyed to ReportScheduler.class, so this class's messages appear under that name.
   */
  private static final JedAILogger LOGGER = JedAILogger.getLogger(ReportScheduler.class);
  private final Context context;
  private final KeyValueStore reportStore;
  private final SystemTime time;
  private final ReportIDCreator reportIdCreator;
  private final DeviceInfo deviceInfo;
  private final ReportWriter reportStatus;
  private final ConfigManager reportSender;
  private final ReportExporter reportLimiter;
  private final IdStore reportSchedulerSource;
  private final ScheduledTasks reportRepository;

  @Inject
  public ReportFactoryRegistry(Context context, KeyValueStore reportStore, SystemTime time,
      ReportIDCreator reportIdCreator, DeviceInfo deviceInfo,
      ReportWriter reportStatus, ConfigManager reportSender,
      ReportExporter reportLimiter, IdStore reportSchedulerSource,
      ScheduledTasks reportRepository) {
    super();
    this.context = context;
    this.reportStore = reportStore;
    this.time = time;
    this.reportIdCreator = reportIdCreator;
    this.deviceInfo = deviceInfo;
    this.reportStatus = reportStatus;
    this.reportSender = reportSender;
    this.reportLimiter = reportLimiter;
    this.reportSchedulerSource = reportSchedulerSource;
    this.reportRepository = reportRepository;
  }

  /**
   * reportType must not be null, because equals is called on it; callers must handle a null
   * result.
   */
  @Override
  public final IReportFactory get(String reportType) {
    LOGGER.finest(decodeString('\0', 0, 21).intern(), reportType);
    if (reportType.equals(decodeString('\u7a9d', 21, 22).intern())) {
      return new SystemInfoReportFactory(context, reportStore, time, reportIdCreator,
          deviceInfo, reportStatus, reportSender, reportSchedulerSource);
    }
    if (reportType.equals(decodeString('\0', 43, 28).intern())) {
      return new DefaultReportFactory(reportSender, reportLimiter);
    }
    if (reportType.equals(decodeString('\uc435', 133, 19).intern())) {
      return new JsonStatsReportFactory(context, reportStatus, reportIdCreator, reportRepository,
          reportSender);
    }
    if (reportType.equals(decodeString('\uf3e0', 71, 31).intern())) {
      return new StreamReportFactory(reportSender, reportLimiter);
    }
    if (reportType.equals(decodeString('\0', 102, 31).intern())) {
      return new StreamReportFactory2(reportSender, reportLimiter);
    }
    if (reportType.equals(decodeString('\ufa1e', 152, 23).intern())) {
      return new JsonReportFactory(reportStatus, reportSender, reportIdCreator);
    }
    LOGGER.warning(decodeString('\ud5e9', 175, 27).intern(), reportType);
    return null;
  }

  /**
   * The XORs combine left to right after the multiply, and the cast keeps the low 16 bits. At i =
   * 0 the seed term is zero, so the first char is just the table char XOR key. The slices used in
   * get() run end to end from 0 to 202 (21, 22, 28, 31, 31, 19, 23, 27), so changing one length
   * shifts every later offset.
   */
  private static String decodeString(char key, int offset, int length) {
    char[] result = new char[length];
    for (int i = 0; i < length; i++) {
      // each character is XORed with the key and a seed scaled by its position
      result[i] = (char) (keyTable[offset + i] ^ i * baseTimestamp ^ key);
    }
    return new String(result);
  }

  /**
   * Both static fields are assigned only here, and decodeString reads them, so this must run
   * before the first get().
   */
  static void initialize() {
    baseTimestamp = 4805374931984868430L;
    keyTable = new char[]{};
  }

  private static char[] keyTable;
  private static long baseTimestamp;

}
