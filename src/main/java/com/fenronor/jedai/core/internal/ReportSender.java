/*
 * Methods for starting, stopping and configuring a report sender with its report factory, endpoint
 * and inventory; setting the factory may throw IOException.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory;

import java.io.IOException;

public interface ReportSender {
  void start();
  void setReportFactory(IReportFactory factory) throws IOException;
  void setEndpoint(String endpoint);
  boolean isRunning();
  void stop();
  void setInventory(IScheduledReportsInventory inventory);
  void cancelReport(String id);
  void flush();
  void setEnabled(boolean enabled);
}
