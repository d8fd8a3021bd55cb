/*
 * Loads advertisement modules for the logged client into the shared
 * ClientApplication.Advertisments field. BackgroundJob always returns null and SendResultToContext
 * is off, so the activity gets no TaskCompleted call. Readers must look at the application field
 * instead.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.AdvertismentItem;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AdvertismentService;

public class GetAdvertismentTask extends AsyncTaskBase<Void, Integer, AdvertismentItem, DefaultBaseActivity>{

	public GetAdvertismentTask(DefaultBaseActivity contextInstance) {
		super(contextInstance);
		// Turned off because the outcome lives in ClientApplication, not in the returned value.
		SendResultToContext = false;
	}
	
	@Override
	protected AdvertismentItem BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		AdvertismentService service= new AdvertismentService();
		
		ClientApplication clientApplication=ContextInstance.getClientApplication();
		
		synchronized(this)
		{
			try 
			{
				clientApplication.Advertisments=service.getAdvertismetsModules(clientApplication.getLoggedClient());
			} 
			catch (Exception ex)
			{
				ex.getMessage();

				Logger.error(getClass(), getClass().getSimpleName(), ex);
				
				clientApplication.Advertisments = null;
			}
		}
		
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		
		return null;
	}

}
