/*
 * Start-park data for a day-based parking; it adds the maximum number of days to the fields
 * StartParkBase parses.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

import java.text.ParseException;

public class StartDayPark extends StartParkBase{

	
	private int maxDays;
	
	public StartDayPark(){}
	
	public StartDayPark(JsonObject jsonObject) throws ParseException{
		super(jsonObject);
		// maxDays is required: when the key is missing, get returns null and getAsInt throws.
		maxDays = jsonObject.get("maxDays").getAsInt();
	}

	public int getMaxDays() {
		return maxDays;
	}

	public void setMaxDays(int maxDays) {
		this.maxDays = maxDays;
	}
	
	
	
}
