/*
 * Adds a licence plate to a client account on the server and reads the server's answer. addLPN
 * builds a POST request from whichever arguments are non-null and returns the raw response text.
 * parseElement then reads that text and throws CoreException with the server's message when
 * success is false. getLPNs makes no server call and collects the plate of each pin already held
 * by the ClientApplication.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.Pin;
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

public class LPNService {

	/**
	 * Each optional argument is added only when non-null, so the server gets no parameter at all
	 * rather than an empty one. A null client also leaves out the auth token. A null or empty body
	 * throws NullOrEmptyResponseException; otherwise the unparsed JSON is returned for
	 * parseElement.
	 */
	public String addLPN(Client client, String lpn, String password,
			boolean replaceDefault) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			Exception {

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".addLPN(...) START");

		HttpClient client_ = new HttpClient(
				"https://www.mobileparking.example/Parking/event/addCarNumber2");

		if (client != null) {
			client_.addParam("client.id", String.valueOf(client.getIdClient()));
			client_.addParam(InputData.Arguments.AUTH_TOKEN, client.AuthToken);
		}

		if (lpn != null) {
			client_.addParam("lpn", lpn);
		}

		if (password != null) {
			client_.addParam("password", password);
		}

		// replaceDefault is only ever sent as "true"; false leaves the parameter out entirely.
		if (replaceDefault)
			client_.addParam("replaceDefault", "true");

		client_.execute(HttpRequestMethod.POST);

		Logger.info(getClass(), getClass().getSimpleName()
				+ ".addLPN(...) END");

		String response = client_.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	public void parseElement(String jsonString) throws JSONException,
			CoreException, NoResultsException {

		JSONObject json = new JSONObject(jsonString);

		Boolean success = json.getBoolean("success");

		if (success == null || success == false) {

			String error = "";

			// If there is no single error string, getString throws and the errors array is used
			// instead, with a trailing space after each msg; entries "a" and "b" give "a b ".
			try {
				error = json.getString("error");

			} catch (Exception e) {

				JSONArray errorsArray = json.getJSONArray("errors");

				for (int i = 0; i < errorsArray.length(); i++) {

					error += errorsArray.getJSONObject(i).getString(
							"msg")
							+ " ";
				}
			}

			throw new CoreException(error);
		}

	}

	/**
	 * One entry is added per pin in getPins order, so the list size equals the pin count.
	 */
	public static List<LPN> getLPNs(ClientApplication clientApp) {

		List<LPN> lpns = new ArrayList<LPN>();

		for (Pin pin : clientApp.getPins()) {

			lpns.add(pin.getLpn());
		}

		return lpns;
	}
}
