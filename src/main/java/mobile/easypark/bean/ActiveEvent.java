/*
 * Deserializes an active parking event. It checks the reply with checkResponse, then fills the
 * event fields from the base class only when returnType is SUCCESS. On any other status it returns
 * itself with those fields left unset.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.ReturnType;

public class ActiveEvent extends ActiveEventBase<ActiveEvent> {

	@Override
	public ActiveEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		checkResponse(jsonObject);
		if (returnType == ReturnType.SUCCESS) {
			super.deserialize(json, typeOfT, context);
		}
		return this;
	}

}
