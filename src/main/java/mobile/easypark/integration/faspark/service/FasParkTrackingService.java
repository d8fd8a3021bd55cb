/*
 * Posts a tracker's fields to the tracking endpoint and returns the HTTP status code, leaving the
 * caller to decide what counts as success.
 */
package mobile.easypark.integration.faspark.service;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.http.HttpClient;
import mobile.easypark.http.HttpRequestMethod;
import mobile.easypark.integration.faspark.data.Tracker;

public class FasParkTrackingService {

	public int postTracker(Tracker tracker) throws NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, UnsupportedEncodingException, IllegalStateException, IOException, Exception {
		HttpClient httpPost = new HttpClient( "https://api.valet-nav.example/api/v1/tracker" );
		// The tracker writes its own fields onto the client as parameters, so this must run before
		// execute for them to be part of the request.
		tracker.toParameters( httpPost );		
		httpPost.execute( HttpRequestMethod.POST );
		// The response body is not read or checked; only the status code is returned.
		return (httpPost.getResponseCode());
	}
}
