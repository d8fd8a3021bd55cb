/*
 * Sends account calls to the parking backend: registration, two profile updates, a Firebase token
 * update and a resend of the activation email. Each call builds an HttpClient, adds the parameters
 * it has, runs a GET and returns the response text. parse takes a reply text and turns it into a
 * subscription flag or a CoreException. No state is kept between calls.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.City;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.MD5Generator;
import mobile.easypark.bean.SubscriptionPackage;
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

public class RegisterService {

	/**
	 * Every field is optional, and a null argument leaves its parameter out. This variant sends
	 * the key "username" and also a "password", which goes out exactly as given.
	 */
	public String updateUser3(Client client, String firstName, String lastName, String username, String email, String pass) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".updateUser3(...) START");

		HttpClient client2 = new HttpClient(
				"https://www.parking.example/service/event/updateUser3");

		if(firstName != null) {
			client2.addParam("firstName", firstName);
		}
		
		if(lastName != null) {
			client2.addParam("lastName", lastName);
		}
		
		if(client != null) {
			client2.addParam("client.id", String.valueOf(client.getIdClient()));
		}

		if(username != null) {
			client2.addParam("username", username);
		}

		if(email != null) {
			client2.addParam("email", email);
		}

		if(pass != null) {
			client2.addParam("password", pass);
		}
		
		client2.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".updateUser3(...) END");

		String response = client2.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	/**
	 * Same pattern as updateUser3 against a different endpoint, but without a password and with
	 * the key spelled "userName" instead of "username".
	 */
	public String updateUser(Client client, String firstName, String lastName, String userName, String email) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".updateUser(...) START");

		HttpClient client2 = new HttpClient(
				"https://www.parking.example/service/event/updateUser2");

		if(firstName != null) {
			client2.addParam("firstName", firstName);
		}
		
		if(lastName != null) {
			client2.addParam("lastName", lastName);
		}
		
		if(userName != null) {
			client2.addParam("userName", userName);
		}

		if(email != null) {
			client2.addParam("email", email);
		}

		if(client != null) {
			client2.addParam("client.id", String.valueOf(client.getIdClient()));
		}
		
		client2.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".updateUser(...) END");

		String response = client2.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	/**
	 * Register a client into the application.
	 */
	public String registerUser(Client client) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException,
			Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".registerUser(...) START");

		HttpClient client2 = new HttpClient(
				"https://www.parking.example/service/event/register");

		// The password is passed through MD5Generator.getMD5Hash before sending, unlike
		// updateUser3, which sends its password as given.
		String password = MD5Generator.getMD5Hash(client.Password);
		
		client2.addParam("username", client.Username);
		client2.addParam("password", password);
		client2.addParam("email", client.Email);
		client2.addParam("firstName", client.getFirstName());
		client2.addParam("lastName", client.getLastName());
		// Only the first mobile number and the first LPN are sent, so both lists must hold at
		// least one entry or get(0) throws.
		client2.addParam("mobileNumber", client.MobileNumbers.get(0));
		client2.addParam("lpn", client.LPNs.get(0));
		
		if(client.getPersonalID() != null) {
			client2.addParam("personalID", client.getPersonalID());
		}
		
		if(client.getTaxNumber() != null) {
			client2.addParam("taxNumber", client.getTaxNumber());
		}
		
		// The city is the first entry of the operator's city list, cast to City; the operator and
		// that list must be present.
		client2.addParam("city.id", String
				.valueOf(((City) client.getParkingOperator().getCity().get(0))
						.getIdCity()));

		// The duration comes from the operator's months list when one is set, e.g. a list of 3
		// months sends "3"; otherwise the client's own PresetDuration is sent.
		if(client.getParkingOperator().getMonthsList() != null) {
			client2.addParam("presetDuration", client.getParkingOperator().getMonthsList().getNumberOfMonths().toString());
		} else {
			client2.addParam("presetDuration", client.PresetDuration.toString());
		}

		SubscriptionPackage subPackage = client.getParkingOperator().getSubscriptionPackage();
		
		// The subscription package id is added only when the operator has a package.
		if(subPackage != null) {
			client2.addParam("subscriptionPackage.id",
					String.valueOf(subPackage.getIdSubscriptionPackage()));
		}
		
		client2.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".registerUser(...) END");

		// Unlike the other calls here, the response is returned without the empty check, so a null
		// or empty reply reaches the caller as it is.
		return client2.getResponse();

	}
	
	public String updateFirebaseToken(Client c, String token) throws Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".updateFirebaseToken(...) START");

		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/setFirebaseRegistrationToken");

		// The client id and the token are each optional and are left out when null.
		if(c != null) {
			client.addParam("client.id", String.valueOf(c.getIdClient()));
		}
		if(token != null) {
			client.addParam("token", token);
		}
		
		client.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".updateFirebaseToken(...) END");

		String response = client.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}
	
	public String resendActivationEmail(Client c) throws Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".resendActivationEmail(...) START");

		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/resendActivationLink");

		if(c != null) {
			client.addParam("client.id", String.valueOf(c.getIdClient()));
		}
		
		client.execute(HttpRequestMethod.GET);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".resendActivationEmail(...) END");

		String response = client.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}
	
	public boolean parse(String respJson) throws JSONException, CoreException {

		JSONObject jsonObject = new JSONObject(respJson);

		Boolean success = jsonObject.getBoolean("success");

		String message = "";
		
		// On success the result is data.isSubscribed. It is false when either "data" or that flag
		// is absent.
		if(success != null && success) {
		
			boolean isSubscribed = false;
			
			if(jsonObject.has("data")) {

				JSONObject childObject = jsonObject.getJSONObject("data");
				
				if(childObject.has("isSubscribed")) {
					
					isSubscribed = childObject.getBoolean("isSubscribed");
					
				}
				
			}
			
			return isSubscribed;
			
		} else {
			
			// The error text is built the same way as in the other services: "error", or else the
			// "msg" entries of "errors", each followed by a space.
			try {
				
				message = jsonObject.getString("error");
				
			} catch(Exception e) {
				
				JSONArray children = jsonObject.getJSONArray("errors");

				for(int a = 0 ; a < children.length() ; a++) {
					
					jsonObject = children.getJSONObject(a);

					message += jsonObject.getString("msg") + " ";

				}
				
			}
			
			throw new CoreException(message);
			
		}

	}

}
