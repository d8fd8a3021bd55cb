/*
 * Marks an LPN as the default for a given mobile id. setDefaultLpnForMobile sends the client, LPN
 * and mobile ids by GET and returns the raw JSON body. parseElement then returns on success, or
 * throws CoreException with the server's error message.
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

public class DefaultLpnService {

	/**
	 * Zero counts as "not given", so an lpnId or mobileId of 0 is left out of the request, as is
	 * the client id when client is null. No auth token is sent. A null or empty reply throws
	 * NullOrEmptyResponseException.
	 */
	public String setDefaultLpnForMobile(Client client, int lpnId, int mobileId) 
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".setDefaultLpnForMobile(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/setDefaultLpn");

		if(client != null){
			httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));
		}
		if(lpnId != 0){
			httpClient.addParam(InputData.Arguments.LPN_ID, String.valueOf(lpnId));	
		}
		if(mobileId != 0){
			httpClient.addParam(InputData.Arguments.MOBILE_ID, String.valueOf(mobileId));
		}

		httpClient.execute(HttpRequestMethod.GET);
		Logger.info(getClass(),  getClass().getSimpleName() + ".setDefaultLpnForMobile(...) END");
		String response = httpClient.getResponse();
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		return response;
	}

	public void parseElement(String response) throws JSONException, CoreException, NoResultsException {

		JSONObject jRoot = new JSONObject(response);
		// Throws JSONException when "success" is missing or not a boolean, before any error
		// message is looked at.
		Boolean isSuccess = jRoot.getBoolean("success");

		if(isSuccess != null && isSuccess){
			return;
		} else{
			String errorMsg;

			// When the "error" string cannot be read, every "msg" in "errors" is joined with a
			// trailing space, so [{msg:"A"},{msg:"B"}] yields "A B ". With neither key present,
			// the JSONException from getJSONArray propagates.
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
