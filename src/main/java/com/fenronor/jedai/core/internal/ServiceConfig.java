package com.fenronor.jedai.core.internal;

public final class ServiceConfig {
    public ReportWriter writer;
    public String value;
    public String key;
    public String extra;

    public ServiceConfig(ReportWriter reportJsonWriter, String str, String str2, String str3) {
        this.writer = reportJsonWriter;
        this.value = str2;
        this.key = str;
        this.extra = str3;
    }

    public ServiceConfig(ReportWriter reportJsonWriter, String str, String str2) {
        this(reportJsonWriter, str, str2, null);
    }
}
