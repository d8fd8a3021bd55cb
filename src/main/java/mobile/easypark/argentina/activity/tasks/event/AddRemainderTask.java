/*
 * Validates a reminder before saving it. The background job fetches the active event's remaining
 * time from the server, copies it into the reminder and checks the reminder's Before value against
 * Every and against the remaining minutes. Any failed check becomes a CoreException with a
 * localized message. On success PostExecute caches the reminder, returns it in a RESULT_OK intent
 * and finishes the activity.
 */
package mobile.easypark.argentina.activity.tasks.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ActiveEventService;

public class AddRemainderTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	private Remainder _remainder;
	
	public AddRemainderTask(DefaultBaseActivity context, Remainder remainder) 
	{
		super(context);
		_remainder = remainder;
	}
	
	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,IOException, Exception, CoreException {
		
		Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) START");
		ContextInstance.getClientApplication();

		ActiveEventService service = new ActiveEventService(getAuthToken());

		// The remaining time must be copied in before getRemainingMinutes is checked below; a FAIL
		// reply stops the job with the server's message.
		Remainder re = service.getEventRemainingTime(_remainder.ActiveEventId);
		if(re.returnType == ReturnType.FAIL)
			throw new CoreException(re.ErrorMessage);
		else
		{
			_remainder.EventRemainingTime = re.EventRemainingTime;
		}
		
		// For example, Before 10 with Every 15 fails here; Before 30 fails the next check when
		// getRemainingMinutes gives 20.
		if(_remainder.Before < _remainder.Every)
			throw new CoreException(ContextInstance.getString(R.string.Remainder_Every_Error));
		
		if(_remainder.Before > _remainder.getRemainingMinutes())
			throw new CoreException(ContextInstance.getString(R.string.Remainder_Time_Error));		
		
		Logger.info(getClass(),getClass().getSimpleName()+".BackgroundJob(...) END");
		
		return null;
	}
	
	@Override
	public void PostExecute(Void result) 
	{
		// The reminder travels back under the REMAINDER extras key and is also cached under
		// REMAINDER_ACTIVE, where duration tasks look for it.
		Intent returnIntent = new Intent(); 
		final Bundle extras = new Bundle();
		extras.putSerializable(ExtrasDefinition.REMAINDER.toString(), _remainder);		
	    returnIntent.putExtras(extras);
	    ContextInstance.getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.REMAINDER_ACTIVE, _remainder);
	   	ContextInstance.setResult(Activity.RESULT_OK, returnIntent);
	   	ContextInstance.finish();
	}
}
