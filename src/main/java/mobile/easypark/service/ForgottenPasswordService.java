/*
 * Sends a forgotten-password request for a user name by GET and returns the raw response text.
 * parse separately checks such a response for a success flag and turns a failure into a
 * CoreException. The two steps are independent, so a caller that wants error checking must pass
 * the returned string to parse itself.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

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

public class ForgottenPasswordService {

	public String forgottenPassword(String UserName)
			throws NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, UnsupportedEncodingException,
			IllegalStateException, IOException, Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".forgottenPassword(...) START");

		HttpClient httpc = new HttpClient(
				"https://api.mobility.example/service/event/forgottenPassword");

		// With a null user name the request goes out with no parameters at all.
		if (UserName != null) {
			httpc.addParam("username", UserName);
		}

		httpc.execute(HttpRequestMethod.GET);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".forgottenPassword(...) END");

		String result = httpc.getResponse();

		// An empty body is treated like a missing one, so callers never get "" back.
		if (result == null || result.equals(""))
			throw new NullOrEmptyResponseException();

		return result;

	}

	public void parse(String jsonString) throws JSONException, CoreException {

		JSONObject jObject = new JSONObject(jsonString);

		Boolean success = jObject.getBoolean("success");

		if (success != null && success) {
			// all ok
		} else {
			String error = "";

			// A single "error" string is preferred; only when reading it throws does the code fall
			// back to the "errors" array, joining each "msg" with a trailing space, so messages
			// "A" and "B" give "A B ". If neither key exists, the JSONException from getJSONArray
			// propagates.
			try {
				error = jObject.getString("error");
			} catch (Exception ex) {
				JSONArray errorArray = jObject.getJSONArray("errors");

				for (int i = 0; i < errorArray.length(); i++) {
					JSONObject errorObj = errorArray.getJSONObject(i);
					error += errorObj.getString("msg") + " ";
				}
			}

			throw new CoreException(error);
		}
	}
}
