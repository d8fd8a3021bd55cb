/*
 * Checks, for logout, whether the logged-in client still has an active event and returns that as a
 * Boolean result, tagged TaskType.LOG_OUT. The service is built with the auth token supplied by
 * the base class.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ActiveEventService;

public class LogOutTask extends AsyncTaskBase<Void, Integer, Boolean, DefaultBaseActivity>{

	public LogOutTask(DefaultBaseActivity a) {
		super(a, TaskType.LOG_OUT);
	}

	@Override
	protected Boolean BackgroundJob(Void... params) throws UnsupportedEncodingException,
			IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception {
		// Locks on the task object itself, so the check is serialized only against other code that
		// synchronizes on this same instance.
		synchronized (this) {
			Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
			ActiveEventService aes = new ActiveEventService(getAuthToken());
			ClientApplication ca = ContextInstance.getClientApplication();
			boolean activeEventExists = false;
			try {
				// Any failure of the request or of the check is swallowed. The result then stays
				// false, meaning no active event, instead of the task failing.
				activeEventExists = aes.hasActiveEvent(aes.activeEvent(ca));
			} catch (Exception e) {

			}
			Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

			return activeEventExists;
		}
	}
}
