/*
 * Lists, buys and rejects parking permits for a client through the server. getMyPermits and
 * getAvailablePermits fetch raw JSON bodies by GET, and myPermits and availablePermits unwrap them
 * through parse into MyPermit and AvailablePermit lists. buyPermit and rejectPermit post directly,
 * and buyPermit unwraps its reply through parseObject into a PermitPaymentResponse. parse and
 * parseObject share one rule: success true yields the data array or object, and anything else
 * becomes a CoreException with the server's error text.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.AvailablePermit;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.MyPermit;
import mobile.easypark.bean.PermitAttribute;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.Pin;
import mobile.easypark.bean.service.InputData.Arguments;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;
import mobile.easypark.serviceslibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermitService {

	public PermitService() {
	}

	public String getMyPermits(Client client) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getMyPermits(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/myPermits");

		// The client id is the only parameter; with a null client the request goes out without it.
		if (client != null) {
			httpclient.addParam(Arguments.CLIENT_ID,
					String.valueOf(client.getIdClient()));
		}
		httpclient.execute(HttpRequestMethod.GET);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getMyPermits(...) END");

		// The body is returned unchecked, without the empty check buyPermit makes; myPermits turns
		// it into the permit list.
		return httpclient.getResponse();

	}

	public String getAvailablePermits(Client client) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getAvailablePermits(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/availablePermits");

		// With a null client no CLIENT_ID is sent.
		if (client != null) {
			httpclient.addParam(Arguments.CLIENT_ID,
					String.valueOf(client.getIdClient()));
		}
		httpclient.execute(HttpRequestMethod.GET);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getAvailablePermits(...) END");

		// The body is returned unchecked for availablePermits to parse.
		return httpclient.getResponse();

	}

	public JSONArray parse(String response) throws JSONException, CoreException {
		JSONObject jsonObject = new JSONObject(response);

		// getBoolean throws JSONException when success is missing or not a boolean.
		Boolean statusResponse = jsonObject.getBoolean(Properties.SUCCESS);

		if (statusResponse != null && statusResponse) {
			return jsonObject.getJSONArray(Properties.DATA);
		}

		// Hay errores :(
		String errorMessage = "";
		// The error string is tried first. Failing that, each msg in errors is joined with a
		// trailing space, so [{msg:"A"},{msg:"B"}] gives "A B ". A missing errors array propagates
		// its JSONException.
		try {
			errorMessage = jsonObject.getString(Properties.ERROR);
		} catch (Exception e) {
			JSONArray errors = jsonObject.getJSONArray(Properties.ERRORS);
			for (int i = 0; i < errors.length(); i++) {
				JSONObject obj = errors.getJSONObject(i);
				errorMessage = errorMessage + obj.getString(Properties.MSG)
						+ " ";
			}
		}

		throw new CoreException(errorMessage);
	}

	public JSONObject parseObject(String response) throws JSONException,
			CoreException {
		JSONObject jsonObject = new JSONObject(response);

		Boolean statusResponse = jsonObject.getBoolean(Properties.SUCCESS);

		if (statusResponse != null && statusResponse) {
			// Same envelope rule as parse, but data must be an object; an array or a missing key
			// throws JSONException.
			return jsonObject.getJSONObject(Properties.DATA);
		}

		// Hay errores :(
		String errorMessage = "";
		try {
			errorMessage = jsonObject.getString(Properties.ERROR);
		} catch (Exception e) {
			JSONArray errors = jsonObject.getJSONArray(Properties.ERRORS);
			for (int i = 0; i < errors.length(); i++) {
				JSONObject obj = errors.getJSONObject(i);
				errorMessage = errorMessage + obj.getString(Properties.MSG)
						+ " ";
			}
		}

		throw new CoreException(errorMessage);
	}

	/***
	 * Parseo de permisos del cliente...
	 **/
	public List<MyPermit> myPermits(String response) throws JSONException,
			ParseException, CoreException {
		JSONArray permitsJson = parse(response);
		int permitsSize = permitsJson.length();

		// An empty list comes back as null, not as an empty list, so callers must null-check.
		if (permitsSize <= 0) {
			return null;
		}

		List<MyPermit> permits = new ArrayList<MyPermit>();
		for (int index = 0; index < permitsSize; index++) {
			JSONObject permitJson = permitsJson.getJSONObject(index);
			MyPermit activePermit = new MyPermit(permitJson);
			permits.add(activePermit);
		}
		return permits;
	}

	/***
	 * Parseo de permisos disponibles...
	 **/
	public List<AvailablePermit> availablePermits(String response)
			throws JSONException, ParseException, CoreException {
		JSONArray permitsJson = parse(response);
		int permitsSize = permitsJson.length();

		// Unlike myPermits, having no available permits is an error: a CoreException with the
		// noPermits resource string.
		if (permitsSize <= 0) {
			throw new CoreException(ClientApplication.context().getResources()
					.getString(R.string.noPermits));
		}

		List<AvailablePermit> permits = new ArrayList<AvailablePermit>();
		for (int index = 0; index < permitsSize; index++) {
			JSONObject permitJson = permitsJson.getJSONObject(index);
			AvailablePermit availablePermit = new AvailablePermit(permitJson);
			permits.add(availablePermit);
		}
		return permits;
	}

	public PermitPaymentResponse buyPermit(Client client,
			AvailablePermit availablePermit, String validFrom,
			List<Pin> selectedPins, ArrayList<String> permitAttributes)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".buyPermit(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/permitSubscribe");

		if (client != null) {
			httpclient.addParam(Arguments.CLIENT_ID,
					String.valueOf(client.getIdClient()));
		}

		if (availablePermit != null) {
			httpclient.addParam(Arguments.PERMIT_ID,
					String.valueOf(availablePermit.getIdPermit()));
		}

		// validFrom is added unconditionally, unlike the other parameters.
		httpclient.addParam(Arguments.VALID_FROM, validFrom);

		if (selectedPins != null) {
			// One PIN_IDS parameter is added per pin, repeated in list order.
			for (Pin pin : selectedPins) {
				httpclient.addParam(Arguments.PIN_IDS, String.valueOf(pin
						.getId()));
			}
		}

		// Only attributes with a value are sent, paired with the permit's attribute at the same position
		for (int index = 0; index < permitAttributes.size(); index++) {
			// For example, values ["A", "", "C"] against attributes with ids 5, 6 and 7 send
			// ATTRIBUTE_IDS 5, 7 and ATTRIBUTE_VALUES A, C. The ids and values therefore line up
			// by order. permitAttributes must not be longer than the permit's attribute list, or
			// get(index) throws.
			if (!permitAttributes.get(index).equalsIgnoreCase("")) {
				httpclient
						.addParam(
								Arguments.ATTRIBUTE_IDS,
								String.valueOf(((PermitAttribute) availablePermit
										.getPermitAttributes().get(index))
										.getIdAttribute()));
				httpclient.addParam(Arguments.ATTRIBUTE_VALUES,
						permitAttributes.get(index));
			}
		}

		httpclient.execute(HttpRequestMethod.POST);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".buyPermit(...) END");

		String response = httpclient.getResponse();

		// A null or empty body becomes NullOrEmptyResponseException before any JSON parsing.
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		// parseObject throws CoreException when success is false, so only a successful reply's
		// data object builds the PermitPaymentResponse.
		JSONObject jsonObject = parseObject(response);
		return new PermitPaymentResponse(jsonObject);

	}

	public void rejectPermit(Client client, long clientPermitId)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".rejectPermit(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/rejectPermit");

		if (client != null) {
			httpclient.addParam(Arguments.CLIENT_ID,
					String.valueOf(client.getIdClient()));
		}

		// The client permit id is always sent, unlike the client id.
		httpclient.addParam(Arguments.CLIENT_PERMIT_ID, String
				.valueOf(clientPermitId));

		httpclient.execute(HttpRequestMethod.POST);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".rejectPermit(...) END");
		String response = httpclient.getResponse();

		// Only a missing or empty body raises an error; the body itself, success flag included, is
		// not read.
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

	}

	/***
	 * Parseo de permit payment response
	 **/
	public PermitPaymentResponse parsePermitPaymentResponse(String response)
			throws JSONException, CoreException {
		// The data object must exist and have at least one key. An empty object gives
		// CoreException with the noPermitPaymentResponse resource string.
		JSONObject permitJson = parseObject(response);

		if (permitJson.length() <= 0) {
			throw new CoreException(ClientApplication.context().getResources()
					.getString(R.string.noPermitPaymentResponse));
		}

		PermitPaymentResponse permitPaymentResponse = new PermitPaymentResponse();

		// status, clientPermitId and cost are all required; a missing key throws JSONException.
		permitPaymentResponse.setStatus(permitJson.getInt(Properties.STATUS));
		permitPaymentResponse.setClientPermitId(permitJson
				.getLong(Properties.CLIENT_PERMIT_ID));
		permitPaymentResponse.setCost(permitJson.getDouble(Properties.COST));

		return permitPaymentResponse;

	}

	/**
	 * Envelope keys first, then the three fields of a permit payment reply.
	 */
	private interface Properties {
		public static final String SUCCESS = "success";
		public static final String DATA = "data";
		public static final String ERROR = "error";
		public static final String ERRORS = "errors";
		public static final String MSG = "msg";

		public static final String STATUS = "status";
		public static final String CLIENT_PERMIT_ID = "clientPermitId";
		public static final String COST = "cost";

	}

}
