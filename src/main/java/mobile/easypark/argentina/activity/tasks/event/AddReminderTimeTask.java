/*
 * Saves the logged client's reminder settings: the background job sends the reminder minutes and
 * the on/off flag to AddReminderService, parses the reply, and only then copies both values onto
 * the logged client held by the application. The task registers as type REMINDER_TIME.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AddReminderService;

public class AddReminderTimeTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>
{
	/**
	 * Public and read when the job runs, so changes made before execute are the values sent.
	 */
	public Integer mobileRemainderTime;
	public Boolean  mobileRemainder;
	
	public AddReminderTimeTask(DefaultBaseActivity context, Integer tMobileRemainderTime,Boolean mobileRemainder)
	{
		super(context,TaskType.REMINDER_TIME);
		mobileRemainderTime = tMobileRemainderTime;
		this.mobileRemainder = mobileRemainder;
	}
		
	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) START");
		AddReminderService service = new AddReminderService();
				
		ClientApplication application = ContextInstance.getClientApplication();
		
		// If the request or parseElement throws, the job ends before the local client values are
		// changed, so local state only follows a parsed reply.
		service.parseElement(service.addReminderTime(application.getLoggedClient(), mobileRemainderTime,mobileRemainder));
		application.getLoggedClient().setMobileRemainderTime(mobileRemainderTime);
		application.getLoggedClient().setMobileRemainder(mobileRemainder);
		
	    Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) END");
		return null;
		
		
	}
	
	
}
