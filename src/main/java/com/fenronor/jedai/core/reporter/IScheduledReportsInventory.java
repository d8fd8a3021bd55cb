package com.fenronor.jedai.core.reporter;

/**
 * The report factories that the report scheduler may run, by report name.
 */
public interface IScheduledReportsInventory {

    IReportFactory get(String reportName);
}
