/*
 * Fetches a client's recent parking events and stores the zones and plates they used on the
 * ClientApplication. getLastParks sends a GET with the client and mobile ids, logs the elapsed
 * milliseconds and returns the raw JSON. parse then walks the data array, building a ParkingZone
 * through getParkingZone and a plate through PinService.getLPN for each entry. The two lists are
 * filled in step, so index i in the last plates and index i in the last zones come from the same
 * event.
 */
package mobile.easypark.service;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.ParkingZonesCollection;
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

public class LastParksService {

	private Context context;

	public LastParksService(Context context) {

		this.context = context;
	}

	/**
	 * client and mobile must be non-null, because both ids are read without a check. A null or
	 * empty body throws NullOrEmptyResponseException.
	 */
	public String getLastParks(Client client, MobileNumber mobile)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		long startTime = System.currentTimeMillis();

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getLastParks(...) START");

		HttpClient client_ = new HttpClient(
				"https://www.mobileparking.example/Parking/event/getLastThreeEvents");

		client_.addParam(InputData.Arguments.CLIENT_ID,
				String.valueOf(client.getIdClient()));
		client_.addParam(InputData.Arguments.MOBILE_ID,
				String.valueOf(mobile.getIdMobile()));

		client_.execute(HttpRequestMethod.GET);

		long estimatedTime = System.currentTimeMillis() - startTime;

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getLastParks(...) END - " + estimatedTime);

		String response = client_.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	/**
	 * Both setters run only after the loop has finished. A JSONException on any entry therefore
	 * leaves the application's previous last-parks lists untouched. An empty data array stores two
	 * empty collections.
	 */
	public void parse(String jsonString, ClientApplication clientApplication)
			throws JSONException, NullOrFalseSuccess, CoreException {

		JSONObject json = new JSONObject(jsonString);

		ParkingZonesCollection parkingZones = new ParkingZonesCollection();

		ArrayList<LPN> lastLPNs = new ArrayList<>();

		Boolean success = json.getBoolean("success");

		JSONArray data = json.getJSONArray("data");

		int count = data.length();

		if (count > 0 && success != null) {
			success.booleanValue();
		}

		for (int i = 0; i < count; i++) {

			ParkingZone pZone = getParkingZone(data.getJSONObject(i)
					.getJSONObject("parkingZone"));

			parkingZones.add(pZone);

			lastLPNs.add(PinService.getLPN(data.getJSONObject(i)
					.getJSONObject("pin").getJSONObject("lpn")));
		}

		clientApplication.setLastLPNs(lastLPNs);
		clientApplication.setLastParkZones(parkingZones);
	}

	/**
	 * id, name and number are required, and getInt or getString throws JSONException when any of
	 * them is missing. city is parsed by CityService.getCity only when the key exists and is not
	 * JSON null; otherwise it is left at the bean's default.
	 */
	public static ParkingZone getParkingZone(JSONObject parkingZoneObj)
			throws JSONException {

		ParkingZone parkingZone = new ParkingZone();

		parkingZone.setIdParkingZone(parkingZoneObj.getInt("id"));
		parkingZone.setName(parkingZoneObj.getString("name"));

		parkingZone.setNumber(parkingZoneObj.getString("number"));

		if (!parkingZoneObj.isNull("city"))
			parkingZone.setCity(CityService.getCity(parkingZoneObj
					.getJSONObject("city")));
		return parkingZone;
	}

}
