/*
 * Asks the server for a zone's maximum parking time or maximum days and turns the reply into a
 * MaxTime. The auth token is fixed when the service is built and is added to each request only
 * when HelperUtil.isNull reports it as set. getMaxTime and getMaxDays build the same request and
 * differ only in endpoint and parser; unlike the other services they return parsed objects, not
 * raw JSON. parseZone is a separate reader for a zone reply and delegates to
 * ParkingZoneService.getParkingZone.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxTimeService {

	/**
	 * Set only in the constructor, so a different token needs a new instance.
	 */
	private String _authToken;

	public MaxTimeService(String authToken) {

		this._authToken = authToken;
	}

	/**
	 * parkingZone is optional and left out when null, but client must be non-null because its id
	 * is read without a check. A null or empty body throws before parsing; otherwise parse runs
	 * the error check and reads maxTime.
	 */
	public MaxTime getMaxTime(Client client, ParkingZone parkingZone)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		long startTime = System.currentTimeMillis();

		Logger.info(getClass(), getClass().getSimpleName() + ".getMaxTime(...) START");

		HttpClient httpClient = new HttpClient("https://www.mobileparking.example/Parking/event/maxTime");

		if (parkingZone != null) {

			httpClient.addParam("parkingZone.id", String.valueOf(parkingZone.getIdParkingZone()));
		}

		if (!HelperUtil.isNull(_authToken)) {

			httpClient.addParam(InputData.Arguments.AUTH_TOKEN, _authToken);
		}

		httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));

		httpClient.execute(HttpRequestMethod.GET);

		long estimatedTime = System.currentTimeMillis() - startTime;

		Logger.info(getClass(), getClass().getSimpleName() + ".getMaxTime(...) END - " + estimatedTime);

		String response = httpClient.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return parse(response);
	}

	/**
	 * Same request flow as getMaxTime; only the endpoint and the final parser differ.
	 */
	public MaxTime getMaxDays(Client client, ParkingZone parkingZone)
			throws NoResultsException, CoreException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		long startTime = System.currentTimeMillis();

		Logger.info(getClass(), getClass().getSimpleName() + ".getMaxDays(...) START");

		HttpClient httpClient = new HttpClient("https://www.mobileparking.example/Parking/event/maxDays");

		if (parkingZone != null) {

			httpClient.addParam("parkingZone.id", String.valueOf(parkingZone.getIdParkingZone()));
		}

		if (!HelperUtil.isNull(_authToken)) {

			httpClient.addParam(InputData.Arguments.AUTH_TOKEN, _authToken);
		}

		httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));

		httpClient.execute(HttpRequestMethod.GET);

		long estimatedTime = System.currentTimeMillis() - startTime;

		Logger.info(getClass(), getClass().getSimpleName() + ".getMaxDays(...) END - " + estimatedTime);

		String response = httpClient.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return parseDays(response);
	}

	/**
	 * Builds a default MaxTime and sets the value through the setter, whereas parseDays uses the
	 * int constructor; both read the same key.
	 */
	public MaxTime parse(String jsonString) throws JSONException, CoreException {

		JSONObject json = new JSONObject(jsonString);

		HelperUtil.CheckJsonForError(json);

		MaxTime maxTime = new MaxTime();

		maxTime.setMaxTime(json.getInt("maxTime"));

		return maxTime;
	}

	/**
	 * Even the days reply is read from the maxTime key, so a reply without that key throws
	 * JSONException once the error check has passed.
	 */
	public MaxTime parseDays(String jsonString) throws JSONException, NullOrFalseSuccess, CoreException {

		JSONObject json = new JSONObject(jsonString);

		HelperUtil.CheckJsonForError(json);

		MaxTime maxTime = new MaxTime(json.getInt("maxTime"));

		return maxTime;
	}

	// parse parking zone response
	public ParkingZone parseZone(String jsonString) throws JSONException,
			NullOrFalseSuccess, CoreException {

		// The zone object is required; getJSONObject throws JSONException when it is absent.
		JSONObject json = new JSONObject(jsonString);

		HelperUtil.CheckJsonForError(json);

		JSONObject parkingZoneObj = json
				.getJSONObject("zone");

		ParkingZone parkingZone = ParkingZoneService.getParkingZone(parkingZoneObj);

		return parkingZone;
	}

}
