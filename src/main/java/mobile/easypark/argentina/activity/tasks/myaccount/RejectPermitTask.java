/*
 * Rejects one permit for the logged client through PermitService, then reloads the permit list.
 * BackgroundJob sends the rejection by permit id. PostExecute starts a MyPermitsTask afterward, so
 * the refresh comes only after the rejection call has returned.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PermitService;

public class RejectPermitTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

	/**
	 * Id of the permit to reject, set once in the constructor.
	 */
	long permitId;
	/**
	 * Holds the refresh task this instance started, so PostExecute can tell whether it is still
	 * running.
	 */
	MyPermitsTask myPermitsTask;

	public RejectPermitTask(DefaultBaseActivity context, long permitId) {
		super(context);
		this.permitId = permitId;
	}

	
	@Override
	protected Void BackgroundJob(Void... params) 
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, 
			IOException, Exception, CoreException {
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );
		
		// get a permit service instance
		PermitService service = new PermitService();
		
		service.rejectPermit(ContextInstance.getClientApplication().getLoggedClient(), permitId);
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END" );
		return null;
	}

	@Override
	public void PostExecute(Void result) {
		
		// refresh my permits list
		if (myPermitsTask == null || !myPermitsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			myPermitsTask = new MyPermitsTask(ContextInstance);
			myPermitsTask.execute();
		}
	}

}
