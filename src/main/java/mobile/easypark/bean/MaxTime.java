/*
 * Holds a single maximum time value, which is set directly or read from the "maxTime" key of a
 * JSON object and defaults to 0.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class MaxTime extends OutputData<MaxTime> implements Serializable {

	private static final long serialVersionUID = 1L;

	private int maxTime = 0;

	public MaxTime () {}
	
	public MaxTime(JsonObject jsonObject) {
		// The key must be present; a missing key makes get return null, and the read then throws.
		this.maxTime = jsonObject.get("maxTime").getAsInt();
	}
	
	public MaxTime (int maxTime) {
		this.maxTime = maxTime;
	}
	
	public int getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(int maxTime) {
		this.maxTime = maxTime;
	}

	public String toString() {
		return String.valueOf(maxTime);
	}
	
	@Override
	public MaxTime deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Returns null rather than a parsed instance; parsing goes through the JsonObject
		// constructor instead.
		return null;
	}

}
