/*
 * Sends one CrashReport to the server on an AsyncTask background thread, logging the start, the
 * success and any failure with its full stack trace.
 */
package mobile.easypark.argentina.activity.exception;

import android.os.AsyncTask;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import mobile.easypark.bean.CrashReport;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.CrashReportService;

public class SendCrashReportTask extends AsyncTask<CrashReport, Integer, Void> {
	
	@Override
	protected Void doInBackground(CrashReport... params) {
		
		try {
			Logger.error("SendCrashReportTask", "START");
			
			CrashReportService crs = new CrashReportService();
			// Only the first argument is sent; calling execute with no report throws inside the
			// try and is logged like a send failure.
			crs.sendCrashReport(params[0]);
			
			Logger.error("SendCrashReportTask", "SENDED");
			
		} catch (Exception ex) {
			final Writer writer = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(writer);
			ex.printStackTrace(printWriter);
			
			Logger.error("SendCrashReportTask", "ERROR: " + writer.toString());
		}
	
		return null;
	}

}
