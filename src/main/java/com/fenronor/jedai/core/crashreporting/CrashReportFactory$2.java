package com.fenronor.jedai.core.crashreporting;

import org.json.JSONArray;

final class CrashReportFactory$2 extends JSONArray {
	private CrashReportFactory factory;

	CrashReportFactory$2(CrashReportFactory factory) {
		this.factory = factory;
		this.put(CrashReportFactory.access$2400(this.factory).toJson(CrashReportFactory.access$2300(this.factory)));
	}
}
