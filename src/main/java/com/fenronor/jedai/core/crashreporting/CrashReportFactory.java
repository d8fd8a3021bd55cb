package com.fenronor.jedai.core.crashreporting;

import android.content.Context;
import android.util.Log;

import com.fenronor.jedai.core.internal.DeviceInfo;
import com.fenronor.jedai.core.reporter.IReportFactory;
import com.fenronor.jedai.core.reporter.JsonReport;
import com.fenronor.jedai.core.reporter.Report;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Makes the report of one crash: the throwable, its severity and the device it happened on, as a
 * JSON array of one crash ({@link CrashArray}).
 */
public class CrashReportFactory implements IReportFactory {

    public enum Severity {
        ERROR,
        FATAL
    }

    private static final String REPORT_ID = "crash";

    private final Context context;
    private final ReportIDCreator reportIdCreator;
    private final DeviceInfo deviceInfo;
    private CrashJson crashJson;

    public Throwable throwable;
    public Severity severity;
    /**
     * Whether the report is to be sent right away rather than with the next scheduled reports.
     */
    public boolean immediate;

    public CrashReportFactory(Context context, ReportIDCreator reportIdCreator, DeviceInfo deviceInfo) {
        this.context = context;
        this.reportIdCreator = reportIdCreator;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public String getId() {
        return REPORT_ID;
    }

    @Override
    public Report generate() {
        crashJson = new CrashJson(this);
        JsonReport report = new JsonReport(REPORT_ID);
        report.setData(new CrashArray(this).toString());
        return report;
    }

    /**
     * Writes a throwable with the factory's severity, report id and device.
     */
    static final class CrashJson {
        private final CrashReportFactory factory;

        CrashJson(CrashReportFactory factory) {
            this.factory = factory;
        }

        JSONObject toJson(Throwable throwable) {
            DeviceInfo device = factory.deviceInfo;
            try {
                return new JSONObject()
                        .put("reportId", factory.reportIdCreator.createReportId(REPORT_ID))
                        .put("timestamp", System.currentTimeMillis())
                        .put("severity", String.valueOf(factory.severity))
                        .put("immediate", factory.immediate)
                        .put("stackTrace", Log.getStackTraceString(throwable))
                        .put("packageName", factory.context.getPackageName())
                        .put("manufacturer", device.getManufacturer())
                        .put("model", device.getModel())
                        .put("osVersion", device.getOsVersion())
                        .put("sdkVersion", device.getSdkVersion());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The report's data: a JSON array of the one crash. */
    static final class CrashArray extends JSONArray {
        private CrashReportFactory factory;

        CrashArray(CrashReportFactory factory) {
            this.factory = factory;
            this.put(this.factory.crashJson.toJson(this.factory.throwable));
        }
    }
}
