/*
 * Holds one label, value and type row of a parking lot's details; all three JSON keys are
 * required.
 */
package mobile.easypark.bean;

import com.google.gson.JsonObject;

 public class ParkingLotDetailsItem{
	public String Label;
	public String Value;
	public int Type;
	public ParkingLotDetailsItem(JsonObject jobject)
	{
		this.Label = jobject.get("label").getAsString();
		this.Value = jobject.get("value").getAsString();
		this.Type = jobject.get("type").getAsInt();
	}
	
}
