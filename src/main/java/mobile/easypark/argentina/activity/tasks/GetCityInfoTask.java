/*
 * Fetches the info response for one city, chosen by the id given at construction, and returns it
 * as a raw String. It does no parsing, so the activity receives the service's string unchanged
 * under TaskType.CITY_INFO.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.CityService;

public class GetCityInfoTask extends AsyncTaskBase<Void, Integer, String, DefaultBaseActivity>
{
	private String cityID;
	
	public GetCityInfoTask(DefaultBaseActivity contextInstance, String cityID)
	{
		super(contextInstance, TaskType.CITY_INFO);

		// Stored here because the Void params of execute carry no data. A null id is passed to
		// getCityInfo as is.
		this.cityID = cityID;
	}

	@Override
	protected String BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception 
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		CityService service = new CityService();

		String responseString;
		
	    ClientApplication clientApplication = ContextInstance.getClientApplication();
        
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		
	    responseString = service.getCityInfo(clientApplication.getLoggedClient(), cityID);
		
		return responseString;
	}
}
