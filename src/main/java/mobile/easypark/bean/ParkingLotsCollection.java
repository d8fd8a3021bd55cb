/*
 * Reads a list of parking lots. checkForError decides whether the response can be used; only then
 * does each element of the "data" array become a ParkingLotItem appended to ParkingLots. The same
 * instance is returned in both cases.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.service.OutputData;

public class ParkingLotsCollection extends OutputData<ParkingLotsCollection> {
    
    /**
     * Created when the object is built, so when checkForError fails callers get an empty list
     * rather than null.
     */
    public List<ParkingLotItem> ParkingLots = new ArrayList<ParkingLotItem>();
    
    public ParkingLotsCollection() {
    }
    
    @Override
    public ParkingLotsCollection deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        JsonObject lotsCollectionObject = json.getAsJsonObject();
        if (checkForError(lotsCollectionObject)) {
            JsonArray lotCollection = lotsCollectionObject.get("data").getAsJsonArray();
            for (JsonElement lotElement : lotCollection) {
                ParkingLots.add(new ParkingLotItem(lotElement.getAsJsonObject()));
            }
        }
        return this;
    }
}
