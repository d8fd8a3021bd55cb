/*
 * Fetches the registration terms for a parking operator and wraps the reply in a
 * RegistrationTerms. getTerms returns the raw response text. parse then reads that text: on
 * success it copies the "data" text into the result, and otherwise it throws NullOrFalseSuccess
 * with the server's error text.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.general.BuildProperties;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.RegistrationTerms;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationTermsService {

	public String getTerms(Client c, ClientApplication app) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getTerms(...) START");

		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/terms");

		// The operator id is chosen in this order: the build's OPERATOR_ID when set, then the
		// given client's operator, then the operator stored in the application cache under
		// CacheKey.OPERATOR. The last case needs that cache entry to exist.
		if(BuildProperties.OPERATOR_ID != null) {
			client.addParam("operator.id", BuildProperties.OPERATOR_ID + "");
		} else if(c != null) {
			client.addParam("operator.id", String.valueOf(c
					.getParkingOperator().getIdOperator()));
		} else {
			client.addParam("operator.id", String.valueOf(((ParkingOperator)
				app.ApplicationCache.getObjectFromCache(CacheKey.OPERATOR, ParkingOperator.class)).getIdOperator()));
		}
		
		client.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getTerms(...) END");

		String response = client.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}
	
	public RegistrationTerms parse(String respJson) throws JSONException,  NullOrFalseSuccess,
	NoResultsException {

		JSONObject jsonObject = new JSONObject(respJson);

		Boolean success = jsonObject.getBoolean("success");
		
		String message = "";
		
		if(success != null && success) {
		
			RegistrationTerms rt = new RegistrationTerms();

			// A reply without "data" still yields a RegistrationTerms, only without data set.
			if(jsonObject.has("data")) {

				rt.setData(jsonObject.getString("data"));

			}

			return rt;

		} else {
			
			// The error shapes are the same as in the other services, but failure here surfaces as
			// NullOrFalseSuccess rather than CoreException.
			try {
				
				message = jsonObject.getString("error");
				
			} catch(Exception e) {
				
				JSONArray children = jsonObject.getJSONArray("errors");

				for(int a = 0 ; a < children.length() ; a++) {
					
					jsonObject = children.getJSONObject(a);

					message += jsonObject.getString("msg") + " ";

				}
				
			}
			
			throw new NullOrFalseSuccess(message);
			
		}
	}
}
