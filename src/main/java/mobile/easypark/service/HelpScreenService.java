/*
 * Fetches the help text for an operator by GET and unwraps it with parse. parse returns the "data"
 * string of a successful response and otherwise raises a CoreException built from the server's
 * error messages.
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

public class HelpScreenService {
	public String getHelpText(String operatorID) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getHelpText(...) START");

		HttpClient httpc = new HttpClient(
				"https://api.mobility.example/service/event/getHelpText");

		// A null operator id sends the request with no parameters.
		if (operatorID != null) {
			httpc.addParam("operator.id", operatorID);
		}

		httpc.execute(HttpRequestMethod.GET);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".getHelpText(...) END");

		String result = httpc.getResponse();

		// A null or empty body never reaches parse; it raises NullOrEmptyResponseException
		// instead.
		if (result == null || result.equals(""))
			throw new NullOrEmptyResponseException();

		return parse(result);
	}

	public String parse(String jsonString) throws JSONException, CoreException {

		JSONObject jObject = new JSONObject(jsonString);

		Boolean success = jObject.getBoolean("success");

		if (success != null && success) {
			// A successful response without a "data" key yields "" rather than an error.
			if (jObject.has("data")) {
				return jObject.getString("data");
			} else {
				return "";
			}
		} else {
			String error = "";

			// An "error" string is used if readable; otherwise each "msg" of "errors" is joined
			// with a trailing space, and if neither key exists the JSONException from getJSONArray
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
