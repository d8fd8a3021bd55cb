/*
 * Requests a personal credit URL from the parking backend and interprets the JSON reply.
 * getPersonalUrl posts the amount, lineaUsuario, the transaction's client id and auth token and an
 * item number, and returns the raw response text. parseElement then turns such text into either
 * the "data" string or a CoreException carrying the server's error text. The two methods share no
 * state, so the caller passes the first one's result to the second.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.bean.PaymentTransaction;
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

public class PersonalUrlService {

	public String getPersonalUrl(BigDecimal amount, PaymentTransaction t, String itemNumber, String lineaUsuario) throws NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException,
			UnsupportedEncodingException, IllegalStateException, IOException, Exception {

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getPayPalUrl(...) START");

		HttpClient client = new HttpClient(
				"https://www.parking.example/service/event/addCreditRequestPersonal");

		// Each argument is optional: a null one leaves its parameter out of the request.
		if (amount != null) {
			client.addParam("amount", String.valueOf(amount));
		}
		
		if(lineaUsuario != null){
			client.addParam("lineaUsario", String.valueOf(lineaUsuario));	
		}
		
		// Both the client id and the auth token are read from the transaction's Client, so a
		// non-null transaction must carry one.
		if (t != null) {
			client.addParam("clientId",
					String.valueOf(t.Client.getIdClient()));
			client.addParam(InputData.Arguments.AUTH_TOKEN,
					t.Client.AuthToken);
		}

		if (itemNumber != null) {
			client.addParam("itemNumber", itemNumber );
		}
		client.execute(HttpRequestMethod.POST);

		Logger.info(this.getClass(), this.getClass().getSimpleName()
				+ ".getPersonaslUrl(...) END");

		String response = client.getResponse();

		if (response == null || response.equals(""))
			throw new NullOrEmptyResponseException();

		return response;
	}

	public String parseElement(String input) throws JSONException, CoreException, NoResultsException {

		JSONObject jsonObject = new JSONObject(input);
		
		Boolean success = jsonObject.getBoolean("success");

		String message = "";
		
		if(success != null && success) {
		
			message = String.valueOf(jsonObject.getString("data"));
			
			return message;
			
		} else {
			
			// Errors come in two shapes: a single "error" string or, when reading that fails, an
			// "errors" array whose "msg" entries are each followed by a space, so
			// [{msg:A},{msg:B}] gives "A B ". If neither key exists, the JSONException from
			// getJSONArray leaves the method.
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
