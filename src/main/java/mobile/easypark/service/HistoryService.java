/*
 * Loads a client's parking history by GET and turns it into History beans. getHistory(Client,
 * HistoryEnum) returns the raw JSON text, and parse checks its success flag and maps each element
 * of "data" through the static getHistory(JSONObject). That static method hands the nested zone,
 * plate and mobile objects to ParkingZoneService, PinService and MobileNumberService. Fetching and
 * parsing are separate calls, so callers pass the returned string to parse.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.HistoryEnum;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.History;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryService {

	public String getHistory(Client client, HistoryEnum historyEnum)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getHistory(...) START");

		HttpClient httpc = new HttpClient(
				"https://api.mobility.example/service/event/history");

		// Client id and auth token go together, so a null client sends neither; a null history
		// filter leaves out the "history" parameter.
		if (client != null) {
			httpc.addParam("client.id", String.valueOf(client.getIdClient()));
			httpc.addParam(InputData.Arguments.AUTH_TOKEN,
					client.AuthToken);
		}

		if (historyEnum != null) {
			// The filter is sent as the enum's numeric id, not its name.
			httpc.addParam("history", String.valueOf(historyEnum.getId()));
		}

		httpc.execute(HttpRequestMethod.GET);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getHistory(...) END");

		String result = httpc.getResponse();

		if (result == null || result.equals(""))
			throw new NullOrEmptyResponseException();

		return result;

	}

	public ArrayList<History> parse(String jsonString) throws JSONException,
			CoreException, ParseException {

		JSONObject jObject = new JSONObject(jsonString);
		ArrayList<History> result = new ArrayList<History>();

		Boolean success = jObject.getBoolean("success");

		if (success != null && success) {
			// An empty "data" array gives an empty list rather than an exception.
			JSONArray data = jObject.getJSONArray("data");

			int length = data.length();
			for (int i = 0; i < length; i++) {
				// One malformed element throws out of the loop, so no partial list is returned.
				result.add(getHistory(data.getJSONObject(i)));
			}
			return result;
		} else {
			String error = "";

			try {
				error = jObject.getString("error");
			} catch (Exception ex) {
				JSONArray errorArray = jObject.getJSONArray("errors");

				for (int i = 0; i < errorArray.length(); i++) {
					JSONObject errorObj = errorArray.getJSONObject(i);
					error += errorObj.getString("msg") + " ";
				}
			}

			throw new CoreException(error);
		}
	}

	public static History getHistory(JSONObject jObject) throws JSONException,
			ParseException {
		History history = new History(); 

		history.setParkingZone(ParkingZoneService.getParkingZone(jObject
				.getJSONObject("parkingZone")));
		history.setLpn(PinService.getLPN(jObject.getJSONObject("lpn")));

		history.setMobileNumber(MobileNumberService.getMobileNumber(jObject
				.getJSONObject("mobile")));

		// Start and end times go through Utils.getDate, whose ParseException propagates out of
		// parse.
		history.setStartTime(Utils.getDate(jObject.getString("startTime")));
		history.setEndTime(Utils.getDate(jObject.getString("endTime")));
		history.Duration = jObject.getLong("presetDuration");
		// Price is read as a string into BigDecimal, which keeps the decimal digits exactly as
		// sent, so "1.10" stays 1.10.
		history.Price = new BigDecimal(jObject.getString("price"));
		// The numeric "type" is mapped to an EventType through getType.
		history.EventType = EventType.getType(jObject.getInt("type"));
		return history;
	}
}
