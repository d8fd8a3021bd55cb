/*
 * A serializable parking zone read from a JSON object. The id, name and number are required. The
 * rate flags take defaults when absent: daily is false and hourly is true. The operator, city,
 * gated flag and zone type are read only when present. toString shows the number or the name
 * according to the operator's numberLetter flag, and the overload takes the operator as an
 * argument so the zone's own reference is not consulted.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;

public class ParkingZone implements Serializable {
    private static final long serialVersionUID = 1L;
    private int idParkingZone;
    private String name;
    private ParkingOperator parkingOperator;
    private City city;
    public boolean isGatedLot;
   
    
    
    public boolean DailyRates;
	public boolean HourlyRates;
	public ZoneType Type;
	
    private String number;
    
    public ParkingZone(){
    }
    public ParkingZone(JsonObject obj)
    {
    	this.idParkingZone = obj.get("id").getAsInt();
    	this.name = obj.get("name").getAsString();
    	this.number = obj.get("number").getAsString();
    	// Example: {"id":1,"name":"A","number":"7"} gives DailyRates false and HourlyRates true.
    	if(obj.has("dailyRates"))
    		this.DailyRates =obj.get("dailyRates").getAsBoolean(); 
    	else 
    		this.DailyRates =false; 
    	if(obj.has("hourlyRates"))
    		this.HourlyRates = obj.get("hourlyRates").getAsBoolean();
    	else 
    		this.HourlyRates =true; 
    	// isGatedLot stays false when the key is absent.
    	if(obj.has("isGatedLot"))
    		this.isGatedLot = obj.get("isGatedLot").getAsBoolean();
       	if(obj.has("operator"))
       		this.parkingOperator = new ParkingOperator(obj.getAsJsonObject("operator"));
    	if(obj.has("city"))
    		this.city = new City(obj.getAsJsonObject("city"));
    	// The zone type comes from the nested "code" of "zoneType" and is resolved through
    	// ZoneType.getById.
    	if(obj.has("zoneType"))
    		this.Type = ZoneType.getById(obj.get("zoneType").getAsJsonObject().get("code").getAsInt());
    }
    
    public int getIdParkingZone() {
        return idParkingZone;
    }

    public void setIdParkingZone(int idParkingZone) {
        this.idParkingZone = idParkingZone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ParkingOperator getParkingOperator() {
        return parkingOperator;
    }

    public void setParkingOperator(ParkingOperator parkingOperator) {
        this.parkingOperator = parkingOperator;
    }
    
    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }
    public String toString() {
        // Requires parkingOperator to have been set, from the JSON "operator" object or through
        // setParkingOperator, before this is called.
        if (this.parkingOperator.isNumberLetter()) {
            return number;
        }
        return name;
    }
    public String toString(ParkingOperator parkingOperator) {
        if (parkingOperator.isNumberLetter()) {
            return number;
        }
        return name;
    }
    
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isGatedLot() {
		return isGatedLot;
	}

	public void setGatedLot(boolean isGatedLot) {
		this.isGatedLot = isGatedLot;
	}


}
