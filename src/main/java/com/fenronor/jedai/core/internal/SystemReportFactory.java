/*
 * Produces one JsonReport whose body is a single JSON object filled by ReportWriter and whose
 * constructor argument comes from NetworkStatus. It returns null when NetworkStatus has no value
 * and also when writing the body fails, so callers must check for null.
 */
package com.fenronor.jedai.core.internal;

import android.util.JsonWriter;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.logger.JedAILogger;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import java.io.IOException;
import java.io.StringWriter;

import javax.inject.Inject;

/**
 * Builds the request for the remote configuration: the device's metadata, sent to the configured
 * endpoint. Without an endpoint there is nothing to request.
 */
public final class SystemReportFactory {
    private static final JedAILogger logger = JedAILogger.getLogger(SystemReportFactory.class);

    private final ReportWriter reportWriter;
    private final NetworkStatus networkStatus;

    @Inject
    public SystemReportFactory(SystemTime time, ReportWriter reportWriter, ValueSource valueSource,
                               SdkContext sdkContext, NetworkStatus networkStatus,
                               ReportIDCreator reportIDCreator) {
        this.reportWriter = reportWriter;
        this.networkStatus = networkStatus;
    }

    public final Report generate() {
        // This check runs before any JSON is written, so no body is built when it fails.
        if (!networkStatus.hasValue()) {
            return null;
        }
        StringWriter body = new StringWriter();
        // Try-with-resources closes the JsonWriter before the body is read, which flushes buffered
        // output into the StringWriter. The enclosing braces come from here, so whatever
        // writeReport emits lands inside one object.
        try (JsonWriter writer = new JsonWriter(body)) {
            writer.beginObject();
            reportWriter.writeReport(writer);
            writer.endObject();
        } catch (IOException e) {
            logger.error(e, e.getMessage());
            return null;
        }
        JsonReport report = new JsonReport(networkStatus.configValue);
        report.setData(body.toString());
        return report;
    }
}
