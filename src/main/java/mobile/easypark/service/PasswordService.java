/*
 * Fetches the password rules for an operator and turns the reply into a PasswordRegex.
 * getPasswordFormat performs the GET and passes the body straight to parse. parse then returns the
 * rule, returns null, or raises a CoreException carrying the server's error text.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.PasswordRegex;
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

public class PasswordService {
	
	public PasswordRegex getPasswordFormat(String operatorId) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".getPasswordFormat(...) START");
		HttpClient http = new HttpClient("https://www.mobile-service.example/Service/event/getPasswordFormat");
		if (null != operatorId) {
			http.addParam("operator.id", operatorId);
		}
		http.execute(HttpRequestMethod.GET);
		Logger.info(getClass(), getClass().getSimpleName() + ".getPasswordFormat(...) END");
		
		String json = http.getResponse();
		if(json == null || json.equals(""))
			throw new NullOrEmptyResponseException();
		
		return parse(json);
	}
	
	public PasswordRegex parse(String response) throws JSONException, CoreException {
		JSONObject object = new JSONObject(response);
		Boolean mSuccess = object.getBoolean("success");
		String errorMessage = "";
		
		// A missing success key throws JSONException from getBoolean. A successful reply that
		// lacks data, message or regex falls through and returns null.
		if (mSuccess != null && mSuccess) {
			if (object.has("data")) {
				JSONObject data = object.getJSONObject("data");
				if (data.has("message") && data.has("regex")) {
					String regex = object.getJSONObject("data").getString("regex"); 
					String message = object.getJSONObject("data").getString("message");
					return new PasswordRegex(regex, message);
				}
			}
		} else {
			try {
				// Errors arrive either as a single error string or, failing that, as an errors
				// array whose msg values are joined with trailing spaces; for example, msgs a and
				// b give "a b ". If neither key exists, the JSONException from getJSONArray
				// escapes instead of the CoreException.
				errorMessage = object.getString("error");
			} catch (Exception e) {
				JSONArray error = object.getJSONArray("errors");
				for(int i = 0 ; i < error.length() ; ++i)
					errorMessage += error.getJSONObject(i).getString("msg") + " ";
			}
			throw new CoreException(errorMessage);
		}

		return null;		
	}
}
