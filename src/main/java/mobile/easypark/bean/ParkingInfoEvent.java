/*
 * Concrete parking info event: deserialize runs checkResponse on the response object and calls the
 * ParkingInfoEventBase parser only when the inherited returnType equals SUCCESS.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.ReturnType;

public class ParkingInfoEvent extends ParkingInfoEventBase<ParkingInfoEvent> {

    public EventType EventType;
    
    @Override
    public ParkingInfoEvent deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        JsonObject mainObject = json.getAsJsonObject();
        checkResponse(mainObject);
        
        if(returnType == ReturnType.SUCCESS)
        {
            super.deserialize(json, typeOfT, context);
        }
        
        // this is returned whether or not parsing ran, so callers should check returnType before
        // reading event fields.
        return this;
    }
    
}
