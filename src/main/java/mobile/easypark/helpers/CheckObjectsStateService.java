/*
 * Refreshes the application's cached PIN list. It fetches the pins JSON for the selected mobile
 * number through PinService. When the response's data object has a pins field, it parses the whole
 * response and passes the collection and pinsHashCode to ClientApplication.setPins.
 */
package mobile.easypark.helpers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PinsCollection;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.service.PinService;

import org.json.JSONObject;

public class CheckObjectsStateService {

	private ClientApplication _application ;
	private PinService _pinService;
	
	public CheckObjectsStateService(ClientApplication applicationInstance){
		
		_application = applicationInstance ;
		_pinService = new PinService();
		
	}
	
	
	public void RefreshLPNs() throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception{
		
		PinsCollection pinCollection = null;
		int newHashCode ;	
		
		String json= _pinService.getPins(_application, _application.getSelectedMobileNumber().getNumber());
		JSONObject wrapperObject = new JSONObject(json);
		// getJSONObject throws JSONException when the response has no data object, so nothing is
		// updated in that case.
		JSONObject obj = wrapperObject.getJSONObject("data");
		
		// A response without pins leaves the application's PIN list and hash code unchanged.
		if(obj.has("pins"))
		{
			pinCollection = _pinService.parse(json);
			// getInt throws when pinsHashCode is absent, and because this happens before setPins,
			// the application is never given the collection without its hash code.
			newHashCode = obj.getInt("pinsHashCode");
			_application.setPins(pinCollection,  newHashCode);
		}
	}
	

}
