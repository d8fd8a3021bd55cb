/*
 * Parses a response whose "data" member is an array of payment reference records into a list of
 * PagoExpresRefNumber objects, one per array entry.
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

public class PagoExpressReferenceNumbersCollection extends OutputData<PagoExpressReferenceNumbersCollection> {

    public List<PagoExpresRefNumber> PagoExpresRefNumbers;
    
    public PagoExpressReferenceNumbersCollection()
    {
        PagoExpresRefNumbers = new ArrayList<PagoExpresRefNumber>();
    }
    
    @Override
    public PagoExpressReferenceNumbersCollection deserialize(JsonElement element,
            Type type, JsonDeserializationContext context)
            throws JsonParseException {
        
        JsonObject responseObject = element.getAsJsonObject();
        
        // The array is read only when checkForError returns true; otherwise the list stays as it
        // was and this is still returned.
        if(checkForError(responseObject))
        {
            JsonArray dataArray = responseObject.get("data").getAsJsonArray();
            
            // Entries are appended, not swapped in, so deserializing twice into one instance holds
            // both sets; each entry must be a JSON object.
            for(JsonElement e : dataArray)
            {
                PagoExpresRefNumbers.add(new PagoExpresRefNumber(
                        e.getAsJsonObject()));
            }
        }
        return this;
    }
}
