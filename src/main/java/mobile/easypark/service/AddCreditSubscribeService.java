/*
 * Sends top-up requests for the logged client and checks the back-end's answer.
 * getAddCreditSubscribe and getAddCredit each build GET parameters and return the raw body,
 * rejecting a null or empty one. getAddCreditSubscribe adds a subscription package and preset
 * duration that getAddCredit does not send. parse takes either reply and only confirms success,
 * throwing NullOrFalseSuccess with the back-end's messages otherwise. The token given to the
 * constructor is reused by both requests.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.bean.Client;
import mobile.easypark.bean.SubscriptionPackage;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Sends add credit and add credit subscribe requests for the logged client
 * to the back-end and checks the response.</p>
 */
public class AddCreditSubscribeService 
{
	/**
	 * Added to each request only when non-null.
	 */
	private String _authToken;
	


	public AddCreditSubscribeService(String _authToken) {
		this._authToken = _authToken;
	}

	/**
	 * Every argument is optional; each null one simply leaves its parameter off the request.
	 */
	public String getAddCreditSubscribe(Client loggedClient, SubscriptionPackage subscriptionPackage, Integer presetDuration,
												BigDecimal amount, String paypalKey) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception 
	{	
		//log start time
		Logger.info( getClass() , getClass().getSimpleName() + ".getAddCreditSubscribe(...) START" );		
		
		//initialize HTTP Client
		HttpClient httpPost = new HttpClient( "https://www.citypay-backend.example/Backend/event/addCreditSubscribe" );
		
		// Add parameters
		// CLIENT
		if (loggedClient != null) 
		{
			httpPost.addParam( "client.id", String.valueOf( loggedClient.getIdClient() ) );
		}
		if(subscriptionPackage!=null)
		{
			// Only the package id is sent, not the rest of the package.
			httpPost.addParam("subscriptionPackage.id", String.valueOf(subscriptionPackage.getIdSubscriptionPackage()));
		}
		if(presetDuration != null)
		{
			httpPost.addParam("presetDuration", String.valueOf(presetDuration));
		}
		if(amount != null)
		{
			// String.valueOf on a BigDecimal uses its toString, which can give exponent notation:
			// new BigDecimal("1E+3") is sent as "1E+3", not "1000".
			httpPost.addParam("amount", String.valueOf(amount));
		}
		if(paypalKey != null)
		{
			// The parameter name is "paypallKey"; getAddCredit uses the same spelling.
			httpPost.addParam("paypallKey", paypalKey);
		}
		
		if(_authToken != null )
		{
			httpPost.addParam(InputData.Arguments.AUTH_TOKEN,_authToken);
		}
		
		// Execute
		httpPost.execute( HttpRequestMethod.GET );
		
		// log end time
		Logger.info( getClass() , getClass().getSimpleName() + ".getAddCreditSubscribe(...) END" );
		
		// Get Response
		String responseBody = httpPost.getResponse();
		if (responseBody == null || responseBody.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}
		return (responseBody);
	}	
	
	/**
	 * Same flow as getAddCreditSubscribe against the addCredit endpoint, without package or
	 * duration.
	 */
	public String getAddCredit( Client loggedClient, BigDecimal amount, String paypalKey ) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {	
		
		//log start time
		Logger.info( getClass() , getClass().getSimpleName() + ".getAddCredit(...) START" );		
		
		//initialize HTTP Client
		HttpClient httpPost = new HttpClient( "https://www.citypay-backend.example/Backend/event/addCredit" );
		
		// Add parameters
		// CLIENT
		if (loggedClient != null) 
		{
			httpPost.addParam( "client.id", String.valueOf( loggedClient.getIdClient() ) );
		}		
		if(amount != null)
		{
			httpPost.addParam("amount", String.valueOf(amount));
		}
		if(paypalKey != null)
		{
			httpPost.addParam("paypallKey", paypalKey);
		}
		if(_authToken != null )
		{
			httpPost.addParam(InputData.Arguments.AUTH_TOKEN,_authToken);
		}
		// Execute
		httpPost.execute( HttpRequestMethod.GET );
		
		// log end time
		Logger.info( getClass() , getClass().getSimpleName() + ".getAddCredit(...) END" );
		
		// Get Response
		String responseBody = httpPost.getResponse();
		if (responseBody == null || responseBody.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}
		return (responseBody);
	}
	
	/**
	 * Returns nothing on success, so a normal return means the back-end accepted the request.
	 */
	public void parse(String jsonData) throws JSONException,  NullOrFalseSuccess, NoResultsException 
	{
		//Create JSON Object
		JSONObject jObj = new JSONObject(jsonData);		

		// getBoolean throws JSONException when "success" is absent, before either branch runs.
		Boolean success = jObj.getBoolean( "success" );		
		
		if (success != null && success == true) 
		{
			return;
		}
		else 
		{
			
			String errorMessages = "";
			try 
			{
				errorMessages = jObj.getString( "error" );
			}
			catch (Exception e) 
			{
				// Reached only when "error" cannot be read; if "errors" is also absent, the
				// JSONException escapes instead of NullOrFalseSuccess.
				JSONArray jsonErrors = jObj.getJSONArray( "errors" );
				for(int i = 0; i < jsonErrors.length(); i++) {					
					errorMessages += jsonErrors.getJSONObject( i ).getString( "msg" ) + " ";				
				}
			}
			
			// Each message carries a trailing space, so "A" and "B" become "A B ".
			throw new NullOrFalseSuccess(errorMessages);
		}		
	}
}
