/*
 * Runs in the background to check and save a reminder for an active event. It asks
 * ActiveEventService for the event's remaining time and copies that time into the given reminder.
 * It then checks the reminder's settings against that time and stores the reminder in the
 * application cache under REMINDER_ACTIVE. A FAIL reply or either failed check ends the task with
 * a CoreException, and in that case nothing is cached.
 */
package mobile.easypark.argentina.activity.tasks.event;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ActiveEventService;

public class SetRemainderTask extends AsyncTaskBase<Void, Integer, Remainder, DefaultBaseActivity> {
	
	// ///////////////////////////////////////////////////////////////////////////
	// Member Variables

	private Remainder _remainder;

	
	// ///////////////////////////////////////////////////////////////////////////
	// Constructor(s)

	public SetRemainderTask(DefaultBaseActivity activity, Remainder remainder) {
		
		// REMINDER identifies this task's type to the base class.
		super(activity, TaskType.REMINDER);
		
		// This same object is updated with the remaining time, cached, and returned.
		_remainder = remainder;
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Protected Methods

	@Override
	protected Remainder BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException {

		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		// get the application
		ClientApplication clientApplicaion = ContextInstance.getClientApplication();
		
		// Initialize the service
		ActiveEventService service = new ActiveEventService(getAuthToken());
		
		// get the active event
		Remainder remainder = service.getEventRemainingTime(_remainder.ActiveEventId);
		
		// check for any errors
		if (remainder.returnType == ReturnType.FAIL) {
			// A FAIL reply stops the task before the reminder is changed, so _remainder keeps its
			// old remaining time.
			throw new CoreException(remainder.ErrorMessage);
		}
		
		// add the remaining minutes to the remainder object
		_remainder.EventRemainingTime = remainder.EventRemainingTime;
		
		// do some validation
		if (_remainder.Before < _remainder.Every) {
			// Before must be at least Every; for example, Before 10 with Every 5 passes, but
			// Before 3 with Every 5 throws.
			throw new CoreException(ContextInstance.getString(R.string.Remainder_Every_Error));
		}
		
		// Before may not exceed the remaining minutes computed after the remaining time was copied
		// in above.
		if (_remainder.Before > _remainder.getRemainingMinutes()) {
			// This error message is read from the app's string resources.
			throw new CoreException(ContextInstance.getString(R.string.Remainder_Time_Error));
		}
		
		// add the remainder to the cache
		clientApplicaion.ApplicationCache.putObjectToCahce(CacheKey.REMAINDER_ACTIVE, _remainder);
		
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

		// Returns the reminder passed to the constructor, now holding the service's remaining
		// time.
		return _remainder;
	}
		
}
