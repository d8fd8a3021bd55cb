/*
 * Fetches the city list for the logged client. When the list has entries, it also fetches the info
 * of the first city and stores it in the list's FirstCityInfo, so one run makes two requests. The
 * list goes to the activity under TaskType.CITY_INFO_ALL_CITIES.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.CityService;

public class GetCitiesTask extends AsyncTaskBase<Void, Integer, CityList, DefaultBaseActivity>
{
	public GetCitiesTask(DefaultBaseActivity contextInstance)
	{
		super(contextInstance, TaskType.CITY_INFO_ALL_CITIES);
	}

	@Override
	protected CityList BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception 
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		CityService service = new CityService();

		CityList cityList;
		
	    ClientApplication clientApplication = ContextInstance.getClientApplication();
		
	    cityList = service.getCities(clientApplication.getLoggedClient());
	    
	    // On an empty list only one request is made and FirstCityInfo is left untouched. A null
	    // list from getCities throws NullPointerException here, which doInBackground records as
	    // the task error.
	    if(cityList.getCities().size() > 0)
	    {
	    	// The first element is cast to City, and its id is turned into text because
	    	// getCityInfo takes the id as a String.
	    	String cityId = String.valueOf(((City) cityList.getCities().get(0)).getIdCity());
	    
	    	cityList.FirstCityInfo = service.getCityInfo(clientApplication.getLoggedClient(), cityId);
	    }
        
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		
		return cityList;
	}
}
