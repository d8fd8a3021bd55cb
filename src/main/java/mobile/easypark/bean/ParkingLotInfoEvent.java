/*
 * Deserializes a parking lot event. checkResponse inspects the response first, and the base-class
 * parsing runs only when returnType is SUCCESS. On any other result the same instance is returned
 * with its lot fields unset.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import mobile.easypark.bean.service.ReturnType;

public class ParkingLotInfoEvent extends ParkingLotInfoEventBase<ParkingLotInfoEvent> {
    public String barcode;

    @Override
    public ParkingLotInfoEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        checkResponse(json.getAsJsonObject());
        if (returnType == ReturnType.SUCCESS) {
            super.deserialize(json, typeOfT, context);

        }
        return this;
    }
}
