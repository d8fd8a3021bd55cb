/*
 * Changes a client's password through the platform. changePassword posts the old and new passwords
 * and the client id, then returns the raw JSON body. parse accepts that body silently on success,
 * or throws CoreException with the server's error message.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.Client;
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

public class ChangePasswordService {

	/**
	 * Null arguments are left out of the request rather than sent empty. Only the client id
	 * identifies the caller, and no auth token is added. A null or empty reply throws
	 * NullOrEmptyResponseException.
	 */
	public String changePassword(Client client, String oldPassword, String newPassword) 
			throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".changePassword(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/changePassword");

		if(oldPassword != null){
			httpClient.addParam("oldPassword", oldPassword);
		}
		if(newPassword != null){
			httpClient.addParam("newPassword", newPassword);
		}
		if(client != null){
			httpClient.addParam("client.id", String.valueOf(client.getIdClient()));
		}

		httpClient.execute(HttpRequestMethod.POST);
		Logger.info(getClass(),  getClass().getSimpleName() + ".changePassword(...) END");
		String response = httpClient.getResponse();
		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		return response;
	}

	public void parse(String response) throws JSONException, CoreException {

		JSONObject jRoot = new JSONObject(response);
		// A missing or non-boolean "success" key throws JSONException before any error text is
		// read.
		Boolean isSuccess = jRoot.getBoolean("success");

		if(isSuccess != null && isSuccess){
			return;
		} else{
			String errorMsg;

			// When "error" cannot be read, the messages under "errors" are joined, each followed
			// by a space. If neither key exists, the JSONException from getJSONArray propagates.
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
