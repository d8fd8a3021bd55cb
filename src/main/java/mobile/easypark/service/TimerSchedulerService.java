/*
 * Requests the next send interval for an event from the backend and wraps the raw body in a
 * TimerScheduler, whose constructor interprets it. Every input is sent unconditionally.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.TimerScheduler;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

/**
 * TimerSchedulerService class provides API services for retrieving the next sending time for the net schedule event
 **/
public class TimerSchedulerService {

	public TimerSchedulerService() {
	}

	public TimerScheduler getNetScheduleTime(Client client, String version, EventType event) throws
		NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		Logger.info(getClass(), getClass().getSimpleName() + ".getNetScheduleTime(...) START");
		HttpClient httpClient = new HttpClient("https://api.mobileservice.example/app/event/nextInterval");
		
		// client and event must be non-null because their values are read without checks; version
		// is handed to addParam as given.
		httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
		httpClient.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		// The version string is sent under the MOBILE_NUMBER argument key.
		httpClient.addParam(InputData.Arguments.MOBILE_NUMBER, version);
		httpClient.addParam(InputData.Arguments.EVENT_TYPE, event.toString());
		
		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(), getClass().getSimpleName() + ".getNetScheduleTime(...) END");
		String response = httpClient.getResponse();
		// A null or empty body throws NullOrEmptyResponseException, so a TimerScheduler is only
		// built from non-blank text.
		if(response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return new TimerScheduler(response);
	}

}
