/*
 * Builds a street segment of a parking zone from JSON, either directly or as a Gson
 * JsonDeserializer. deserialize hands the element to the JsonObject constructor. That constructor
 * reads all six keys without checking for them. A missing key makes get return null, and the next
 * call fails with a NullPointerException. The nested parkingZone object is parsed by ParkingZone's
 * own constructor.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ZoneStreet implements JsonDeserializer<ZoneStreet> {
	private Long id;
	private ParkingZone parkingZone;
	private String streetName;
	private Integer startNumber;
	private Integer endNumber;
	private Boolean geoValidate;
	
	public ZoneStreet(JsonObject jsonObj) {
		// startNumber and endNumber are unboxed ints from getAsInt, then stored as Integer.
		this.streetName = jsonObj.get("streetName").getAsString();
		this.startNumber = jsonObj.get("startNumber").getAsInt();
		this.endNumber = jsonObj.get("endNumber").getAsInt();
		this.geoValidate = jsonObj.get("geoValidate").getAsBoolean();
		this.parkingZone = new ParkingZone(jsonObj.get("parkingZone").getAsJsonObject());
		this.id = jsonObj.get("id").getAsLong();
	}

	@Override
	public ZoneStreet deserialize(JsonElement json, Type arg1,
			JsonDeserializationContext arg2) throws JsonParseException {
		// Throws IllegalStateException if the element is not a JSON object.
		JsonObject jsonObj = json.getAsJsonObject();
		ZoneStreet zoneStreet = new ZoneStreet(jsonObj );
		return zoneStreet;
	}
	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public ParkingZone getParkingZone() {
		return parkingZone;
	}
	
	public void setParkingZone(ParkingZone parkingZone) {
		this.parkingZone = parkingZone;
	}
}
