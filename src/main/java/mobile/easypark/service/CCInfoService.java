/*
 * Loads a client's stored card records. getCCInfo posts the auth token and client id and returns
 * the raw JSON body. parse turns each element of the "data" array into a CCInfo with Gson, keeps
 * the list in ccInfoList and returns it. When "success" is false, parse throws CoreException with
 * the server's error text.
 */
package mobile.easypark.service;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.CCInfo;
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

public class CCInfoService {

	/**
	 * A new list replaces this one on every successful parse, so it holds only the latest result.
	 * A failed parse leaves the previous list in place.
	 */
	private List<CCInfo> ccInfoList;

	/**
	 * Sends its parameters with POST, and client must be non-null. A null or empty body throws
	 * NullOrEmptyResponseException.
	 */
	public String getCCInfo(String authToken, Client client) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
	UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(getClass(),  getClass().getSimpleName() + ".getTerms(...) START");
		HttpClient httpClient = new HttpClient("https://www.parking-platform.example/Platform/event/getcards");

		httpClient.addParam(InputData.Arguments.AUTH_TOKEN, authToken);
		httpClient.addParam(InputData.Arguments.CLIENT_ID, String.valueOf(client.getIdClient()));

		httpClient.execute(HttpRequestMethod.POST);
		Logger.info(getClass(),  getClass().getSimpleName() + ".getTerms(...) END");
		String response = httpClient.getResponse();

		if (response == null || response.equals("")) {
			throw new NullOrEmptyResponseException();
		}
		return response;
	}

	public List<CCInfo> parse(String response) throws JSONException, NullOrFalseSuccess, NoResultsException, CoreException {
		JSONObject jRoot = new JSONObject(response);

		Boolean isSuccess = jRoot.getBoolean("success");
		if (isSuccess != null && isSuccess) {


			// An empty "data" array yields an empty list rather than an error.
			JSONArray jData = jRoot.getJSONArray("data");

			ccInfoList = new ArrayList<CCInfo>();
			
			for(int i=0; i<jData.length(); i++){
				JSONObject obj = jData.getJSONObject(i);
				
				// Each element is turned back into text and given to a new Gson instance, which
				// builds the CCInfo.
				CCInfo ccinfo = new Gson().fromJson(obj.toString(), CCInfo.class);
				ccInfoList.add(ccinfo);
			}
			return ccInfoList;

		} else{

			String errorMsg;

			// When "error" cannot be read, the message joins every "msg" in the "errors" array,
			// each followed by a space. A reply with neither key lets the JSONException escape.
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
