/*
 * Manages a client's registered mobile numbers against the parking service. getMobileNumbers
 * fetches the raw JSON list, and parse turns it into an OutputDataCollection of MobileNumber items
 * built by the static getMobileNumber. addMobileNumber and removeMobileNumber post one change and
 * then fetch and parse the list again. Each request builds a fresh HttpClient, adds only the
 * parameters whose inputs are present, logs START and END, and throws NullOrEmptyResponseException
 * on a null or empty body. ParkingInfoService also reuses getMobileNumber to read nested mobile
 * objects.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.OutputDataCollection;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.parsers.IServiceParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileNumberService implements IServiceParser<OutputDataCollection<MobileNumber>> {

	/**
	 * Returns the unparsed body for a later parse; the elapsed milliseconds logged at END cover
	 * only the request, since the body is read afterwards.
	 */
	public String getMobileNumbers(final Client client) throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		long t = System.currentTimeMillis();
		
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".getMobileNumbers(...) START");

		HttpClient httpClient = new HttpClient("https://www.parkingservice.example/Service/event/mobiles");

		// With a null client the GET is still sent, just without client id or auth token.
		if (client != null) {
			httpClient.addParam("client.id", String.valueOf(client.getIdClient()));
			httpClient.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}

		httpClient.execute(HttpRequestMethod.GET);

		t = System.currentTimeMillis() - t;
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".getMobileNumbers(...) END - " + t);

		String response = httpClient.getResponse();

		// Null and "" both fail, but a whitespace-only body passes through to the caller.
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return response;

	}

	@Override
	public OutputDataCollection<MobileNumber> parse(final String jsonDataString) throws JSONException, CoreException {

		OutputDataCollection<MobileNumber> mobileNumbers;

		JSONObject jsonObject = new JSONObject(jsonDataString);

		mobileNumbers = new OutputDataCollection<MobileNumber>();

		// The error check runs on the whole object before "data" is read.
		HelperUtil.CheckJsonForError(jsonObject);

		JSONArray lstJSONArray;

		// "data" may be an object wrapping the "mobiles" array or the array itself
		if (jsonObject.get("data") instanceof JSONObject) {
			lstJSONArray = jsonObject.getJSONObject("data").getJSONArray("mobiles");
		} else {
			lstJSONArray = jsonObject.getJSONArray("data");
		}

		int jsonArrayLength = lstJSONArray.length();

		// Items keep server order, and an empty array gives an empty collection; an element
		// without "mobileNumber" or "id" throws JSONException, and no partial collection is
		// returned.
		for (int i = 0; i < jsonArrayLength; i++) {
			JSONObject jItem = lstJSONArray.getJSONObject(i);
			MobileNumber mobileNumber = getMobileNumber(jItem);
			mobileNumbers.add(mobileNumber);
		}

		// The raw text is kept so callers can read the original response next to the parsed items.
		mobileNumbers.JsonResponseString = jsonDataString;

		return mobileNumbers;

	}

	/**
	 * For example, {"id":7,"mobileNumber":"555"} yields number "555" and id 7.
	 */
	public static MobileNumber getMobileNumber(final JSONObject jSaleObj) throws JSONException {
		MobileNumber mobile = new MobileNumber();
		mobile.setNumber(jSaleObj.getString("mobileNumber"));
		mobile.setIdMobile(jSaleObj.getInt("id"));
		return mobile;
	}

	public void addMobileNumber(final Client client, final String mobileNumber, final String plainPass)
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".addMobileNumber(...) START");

		long t = System.currentTimeMillis();

		HttpClient httpClient = new HttpClient("https://www.parkingservice.example/Service/event/addMobileNumber");

		if (client != null) {
			httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
		}
		if (mobileNumber != null) {
			httpClient.addParam(InputData.Arguments.MOBILE_NUMBER, mobileNumber);
		}

		// The password parameter is added unconditionally, unlike the client and number.
		httpClient.addParam(InputData.Arguments.PASSWORD, plainPass);

		httpClient.execute(HttpRequestMethod.POST);

		t = System.currentTimeMillis() - t;

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".addMobileNumber(...) END - " + t);

		String response = httpClient.getResponse();

		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		// After a non-empty reply the list is fetched and parsed again, so an error in the fresh
		// list surfaces here as an exception; the parsed collection is not returned.
		parse(this.getMobileNumbers(client));

	}

	public void removeMobileNumber(final Client client, final int mobileId, final String plainPass)
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		long t = System.currentTimeMillis();

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".removeMobileNumber(...) START");

		HttpClient httpClient = new HttpClient("https://www.parkingservice.example/Service/event/removeMobileNumber");

		if (client != null) {
			httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
		}
		// Zero means "no id" here, so the parameter is left out and an id of 0 is never sent.
		if (mobileId != 0) {
			httpClient.addParam(InputData.Arguments.MOBILE_ID, String.valueOf(mobileId));
		}

		httpClient.addParam(InputData.Arguments.PASSWORD, plainPass);

		httpClient.execute(HttpRequestMethod.POST);

		t = System.currentTimeMillis() - t;

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".removeMobileNumber(...) END - " + t + "ms");

		String response = httpClient.getResponse();

		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		// Same re-fetch and parse as after adding, so an error in the refreshed list is raised
		// from this method.
		parse(this.getMobileNumbers(client));

	}


}
