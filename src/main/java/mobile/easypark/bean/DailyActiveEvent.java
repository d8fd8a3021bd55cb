/*
 * Parses a daily event response. checkResponse runs first, and the inherited event parsing runs
 * only if returnType is then SUCCESS; otherwise the instance is returned without event data.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.ReturnType;

public class DailyActiveEvent extends ActiveEventBase<DailyActiveEvent> {
	@Override
	public DailyActiveEvent deserialize(JsonElement json,
			Type typeOfT, JsonDeserializationContext context)
					throws JsonParseException {

		JsonObject object = json.getAsJsonObject();
		checkResponse(object);
		if (returnType == ReturnType.SUCCESS) {
			super.deserialize(json, typeOfT, context);
		}

		return this;
	}
}
