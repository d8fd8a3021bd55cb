/*
 * Reads an event's remaining time from a response. deserialize sets only EventRemainingTime, and
 * only when checkResponse accepts the object; the other fields must be set directly.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

import mobile.easypark.bean.service.OutputData;

public class Remainder extends OutputData<Remainder> implements Serializable {

	public int Every;
	public int Before;
	public long EndTime;
	public long EventRemainingTime;
	public long ActiveEventId;

	public Remainder deserialize(JsonElement json, Type type,
			JsonDeserializationContext arg2) throws JsonParseException {
		final JsonObject jsonObject = json.getAsJsonObject();

		if (this.checkResponse(jsonObject)) {
			this.EventRemainingTime = jsonObject.get("remainTime").getAsLong();
		}

		return this;
	}

	public long getRemainingMinutes() {
		// Integer division by 60000 turns milliseconds into whole minutes and drops the remainder:
		// 150000 gives 2.
		return EventRemainingTime / 60000;
	}

}
