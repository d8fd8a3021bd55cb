/*
 * Request holder for a parked call: build sets the location and direction, and toParameters writes
 * the credentials, location, direction and the optional requestId into an HttpClient. The
 * credentials come only from the field initializers.
 */
package mobile.easypark.integration.faspark.data;

import mobile.easypark.http.HttpClient;
import mobile.easypark.integration.faspark.data.enums.Direction;

public class ParkedInput extends mobile.easypark.bean.service.InputData {

	private String userId = "YOUR_USER_ID"; // must not
											// be null
	private String apiKey = "YOUR_API_KEY"; // must not
											// be null
	private String currentLocation; // must not be null
	private Direction currentDirection; // must not be null
	private String requestId; // may be null

	/**
	 * Returns this so the call can be chained straight into toParameters.
	 */
	public ParkedInput build(String currentLocation,Direction currentDirection) {
		this.currentDirection = currentDirection;
		this.currentLocation = currentLocation;
		return this;
	}


	/**
	 * userId and apiKey are added before the null checks, so when a NullPointerException is thrown
	 * the client already holds those pairs. Direction is sent by its enum name.
	 */
	@Override
	public void toParameters(HttpClient http) {
		http.addParam("userId", userId);
		http.addParam("apiKey", apiKey);

		if (currentLocation == null) {
			throw new NullPointerException(
					"currentLocation is NULL");
		} else
			http.addParam("currentLocation", currentLocation);

		if (currentDirection == null) {
			throw new NullPointerException(
					"currentDirection is NULL");
		} else
			http.addParam("currentDirection", currentDirection.name());

		if (requestId != null)
			http.addParam("requestId", requestId);
	}
}
