/*
 * Parses a list of parking zone geo points from a server response. The public constructor makes an
 * empty container. If checkForError accepts the response, deserialize builds one entry per element
 * of "data" through the private constructor, adds each to geoPoints, and returns the container
 * itself.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.service.OutputData;

public class GeoPointParkingZone extends OutputData<GeoPointParkingZone> {

	/**
	 * Only the public constructor creates this list; entries built by the private constructor
	 * leave it null.
	 */
	private List<GeoPointParkingZone> geoPoints = null;
	private Point point;
	private ZoneStreet zoneStreet;
	private Long id;
	
	public GeoPointParkingZone() {
		this.geoPoints = new ArrayList<GeoPointParkingZone>();
	}
	
	private GeoPointParkingZone(JsonObject geoObj, JsonDeserializationContext context) {
		double longitude = geoObj.get("longitude").getAsDouble();
		double latitude = geoObj.get("latitude").getAsDouble();
		
		// Point takes longitude first and latitude second.
		point = new Point(longitude, latitude);
		zoneStreet = new ZoneStreet(geoObj.get("zoneStreet").getAsJsonObject());
		id = geoObj.get("id").getAsLong();
	}
	
	public List<GeoPointParkingZone> getGeoPoints() {
		return this.geoPoints;
	}
	public void setGeoPoints(List<GeoPointParkingZone> geoPoints) {
		this.geoPoints = geoPoints;
	}
	public Point getPoint() {
		return point;
	}
	public void setPoint(Point point) {
		this.point = point;
	}
	public ZoneStreet getZoneStreet() {
		return zoneStreet;
	}
	public void setZoneStreet(ZoneStreet zoneStreet) {
		this.zoneStreet = zoneStreet;
	}
	@Override
	public GeoPointParkingZone deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
    	if (checkForError(json.getAsJsonObject())) {
    		// The loop runs "total" times, so "data" must hold at least that many elements.
    		int total = json.getAsJsonObject().get("total").getAsInt();
    		JsonArray geoPointsArray = json.getAsJsonObject().get("data").getAsJsonArray();
    		// Entries are added to the end, so calling deserialize twice on one instance keeps
    		// both sets.
    		for (int i = 0; i < total; i++) {
    			JsonObject geoObj = geoPointsArray.get(i).getAsJsonObject();
    			geoPoints.add(new GeoPointParkingZone(geoObj, context));
    		}
    	}
        return this;
	}
	
}
