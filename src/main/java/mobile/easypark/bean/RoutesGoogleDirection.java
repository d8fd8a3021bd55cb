/*
 * Parses a Google Directions API response into a list of map coordinates. When status is "OK" it
 * marks success and decodes the first route's overview polyline into LatLng points. Any other
 * status marks failure, with the status text as the description, and leaves directions null.
 */
package mobile.easypark.bean;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

import mobile.easypark.argentina.general.EncodedPolylineAlgorithm;
import mobile.easypark.bean.service.OutputData;
import mobile.easypark.bean.service.ReturnType;

public class RoutesGoogleDirection extends OutputData<RoutesGoogleDirection>{
	
	private List<LatLng> directions = null;
	
	@Override
	public RoutesGoogleDirection deserialize(JsonElement json, Type type,
			JsonDeserializationContext arg2) throws JsonParseException {
		String status = json.getAsJsonObject().get("status").getAsString();  
	
		// Compares with the enum constant's name, so the status string must match exactly, for
		// example "OK".
		if (StatusCodesGoogleDirection.OK.toString().equals(status)) {
            this.setReturnType(ReturnType.SUCCESS);
            // Only the first route is read; any alternative routes in the array are ignored.
            String encodedPolyLine = json.getAsJsonObject().getAsJsonArray("routes").get(0).getAsJsonObject().get("overview_polyline").getAsJsonObject().get("points").getAsJsonPrimitive().getAsString();
            EncodedPolylineAlgorithm calc = new EncodedPolylineAlgorithm();
            directions = calc.decodePoly(encodedPolyLine);
        } else
        {
        	this.setReturnType(ReturnType.FAIL);
        	// Keeps the raw status, such as ZERO_RESULTS, as the failure description.
        	this.getReturnType().setDesc(status);        	
        }
		return this;
	}

	
	public List<LatLng> getDirections() {
		return directions;
	}
}
