/*
 * Request holder that writes requestId, userId and apiKey into an HttpClient, requiring all three.
 */
package mobile.easypark.integration.faspark.data;

import mobile.easypark.http.HttpClient;

public class TrackerInput implements InputData{

	private String requestId; //  must not be null
	private GpsInfo gpsInfo;
	private String userId;//  must not be null
	private String apiKey;//  must not be null
	
	/**
	 * Each value is added before the next is checked, so a NullPointerException leaves the earlier
	 * pairs in the client.
	 */
	@Override
	public void toParameters(HttpClient http) {
		if (requestId == null)
			throw new NullPointerException("requestId is NULL");
		else
			http.addParam("requestId", requestId);
		
			
		if (userId == null) {
			throw new NullPointerException("userId is NULL");
		} else
			http.addParam("userId", userId);
		
		if (apiKey == null) {
			throw new NullPointerException("apiKey is NULL");
		} else
			http.addParam("apiKey", apiKey);
		
	}

}
