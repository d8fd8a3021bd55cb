/*
 * Sends a crash report's application id and message to the platform's exception-logging endpoint
 * with a GET request.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.CrashReport;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

public class CrashReportService {

	/**
	 * crashObj must be non-null. The reply body is never read, so only exceptions thrown while
	 * building or executing the request reach the caller.
	 */
	public void sendCrashReport(CrashReport crashObj) throws InstantiationException, IllegalAccessException, UnsupportedEncodingException,
	IllegalStateException, IOException, CoreException {

		Logger.info(getClass(),  getClass().getSimpleName() + ".sendCrashReport(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/logException");
		httpClient.addParam(InputData.Arguments.APPNUMBER.toString(), crashObj.ApplicationID);
		httpClient.addParam(InputData.Arguments.MESSAGE.toString(), crashObj.getCrushReportMessage());

		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(),  getClass().getSimpleName() + ".sendCrashReport(...) END");
	}


}
