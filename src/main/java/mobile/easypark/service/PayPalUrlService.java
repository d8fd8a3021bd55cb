/*
 * Gets a PayPal payment URL from the server in two steps. getPayPalUrl posts the amount, client
 * credentials and item number and returns the raw JSON body. parseElement then yields the URL from
 * the data field, or throws CoreException with the server's error text. Every request argument is
 * optional and is sent only when non-null.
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
 * Service Class for getting the paypal url <br>
 * 
 * 
 */
public class PayPalUrlService {

	public PayPalUrlService() {

	}

	/**
	 * Getting Paypal Url link from the server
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
	public String getPayPalUrl(BigDecimal amount,
			PaymentTransaction transaction, String itemNumber)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getPayPalUrl(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/getPayPalUrl");

		if (amount != null) {
			// BigDecimal.toString keeps the scale, so 10.00 goes out as "10.00".
			httpclient.addParam("amount", String.valueOf(amount));
		}

		// The client id and auth token are sent only together, and a given transaction must have a
		// non-null Client.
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
				+ ".getPayPalUrl(...) END");

		String response = httpclient.getResponse();

		// An empty or null body is rejected before parseElement can see it.
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return response;

	}

	/**
	 * Parsing Paypal url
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

		// A missing or non-boolean success key throws JSONException rather than reaching the error
		// branch.
		Boolean statusResponse = jsonObject.getBoolean(Properties.SUCCESS);

		if (statusResponse != null && statusResponse) {
			return String.valueOf(jsonObject.getString(Properties.DATA));
		}

		// Hay errores :(
		String errorMessage = "";
		// When error is absent, its lookup throws and the message is built from the errors array,
		// one msg plus a space each: [{msg:"A"},{msg:"B"}] gives "A B ".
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
	 * JSON keys of the response envelope.
	 */
	private interface Properties {
		public static final String SUCCESS = "success";
		public static final String DATA = "data";
		public static final String ERROR = "error";
		public static final String ERRORS = "errors";
		public static final String MSG = "msg";
	}
}
