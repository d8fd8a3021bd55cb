/*
 * Builds one parking lot from JSON. Longitude and latitude go into a Point, longitude first, and
 * each element of "parkingLotDetails" becomes a detail row. All three keys are required, and an
 * empty details array gives an empty list.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ParkingLotItem {
    public Point Location;
    public List<ParkingLotDetailsItem> ParkingLotDetils;

    public ParkingLotItem(JsonObject obj) {
        double lon = obj.get("longitude").getAsDouble();
        double lat = obj.get("latitude").getAsDouble();
        this.Location = new Point(lon, lat);
        JsonArray jarray = obj.get("parkingLotDetails").getAsJsonArray();
        this.ParkingLotDetils = new ArrayList<ParkingLotDetailsItem>();
        for (JsonElement jelement : jarray) {
            this.ParkingLotDetils.add(new ParkingLotDetailsItem(jelement.getAsJsonObject()));
        }
    }
}
