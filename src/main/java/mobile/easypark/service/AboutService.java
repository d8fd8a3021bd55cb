/*
 * Fetches the "about" text for an auth token and parses the reply. getTerms returns the raw body
 * and rejects a null or empty one. parse either wraps the "data" string in an About or throws a
 * CoreException built from the reply's error fields.
 */
package mobile.easypark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.bean.About;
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

/**
 * <p>Fetches the "about" information from the back-end and parses the response.</p>
 */
public class AboutService 
{
	/**
	 * <p>Requests the "about" data from the back-end and returns the raw response body.</p>
	 */		
	public String getTerms(String authToken) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {	
		
		//log start time
		Logger.info( getClass() , getClass().getSimpleName() + ".getTerms(...) START" );		
		
		//initialize HTTP Client
		HttpClient httpPost = new HttpClient( "https://www.citypay-backend.example/Backend/event/about" );
		
		// Add parameters
		httpPost.addParam( InputData.Arguments.AUTH_TOKEN, authToken );	
		
		// Execute
		httpPost.execute( HttpRequestMethod.GET );
		
		// log end time
		Logger.info( getClass() , getClass().getSimpleName() + ".getTerms(...) END" );
		
		// Get Response
		String responseBody = httpPost.getResponse();
		// An empty body is rejected before parse would try to read it as JSON.
		if (responseBody == null || responseBody.equals(""))
		{
			throw new NullOrEmptyResponseException();
		}
		return (responseBody);
	}	
	
	public About parse( String jsonData ) throws JSONException,  NullOrFalseSuccess, NoResultsException, CoreException
	{
		//Create JSON Object
		JSONObject jObj = new JSONObject(jsonData);

		// getBoolean throws JSONException when "success" is absent, so a reply without it never
		// reaches either branch.
		Boolean success = jObj.getBoolean( "success" );		
		if (success != null && success) {

			About about = new About();
			about.setData( jObj.getString( "data" ) );
			return about;
		}
		else {
			String errorMessages = "";
			try {
				// A single "error" string is preferred; if it is absent or unreadable, getString
				// throws and the catch falls back to the "errors" array.
				errorMessages = jObj.getString( "error" );
			}
			catch (Exception e) {
				JSONArray jsonErrors = jObj.getJSONArray( "errors" );
				for(int i = 0; i < jsonErrors.length(); i++) {					
					// Messages are joined with a trailing space each, so errors "A" and "B" give
					// "A B ". If "errors" is also absent, getJSONArray throws a JSONException that
					// escapes the catch.
					errorMessages += jsonErrors.getJSONObject( i ).getString( "msg" ) + " ";				
				}
			}
			
			throw new CoreException(errorMessages);
		}
	}	
}
