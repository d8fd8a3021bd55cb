/*
 * Start-park data for a time-based parking; it adds a MaxTime and the start time in milliseconds
 * to the fields StartParkBase parses.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.ParseException;

public class StartPark extends StartParkBase implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private MaxTime maxTime;
	private long startTimeMillis;
	
	
	public StartPark(){super();}
	
	public StartPark(JsonObject jsonObject) throws ParseException{
		super(jsonObject);
		JsonObject eventObject = jsonObject.get("event").getAsJsonObject();
		// A MaxTime is built from the event object only when the top-level object has no "maxTime"
		// key; otherwise maxTime stays null.
		if(!jsonObject.has("maxTime")){
			maxTime = new MaxTime(eventObject);
		}
		if(jsonObject.has("startTimeMillis")){
			// startTimeMillis stays 0 when the key is absent.
			startTimeMillis = jsonObject.get("startTimeMillis").getAsLong();
		}
	}

	
	public long getStartTimeMillis() {
		return startTimeMillis;
	}

	public void setStartTimeMillis(long startTimeMillis) {
		this.startTimeMillis = startTimeMillis;
	}

	public MaxTime getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(MaxTime maxTime) {
		this.maxTime = maxTime;
	}
	

}
