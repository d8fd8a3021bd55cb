/*
 * Concrete parking duration event whose deserialize checks the response before handing the same
 * JSON to the base class parser.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.ReturnType;

@SuppressWarnings("serial")
public class ParkingDurationEvent extends ParkingDurationEventBase<ParkingDurationEvent> {

	public EventType EventType;
	
	@Override
	public ParkingDurationEvent deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {
		
		// The boolean result is not used; the branch below tests the inherited returnType, and any
		// value other than SUCCESS returns this unparsed.
		checkResponse(json.getAsJsonObject());
		
		if(returnType == ReturnType.SUCCESS)
		{
			super.deserialize(json, typeOfT, context);
		}
		
		return this;
	}
	
}
