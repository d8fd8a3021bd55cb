/*
 * Holds a mobile number and its numeric id, built from a JSON object that may hold the number
 * under either of two keys.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class MobileNumber extends OutputData<MobileNumber> implements Serializable  {
	
	private static final long serialVersionUID = 1L;

	private String number;
	private int idMobile;
	
	public MobileNumber() {}
	
	public MobileNumber(JsonObject jsonObject) {
		// The number may come as "mobileNumber" or as "mobile".
		if (jsonObject.has("mobileNumber") && !jsonObject.get("mobileNumber").isJsonNull()) {
			this.number = jsonObject.get("mobileNumber").getAsString();
		} else if (!jsonObject.get("mobile").isJsonNull()) {
			this.number = jsonObject.get("mobile").getAsString();
		} else {
			// When both keys are null the number is empty, so toString never returns null for an
			// instance built from JSON.
			this.number = "";
		}
		this.setIdMobile(jsonObject.get("id").getAsInt());
	}
		
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
	public int getIdMobile() {
		return idMobile;
	}
	public void setIdMobile(int idMobile) {
		this.idMobile = idMobile;
	}
	public String toString() {
		return number;
	}

	@Override
	public MobileNumber deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		// Returns null without reading the JSON; the JsonObject constructor does the parsing.
		return null;
	}
	
}
