/*
 * Refreshes the logged client's recent parkings for the selected mobile number. The raw response
 * is handed to LastParksService.parse together with the ClientApplication. BackgroundJob itself
 * returns null, so parsed data reaches callers only through what parse does with it. The activity
 * still gets TaskCompleted under LAST_PARKS with a null result.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.service.LastParksService;

public class LastParksTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>
{
	
	public LastParksTask(DefaultBaseActivity contextInstance) {
		
		super(contextInstance, TaskType.LAST_PARKS);
		
		// Same as the base default; no location tracking runs.
		UseGPS = false;
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException
	{
		ClientApplication clientApplication = ContextInstance.getClientApplication();
		
		LastParksService lastParksService = new LastParksService(clientApplication);
		
		try{
			String response=lastParksService.getLastParks(clientApplication.getLoggedClient(),clientApplication.getSelectedMobileNumber());
			lastParksService.parse(response, clientApplication);	
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}
}
