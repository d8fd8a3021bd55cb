/*
 * Request holder for sending a tracked route. Setters store the request id, user id, API key and a
 * list of GpsInfo, and toParameters writes all four into an HttpClient.
 */
package mobile.easypark.integration.faspark.data;

import java.util.List;

import mobile.easypark.http.HttpClient;

import org.json.JSONArray;

public class Tracker implements InputData {

	private String requestId;
	private String userId;
	private List<GpsInfo> gpsInfo;
	private String apiKey;

	/**
	 * All four fields are required, checked in the order requestId, gpsInfo, userId, apiKey. Each
	 * one is added before the next check, so a NullPointerException leaves the earlier pairs in
	 * the client.
	 */
	@Override
	public void toParameters(HttpClient http) throws NullPointerException {
		if (requestId == null)
			throw new NullPointerException("requestId is NULL");
		else
			http.addParam("requestId", requestId);

		if (gpsInfo == null) {
			throw new NullPointerException("gpsInfo is NULL");
		} else
			http.addParam("gpsInfo", new JSONArray(gpsInfo).toString());

		if (userId == null) {
			throw new NullPointerException("userId is NULL");
		} else
			http.addParam("userId", userId);

		if (apiKey == null) {
			throw new NullPointerException("apiKey is NULL");
		} else
			http.addParam("apiKey", apiKey);
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<GpsInfo> getGpsInfo() {
		return gpsInfo;
	}

	public void setGpsInfo(List<GpsInfo> gpsInfo) {
		this.gpsInfo = gpsInfo;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

}
