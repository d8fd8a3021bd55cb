/*
 * Request holder for a parking search. Setters store the required fields (destination, userId,
 * location, direction, apiKey) and any optional ones, and toParameters writes them into an
 * HttpClient. It always adds the fixed clientInfo, and adds each optional field only when it is
 * set. A missing required field raises NullPointerException partway through.
 */
package mobile.easypark.integration.faspark.data;

import mobile.easypark.http.HttpClient;
import mobile.easypark.integration.faspark.data.enums.Direction;
import mobile.easypark.integration.faspark.data.enums.Language;
import mobile.easypark.integration.faspark.data.enums.Proximity;
import mobile.easypark.integration.faspark.data.enums.SpotType;
import mobile.easypark.integration.faspark.data.enums.YesNo;

public class ParkingInput implements InputData {

	private String userId = "YOUR_USER_ID"; // must not
											// be null
	private final String clientInfo = "car;parx;1.0";
	
	private String apiKey = "YOUR_API_KEY"; // must not
											// be null
	private String requestId; // may be null

	private Direction currentDirection; // must not be null
	/**
	 * The optional fields start as null, which toParameters reads as "not set", so they are left
	 * out of the request.
	 */
	private SpotType spotType = null;
	private Proximity proximity = null;
	private String destination = null; // must not be null
	private String currentLocation; // must not be null
	private YesNo image = null;
	private Integer zoomLevel = null;
	private String imageSize = null;
	private Language lang = null;
	private Boolean navigateToDest = null;
	private Boolean pathStartsAtCurrentLocation;

	/**
	 * Required fields are checked in the order destination, userId, currentLocation,
	 * currentDirection, apiKey. Each field is added before the next one is checked, so a
	 * NullPointerException leaves the earlier pairs in the client.
	 */
	@Override
	public void toParameters(HttpClient http) throws NullPointerException {

		if (destination == null)
			throw new NullPointerException( "destination is NULL");
		else
			http.addParam("destination", destination);

		if (userId == null) {
			throw new NullPointerException( "userId is NULL");
		} else
			http.addParam("userId", userId);

		if (currentLocation == null) {
			throw new NullPointerException("currentLocation is NULL");
		} else
			http.addParam("currentLocation", currentLocation);

		if (currentDirection == null)
			throw new NullPointerException("currentDirection is NULL");
		else
			http.addParam("currentDirection", currentDirection.name());

		if (apiKey == null) {
			throw new NullPointerException("apiKey is NULL");
		} else
			http.addParam("apiKey", apiKey);

		http.addParam("clientInfo", clientInfo);

		// spotType, proximity, image and lang are sent through their getValue strings rather than
		// their enum names.
		if (spotType != null)
			http.addParam("spotType", spotType.getValue());
		if (proximity != null)
			http.addParam("proximity", proximity.getValue());

		// optional params
		if (image != null)
			http.addParam("image", image.getValue());
		if (zoomLevel != null)
			http.addParam("zoomLevel", String.valueOf(zoomLevel));
		if (imageSize != null)
			http.addParam("imageSize", imageSize);
		// HttpClient.execute always adds lang=en as well, so setting this field sends two lang
		// pairs, with this one first.
		if (lang != null)
			http.addParam("lang", lang.getValue());
		if (navigateToDest != null)
			http.addParam("navigateToDest", String.valueOf(navigateToDest));

		if (pathStartsAtCurrentLocation != null)
			http.addParam("pathStartsAtCurrentLocation",
					String.valueOf(pathStartsAtCurrentLocation));

		if (requestId != null)
			http.addParam("requestId", requestId);
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public SpotType getSpotType() {
		return spotType;
	}

	public void setSpotType(SpotType spotType) {
		this.spotType = spotType;
	}

	public Proximity getProximity() {
		return proximity;
	}

	public void setProximity(Proximity proximity) {
		this.proximity = proximity;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(String currentLocation) {
		this.currentLocation = currentLocation;
	}

	public Direction getCurrentDirection() {
		return currentDirection;
	}

	public void setCurrentDirection(Direction currentDirection) {
		this.currentDirection = currentDirection;
	}

	public YesNo getImage() {
		return image;
	}

	public void setImage(YesNo image) {
		this.image = image;

	}

	/**
	 * Unboxes the Integer, so calling this before setZoomLevel throws NullPointerException.
	 */
	public int getZoomLevel() {
		return zoomLevel;
	}

	/**
	 * The setters take primitives, so once an optional field is set it cannot be reset to null
	 * through them.
	 */
	public void setZoomLevel(int zoomLevel) {
		this.zoomLevel = zoomLevel;
	}

	public String getImageSize() {
		return imageSize;
	}

	public void setImageSize(String imageSize) {
		this.imageSize = imageSize;
	}

	public Language getLang() {
		return lang;
	}

	public void setLang(Language lang) {
		this.lang = lang;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	/**
	 * Unboxes the field; calling this before setNavigateToDest throws NullPointerException.
	 */
	public boolean isNavigateToDest() {
		return navigateToDest;
	}

	public void setNavigateToDest(boolean navigateToDest) {
		this.navigateToDest = navigateToDest;
	}

	/**
	 * Unboxes the field; calling this before setPathStartsAtCurrentLocation throws
	 * NullPointerException.
	 */
	public boolean isPathStartsAtCurrentLocation() {
		return pathStartsAtCurrentLocation;
	}

	public void setPathStartsAtCurrentLocation(
			boolean pathStartsAtCurrentLocation) {
		this.pathStartsAtCurrentLocation = pathStartsAtCurrentLocation;
	}

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getClientInfo() {
		return clientInfo;
	}

}
