/*
 * Deserializes the reply to an add-duration request. It has no fields of its own, so it only runs
 * checkResponse on the reply object and returns this instance.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class AddDurationResponse extends OutputData<AddDurationResponse> {

	@Override
	public AddDurationResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

		JsonObject jsonObject = json.getAsJsonObject();
		checkResponse(jsonObject);
		return this;
	}

}
