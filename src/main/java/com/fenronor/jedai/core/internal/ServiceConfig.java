/*
 * Mutable holder of a ReportWriter and three strings; the three-argument constructor leaves tag
 * null.
 */
package com.fenronor.jedai.core.internal;

public final class ServiceConfig {
    public ReportWriter source;
    public String path;
    public String label;
    public String tag;

    public ServiceConfig(ReportWriter reportJsonWriter, String str, String str2, String str3) {
        this.source = reportJsonWriter;
        // The second argument goes to label and the third goes to path, which is not the order the
        // fields are declared in.
        this.path = str2;
        this.label = str;
        this.tag = str3;
    }

    public ServiceConfig(ReportWriter reportJsonWriter, String str, String str2) {
        this(reportJsonWriter, str, str2, null);
    }
}
