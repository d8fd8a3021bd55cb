/*
 * Gets a pay-link URL from the server in two steps. getPayLinkUrl posts the amount, client
 * credentials and item number and returns the raw JSON body. parseElement then turns that body
 * into the URL, or throws CoreException carrying the server's error text. Every request argument
 * is optional and is sent only when non-null.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.service.InputData.Arguments;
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

/**
 * Service Class for getting the paylink url <br>
 * 
 * 
 */
public class PayLinkUrlService {

	public PayLinkUrlService() {

	}

	/**
	 * Getting Paylink Url link from the server
	 * 
	 * @param amount
	 * @param transaction
	 * @return
	 * @throws NullOrEmptyResponseException
	 * @throws NullOrFalseSuccess
	 * @throws NoResultsException
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 */
	public String getPayLinkUrl(BigDecimal amount,
			PaymentTransaction transaction, String itemNumber)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getPayLinkUrl(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/getPayLinkUrl");

		if (amount != null) {
			// String.valueOf uses BigDecimal.toString, so the scale is kept: 5.50 is sent as
			// "5.50".
			httpclient.addParam("amount", String.valueOf(amount));
		}

		// Client id and auth token are sent as a pair, only when a transaction is given, and its
		// Client must then be non-null.
		if (transaction != null) {
			httpclient.addParam("clientId",
					String.valueOf(transaction.Client.getIdClient()));
			httpclient.addParam(Arguments.AUTH_TOKEN,
					transaction.Client.AuthToken);
		}

		if(itemNumber != null) {
			httpclient.addParam("itemNumber", itemNumber);
		}

		httpclient.execute(HttpRequestMethod.POST);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getPayLinkUrl(...) END");

		String response = httpclient.getResponse();

		// A null or empty body becomes NullOrEmptyResponseException, so parseElement never
		// receives an empty string.
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return response;

	}

	/**
	 * Parsing Paylink url
	 * 
	 * @param response
	 * @return
	 * @throws NoResultsException
	 * @throws CoreException
	 * @throws JSONException
	 */
	public String parseElement(String response) throws JSONException,
			CoreException, NoResultsException {
		JSONObject jsonObject = new JSONObject(response);

		// getBoolean throws JSONException when success is absent or not a boolean, so such a body
		// never reaches the error branch.
		Boolean statusResponse = jsonObject.getBoolean(Properties.SUCCESS);

		if (statusResponse != null && statusResponse) {
			return String.valueOf(jsonObject.getString(Properties.DATA));
		}

		// Hay errores :(
		String errorMessage = "";
		// A single error string is used first. If it is missing, the lookup throws and the errors
		// array is read instead, with each msg followed by a space: [{msg:"A"},{msg:"B"}] gives "A
		// B ".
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

	/**
	 * JSON keys of the server's response envelope.
	 */
	private interface Properties {
		public static final String SUCCESS = "success";
		public static final String DATA = "data";
		public static final String ERROR = "error";
		public static final String ERRORS = "errors";
		public static final String MSG = "msg";
	}
}
