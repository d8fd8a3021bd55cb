/*
 * Request holder for a preview call. toParameters writes destination, userId, timeOfArrival and
 * apiKey into an HttpClient, requiring all four.
 */
package mobile.easypark.integration.faspark.data;

import mobile.easypark.http.HttpClient;

public class PreviewInput implements InputData {

	private String userId;
	private String apiKey;
	private String timeOfArrival;
	private String destination;

	/**
	 * Each field is added before the next one is checked, so a NullPointerException leaves the
	 * earlier pairs in the client.
	 */
	@Override
	public void toParameters(HttpClient http) throws NullPointerException {

		if (destination == null)
			throw new NullPointerException("destination is NULL");
		else
			http.addParam("destination", destination);

		if (userId == null) {
			throw new NullPointerException("userId is NULL");
		} else
			http.addParam("userId", userId);

		if (timeOfArrival == null) {
			throw new NullPointerException("timeOfArrival is NULL");
		} else
			http.addParam("timeOfArrival", timeOfArrival);

		if (apiKey == null) {
			throw new NullPointerException("apiKey is NULL");
		} else
			http.addParam("apiKey", apiKey);

	}

}
