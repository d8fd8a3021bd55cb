/*
 * Downloads the parking zones around a point for the current client and turns the reply into a
 * ParkingZonesCollection. getParkingZones returns the raw body, and parse builds the beans,
 * handing each zone to getParkingZone. getParkingZone reuses ParkingOperatorService and
 * CityService for the nested operator and city data. The zones hash held by the ClientApplication
 * goes with every request, and parse keeps the returned hash and city id along with the raw text.
 */
package mobile.easypark.service;

import android.content.Context;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.ParkingZonesCollection;
import mobile.easypark.bean.Point;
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

public class ParkingZoneService {
	
	private Context context;

	public ParkingZoneService(Context context) {
		this.context = context;
	}

	public String getParkingZones(ClientApplication clientApplication, Point point) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		// Start and end times bracket the request so that the END log line reports the elapsed
		// milliseconds.
		long startTime = System.currentTimeMillis();
		
		Logger.info(getClass(), getClass().getSimpleName() + ".getParkingZones(...) START");
		
		Client client = clientApplication.getLoggedClient();
		
		HttpClient http = new HttpClient("https://www.mobile-service.example/Service/event/parkingZones");
		// Without a logged client, no token or client id is sent. The operator id is added only
		// when the logged client has an operator.
		if(!HelperUtil.isNull(client))
		{
			http.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
			http.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
			if(!HelperUtil.isNull(client.getParkingOperator())) {
				http.addParam("operator.id", String.valueOf(client.getParkingOperator().getIdOperator()));
			}
		}
		// The hash is sent even when there is no client, turned into text by string concatenation.
		http.addParam("zonesHashCode", clientApplication.getZonesHashCode() + "");
		
		if (point != null)
		{
			http.addParam("latitude", String.valueOf(point.getLatitude()));
			http.addParam("longitude", String.valueOf(point.getLongitude()));
		}
	
		http.execute(HttpRequestMethod.GET);
		
		long endTime = System.currentTimeMillis();
		Logger.info(getClass(), getClass().getSimpleName() + ".getParkingZones(...) END - " + (endTime - startTime));
		
		String response = http.getResponse();
		if(response == null || response.equals(""))
			throw new NullOrEmptyResponseException();
		
		return response;
	}
	
	public ParkingZonesCollection parse(String response) throws JSONException, NullOrFalseSuccess, CoreException 
	{
		JSONObject object = new JSONObject(response);
		
		// The zones key is required, and a missing key throws JSONException. Each element goes
		// through getParkingZone, so a single failing zone aborts the whole parse.
		JSONArray array = object.getJSONArray("zones");
		
		int length = array.length();
		ArrayList<ParkingZone> parkingZones = new ArrayList<ParkingZone>();
		
		for (int i = 0; i < length; i++)
			parkingZones.add(getParkingZone(array.getJSONObject(i)));
		
		// isNull is true for both a missing key and a JSON null, so either case gives 0 for the
		// hash or the city id.
		int zonesHashCode = object.isNull("zone") ? 0 : object.getInt("zone");
		int cityId = object.isNull("city") ? 0 : object.getInt("city");
		
		ParkingZonesCollection zones = new ParkingZonesCollection(parkingZones, zonesHashCode, cityId);
		zones.JsonResponseString = response;
		
		return zones;
	}
	
	public static ParkingZone getParkingZone(JSONObject zone) throws JSONException
	{
		ParkingZone p = new ParkingZone();
		p.setIdParkingZone(zone.getInt("id"));
		p.setName(zone.getString("name"));
		p.setNumber(zone.getString("number"));
		if (zone.has("dailyRates"))
			p.DailyRates = zone.getBoolean("dailyRates");
		if (zone.has("hourlyRates"))
			p.HourlyRates = zone.getBoolean("hourlyRates");
		if (zone.has("isGatedLot"))
			p.setGatedLot(zone.getBoolean("isGatedLot"));
		// The zone object itself is passed as jsonOperator, so the operator's payment methods and
		// city list are looked up on the zone entry, not inside operator.
		if (zone.has("operator"))
			p.setParkingOperator(ParkingOperatorService.getParkingOperator(zone.getJSONObject("operator"), zone));
			
		if(!zone.isNull("city"))
			p.setCity(CityService.getCity(zone.getJSONObject("city")));		
		
		return p;
	}
}
