/*
 * Sends a client's reminder settings to the platform with a GET request and checks the JSON reply.
 * addReminderTime builds the query from whichever arguments are non-null and returns the raw body.
 * The caller then passes that body to parseElement, which returns quietly on success and otherwise
 * throws a CoreException carrying the server's error text.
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

public class AddReminderService {

	/**
	 * A null argument leaves out its parameters, so a null client sends neither the client id nor
	 * the auth token. A null or empty body throws NullOrEmptyResponseException, so callers never
	 * receive a blank string.
	 */
	public String addReminderTime(Client client, Integer remainderTime, Boolean remainder)
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".addReminderTime(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/setRemainder");

		if(client != null){
			httpClient.addParam("client.id", String.valueOf(client.getIdClient()));
			httpClient.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}
		if(remainderTime != null){
			httpClient.addParam("mobileRemainderTime", remainderTime.toString());
		}
		if(remainder != null){
			httpClient.addParam("mobileRemainder", remainder.toString());
		}

		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(),  getClass().getSimpleName() + ".addReminderTime(...) END");
		String response = httpClient.getResponse();
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		return response;
	}

	public void parseElement(String response) throws JSONException, CoreException, NoResultsException {

		JSONObject jRoot = new JSONObject(response);
		// getBoolean throws JSONException when "success" is absent or not readable as a boolean,
		// so such a reply never reaches the error branch.
		Boolean isSuccess = jRoot.getBoolean("success");

		if(isSuccess != null && isSuccess){
			return;
		} else{
			String errorMsg;

			// Uses the single "error" string when it can be read. Otherwise it joins every "msg"
			// in the "errors" array, each followed by a space, so [{msg:"A"},{msg:"B"}] gives "A B
			// ".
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
