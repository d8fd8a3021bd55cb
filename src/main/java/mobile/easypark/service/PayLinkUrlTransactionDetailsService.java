/*
 * Completes a pay-link order on the server and reads back its details.
 * getPayLinkTransactionDetailsUrl posts the client id, auth token and order id and returns the raw
 * JSON body. parseElement checks the success flag and, on success, returns the whole body so that
 * parse can read its data object into a TransactionDetails. An empty body raises
 * NullOrEmptyResponseException, and a failed reply raises CoreException with the server's error
 * text.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TransactionDetails;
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
 * Service Class for processing a paylink transaction and reading its details <br>
 * 
 * 
 */
public class PayLinkUrlTransactionDetailsService {

	public PayLinkUrlTransactionDetailsService() {

	}

	/**
	 * Processing a Paylink transaction on the server
	 * 
	 * @param orderId
	 * @param transaction
	 * @return
	 * @throws NullOrEmptyResponseException
	 * @throws NullOrFalseSuccess
	 * @throws NoResultsException
	 * @throws IOException
	 * @throws IllegalStateException
	 * @throws UnsupportedEncodingException
	 */
	public String getPayLinkTransactionDetailsUrl(String orderId,
			PaymentTransaction transaction) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getPayLinkUrl(...) START");

		HttpClient httpclient = new HttpClient("https://www.parkingapp.example/service/event/processPayLinkTransaction");

		// Client id and auth token go together, only when a transaction is given; with null
		// neither is sent.
		if (transaction != null) {
			httpclient.addParam("clientId",
					String.valueOf(transaction.Client.getIdClient()));
			httpclient.addParam(Arguments.AUTH_TOKEN,
					transaction.Client.AuthToken);
		}

		// orderId is the only order reference sent, and null leaves it out.
		if (orderId != null) {
			httpclient.addParam("orderId", orderId);
		}

		httpclient.execute(HttpRequestMethod.POST);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getPayLinkUrl(...) END");
		String response = httpclient.getResponse();

		// A null or empty body is rejected here, before any JSON parsing.
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}

		return response;

	}

	/**
	 * Parsing Paylink transaction response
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

		// getBoolean throws JSONException when success is missing or not a boolean.
		Boolean statusResponse = jsonObject.getBoolean(Properties.SUCCESS);

		if (statusResponse != null && statusResponse) {
			// The full body is returned rather than its data field, because parse unwraps data
			// itself.
			return response;
		}

		// Hay errores :(
		String errorMessage = "";
		// The single error string is tried first. When it is absent, each msg in errors is joined
		// with a trailing space, so [{msg:"X"}] gives "X ". If errors is also missing, that
		// JSONException propagates.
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
	 * Parsing Paylink transaction details
	 * 
	 * @param response
	 * @return
	 * @throws CoreException
	 * @throws JSONException
	 */
	public TransactionDetails parse(String response)
			throws JSONException, CoreException {
		// parse expects a body that parseElement has already accepted; a missing or non-object
		// data field throws JSONException.
		JSONObject jsonObject = new JSONObject(response);
		jsonObject = jsonObject.getJSONObject(Properties.DATA);
		
		TransactionDetails transactionDetails = new TransactionDetails();
		
		// Every field is optional: an absent key leaves that TransactionDetails property unset.
		if(jsonObject.has(Properties.NAME)){
			transactionDetails.setName(jsonObject.getString(Properties.NAME));
		}
		
		if(jsonObject.has(Properties.AMOUNT)){
			// Money values are read as text and built into BigDecimal, so the exact digits are
			// kept ("12.50" stays 12.50). Non-numeric text throws NumberFormatException.
			transactionDetails.setAmount(new BigDecimal(jsonObject.getString(Properties.AMOUNT)));
		}
		
		if(jsonObject.has(Properties.TOTAL)){
			transactionDetails.setTotal(new BigDecimal(jsonObject.getString(Properties.TOTAL)));
		}
		
		if(jsonObject.has(Properties.EPM_ID)){
			transactionDetails.setEpmId(jsonObject.getString(Properties.EPM_ID));
		}
		
		if(jsonObject.has(Properties.PAYMENT_REFERENCE_NUMBER)){
			transactionDetails.setRefNumber(jsonObject.getString(Properties.PAYMENT_REFERENCE_NUMBER));
		}
		
		if(jsonObject.has(Properties.TOPUP_FEE)){
			// The response's topUpFee key fills the serviceFee property.
			transactionDetails.setServiceFee(new BigDecimal(jsonObject.getString(Properties.TOPUP_FEE)));
		}
		
		return transactionDetails;
		
	}

	/**
	 * The response envelope keys, followed by the keys of the transaction details object.
	 */
	private interface Properties {
		public static final String SUCCESS = "success";
		public static final String DATA = "data";
		public static final String ERROR = "error";
		public static final String ERRORS = "errors";
		public static final String TOPUP_FEE = "topUpFee";
		public static final String NAME = "name";
		public static final String AMOUNT = "amount";
		public static final String TOTAL = "total";
		public static final String EPM_ID = "epmId";
		public static final String PAYMENT_REFERENCE_NUMBER = "paymentReferenceNumber";
		public static final String MSG = "msg";
	}
}
