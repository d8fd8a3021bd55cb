/*
 * Loads city data in several ways. getCities(Country) and getCityInfo send direct GET requests:
 * the first returns raw JSON for parse to turn into City objects, and the second extracts the
 * "info" field. getCities(Client) goes through CoreRest and maps the reply straight into a
 * CityList. The static getCity and getAllCities build City objects from JSON, reading any nested
 * country through CountryService, so other parsers can reuse them.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.general.Static;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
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

public class CityService {

	/**
	 * With a null country the request carries no country id at all. A null or empty body throws
	 * NullOrEmptyResponseException.
	 */
	public String getCities(Country country) throws NoResultsException, NullOrFalseSuccess,
	NullOrEmptyResponseException, UnsupportedEncodingException,
	IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".getCities(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/cities");

		if(country != null){
			httpClient.addParam("country.id", String.valueOf(country.getIdCountry()));
		}

		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(),  getClass().getSimpleName() + ".getCities(...) END");
		String response = httpClient.getResponse();
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		return response;
	}

	/**
	 * The operator id comes from the client's operator, or from Static.OPERATOR_ID when client is
	 * null. The auth token is added only when HelperUtil.isNull judges it present. CoreRest uses
	 * GET and throws CoreException if the reply maps to FAIL.
	 */
	public CityList getCities(Client client) throws NoResultsException,
	NullOrFalseSuccess, NullOrEmptyResponseException,
	UnsupportedEncodingException, IllegalStateException, IOException,
	Exception {

		InputData inputData = new InputData();

		if(client != null){
			inputData.addData(InputData.Arguments.OPERATOR_ID, client.getParkingOperator().getIdOperator());
			if(!HelperUtil.isNull(client.AuthToken)){
				inputData.addData(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
			}
		} else{
			inputData.addData(InputData.Arguments.OPERATOR_ID, Static.OPERATOR_ID);
		}


		CoreRest<InputData, CityList> coreRest = new CoreRest<InputData, CityList>("https://www.parking-platform.example/Platform/event/operatorCities", 
				CityList.class);
		CityList response = coreRest.doService(inputData);
		return response;
	}

	/**
	 * cityId is sent as given. With no client, only the default operator id goes out and no auth
	 * token. The raw body's "info" value is extracted by HelperUtil.getStringFormJsonObject.
	 */
	public String getCityInfo(Client client,String cityId) throws NoResultsException,
	NullOrFalseSuccess, NullOrEmptyResponseException,
	UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".getCityInfo(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/cityInfo");

		if(client != null){
			httpClient.addParam(InputData.Arguments.OPERATOR_ID.toString(), String.valueOf(client.getParkingOperator().getIdOperator()));
			httpClient.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		} else{
			httpClient.addParam(InputData.Arguments.OPERATOR_ID.toString(), String.valueOf(Static.OPERATOR_ID));

		}
		httpClient.addParam(InputData.Arguments.CITY_ID.toString(), cityId);

		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(),  getClass().getSimpleName() + ".getCityInfo(...) END");

		return HelperUtil.getStringFormJsonObject(httpClient.getResponse(), "info");
	}

	public List<City> parse(String response) throws JSONException,
	CoreException {

		JSONObject jRoot = new JSONObject(response);
		Boolean isSuccess = jRoot.getBoolean("success");
		String errorMsg;
		if (isSuccess != null && isSuccess) {

			JSONArray cities = jRoot.getJSONArray("data");

			int citiesLength = cities.length();
			// A successful reply with an empty "data" array is still treated as an error, so
			// callers never get an empty list from parse.
			if (citiesLength <= 0) {
				throw new CoreException("No cities");
			} else {
				List<City> citiesList = new ArrayList<City>();
				for (int i = 0; i < citiesLength; i++) {
					JSONObject city = cities.getJSONObject(i);

					City currCity = getCity(city);

					citiesList.add(currCity);
				}
				return citiesList;
			}
		} else {

			// When "error" cannot be read, every "msg" in "errors" is joined with a trailing
			// space, so [{msg:"X"}] gives "X ". A reply with neither key throws JSONException.
			try {
				errorMsg = jRoot.getString("error");
			} catch (Exception e) {

				JSONArray errors = jRoot.getJSONArray("errors");
				errorMsg = "";
				for (int i = 0; i < errors.length(); i++) {
					errorMsg = errorMsg + errors.getJSONObject(i).getString("msg") + " ";
				}
			}
			throw new CoreException(errorMsg);
		}
	}

	/**
	 * "id" and "name" are required, and a missing one throws JSONException. "country" is optional:
	 * an absent or JSON-null value leaves the city without a country.
	 */
	public static City getCity(JSONObject jCity) throws JSONException  {

		City city = new City();
		city.setIdCity(jCity.getInt("id"));
		city.setName(jCity.getString("name"));

		if(!jCity.isNull("country")){
			city.setCountry(CountryService.getCountry(jCity.getJSONObject("country")));
		}

		return city;
	}

	/**
	 * A missing or null "cities" key returns an empty list, but a present empty array throws
	 * CoreException("No cities"). For example, {} gives [] while {"cities":[]} throws.
	 */
	public static List<City> getAllCities(JSONObject jRoot) throws JSONException, CoreException{
		List<City> cities = new ArrayList<City>();

		if (!jRoot.isNull("cities")) {

			JSONArray c = jRoot.getJSONArray("cities");

			int citiesLength = c.length();
			if (citiesLength <= 0) {
				throw new CoreException("No cities");
			} else {
				for (int i = 0; i < citiesLength; i++) {

					JSONObject jCity = c.getJSONObject(i);
					cities.add(getCity(jCity));

				}
			}
		}
		return cities;
	}

}
