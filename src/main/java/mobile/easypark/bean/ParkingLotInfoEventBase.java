/*
 * Reads a parking-lot event response. It sums the gross amounts of the top-level "paymentInfo"
 * array into totalCost, then reads the zone, start and end times, preset duration, payment type
 * and lot name from the nested "event" object. Each of these event keys is optional, while
 * "paymentInfo" and "event" themselves must be present. Results are stored on this instance, which
 * is returned cast to T for subclasses such as ParkingLotInfoEvent.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.service.OutputData;

public class ParkingLotInfoEventBase<T> extends OutputData<T> {

    /**
     * Null until deserialize runs, and then the sum of the gross amounts, which may be 0.0.
     */
    private Double totalCost;
    private Date endTime, startTime;
    private String lotName;
    /**
     * Keeps its previous value, or 0, when "presetDuration" is absent; it is exposed through
     * getPresentDuration and setPresentDuration.
     */
    private int presetDuration;
    public int paymentType;
    private ParkingZone parkingZone;
    
    public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	
    public ParkingZone getParkingZone() {
		return parkingZone;
	}

	public void setParkingZone(ParkingZone parkingZone) {
		this.parkingZone = parkingZone;
	}

	public Double getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(Double totalCost) {
		this.totalCost = totalCost;
	}

	public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
    public Date getEndTime() {
        return endTime;
    }
  
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
    public Date getStartTime() {
        return startTime;
    }
    public int getPresentDuration() {
        return presetDuration;
    }
    public void setPresentDuration(int presetDuration) {
        this.presetDuration = presetDuration;
    }
    
    
    public String getlotName() {
        return lotName;
    }
    public void setlotName(String lotName ) {
       this.lotName = lotName ;
    }

    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        JsonObject response = json.getAsJsonObject();
        // A missing "paymentInfo" makes getAsJsonArray return null, so size() throws before any
        // field is set.
        JsonArray array = response.getAsJsonArray("paymentInfo");
        int len = array.size();
        
        // Total cost is the sum of all gross amounts
        totalCost = 0.0;
        // Example: entries with amountGross 2.0 and 3.5, plus one without the key, give 5.5; an
        // empty array gives 0.0.
        for (int index = 0; index < len; index++) {
            // The cast requires every array element to be a JSON object; any other element throws
            // ClassCastException.
            JsonObject cost = (JsonObject) array.get(index);
            if(cost.has("amountGross")){
            	totalCost = totalCost+(cost.get("amountGross").getAsDouble());
            }
        }
        JsonObject event = json.getAsJsonObject().get("event").getAsJsonObject();
        if (event.has("parkingZone")) {
            JsonObject parkZone = event.getAsJsonObject("parkingZone");
            parkingZone = new ParkingZone(parkZone);
        }
        // An unparseable date falls back to the current time, and a missing key leaves the earlier
        // value. startTime below follows the same rule.
        if (event.has("endTime")) {
            try {
                endTime = Utils.getDate(event.get("endTime").getAsString());
            } catch (ParseException e) {
                endTime = new Date();
            }
        }
        if (event.has("startTime")) {
            try {
                startTime = Utils.getDate(event.get("startTime").getAsString());
            } catch (ParseException e) {
                startTime = new Date();
            }
        }
        if (event.has("presetDuration")) {
            presetDuration = event.get("presetDuration").getAsInt();
        }
        if (event.has("paymentType")) {
        	setPaymentType(event.get("paymentType").getAsInt());
        }
        // The lot name is set only when both "parkingLot" and its "name" exist.
        if (event.has("parkingLot")) {
        	JsonObject parkLot = event.getAsJsonObject("parkingLot");
            if (parkLot.has("name")) {
                lotName  =parkLot.get("name").getAsString();
            }
        }
		// Unchecked cast; T must be this class or a subclass.
		return (T) this;
    }
}
