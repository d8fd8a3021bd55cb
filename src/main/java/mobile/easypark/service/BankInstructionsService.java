/*
 * Retrieves a client's bank payment instructions in two steps. getHtmlString sends the auth token
 * and client id by GET and returns the raw JSON body. parse then pulls the "bankInstructions"
 * string out of a successful reply, or throws CoreException with the server's error text.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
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

public class BankInstructionsService {

	private String htmlString;

	/**
	 * client must be non-null, because its id is read without a check. A null or empty body throws
	 * NullOrEmptyResponseException instead of being returned.
	 */
	public String getHtmlString(String authToken, Client client) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
	UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".getTerms(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/getBankInstructions");

		httpClient.addParam(InputData.Arguments.AUTH_TOKEN, authToken);
		httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));

		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(),  getClass().getSimpleName() + ".getTerms(...) END");
		String response = httpClient.getResponse();

		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		return response;
	}


	public String parse(String response) throws JSONException, NullOrFalseSuccess, NoResultsException, CoreException {

		JSONObject jRoot = new JSONObject(response);

		Boolean isSuccess = jRoot.getBoolean("success");
		if(isSuccess != null && isSuccess){

			// This key is read only on success, and a successful reply without "bankInstructions"
			// throws JSONException.
			return jRoot.getString("bankInstructions");
		} else{

			String errorMsg;

			// When the "error" string cannot be read, the message is built by joining every "msg"
			// in the "errors" array, each followed by a space. If neither key exists, the
			// JSONException from getJSONArray propagates.
			try{
				errorMsg =  jRoot.getString("error"); 
			} catch (Exception e){

				JSONArray errors = jRoot.getJSONArray("errors");
				errorMsg = "";
				for (int i = 0; i < errors.length(); i++) {
					errorMsg = errorMsg + errors.getJSONObject(i).getString("msg") + " ";
				}
			}
			throw new CoreException(errorMsg);

		}
	}

}
