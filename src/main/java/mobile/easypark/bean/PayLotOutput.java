/*
 * The result of paying for a lot, parsed from an org.json response. It holds an optional
 * time-to-open value, an optional list of exit gates, and the event id taken from the required
 * "event" object. An empty response throws CoreException with the localized no-response message.
 * getExitGatesJson turns the gates back into JSON text with Gson.
 */
package mobile.easypark.bean;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.service.OutputData;
import mobile.easypark.exception.CoreException;
import mobile.easypark.serviceslibrary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayLotOutput extends OutputData<PayLotOutput>  implements Serializable {

    int timeToOpen;
    
    ArrayList<GateItem> exitGates;
    
    long eventId;
    
    public PayLotOutput(JSONObject json) throws CoreException, JSONException{
        // length() counts the keys, so an empty object fails here before any field is read.
        if(json.length() <= 0)
            throw new CoreException(ClientApplication.context().getResources().getString(R.string.noServiceResponse));

        if(json.has("timeToOpen")) {
            timeToOpen = json.getInt("timeToOpen");
        }
        
        if(json.has("exitGates")) {
            JSONArray array = json.getJSONArray("exitGates");
            // exitGates stays null when the key is absent and is an empty list when the array is
            // empty; Gson writes a null list as "null".
            exitGates = new ArrayList<GateItem>();
            if(array.length() > 0){
                for(int i=0;i < array.length();i++){
                    // Each element must be a JSON object holding an "id" and a "name".
                    JSONObject o = (JSONObject)array.get(i);
                    exitGates.add(new GateItem(o.getInt("id"), o.getString("name")));
                }
            }
        }
        
        // "event" is required, and getJSONObject throws JSONException without it. The id inside it
        // is optional, and eventId stays 0 when it is missing.
        JSONObject eventObj = json.getJSONObject("event");
        if(eventObj.has("id")){
            eventId = eventObj.getInt("id");
        } 
    }

    public int getTimeToOpen() {
        return timeToOpen;
    }

    public void setTimeToOpen(int timeToOpen) {
        this.timeToOpen = timeToOpen;
    }

    public ArrayList<GateItem> getExitGates() {
        return exitGates;
    }
    
    public String getExitGatesJson() {
        Gson gson = new Gson();
        String json = gson.toJson(exitGates, new TypeToken<ArrayList<GateItem>>() {
        }.getType());
        return json;
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public PayLotOutput deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return null;
    }
     
}
