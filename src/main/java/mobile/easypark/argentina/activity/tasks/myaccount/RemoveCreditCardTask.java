/*
 * Deletes a stored credit card for the logged client and tells the calling activity when it is
 * done. BackgroundJob calls RemoveCreditCardService with the auth token, the logged client and the
 * card id as a string. PostExecute then reports completion to the activity through TaskCompleted,
 * keyed by REMOVE_CREDIT_CARD.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CCInfo;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.RemoveCreditCardService;

public class RemoveCreditCardTask extends
AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

	/**
	 * The card to remove. Its id must be non-null, because BackgroundJob calls toString on it.
	 */
	CCInfo selectedCC;
	boolean changeActivity = true;
	public RemoveCreditCardTask(DefaultBaseActivity context, CCInfo selectedCC) {
		super(context,TaskType.REMOVE_CREDIT_CARD);
		this.selectedCC = selectedCC;
	}

	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception, CoreException {
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );
		
		ClientApplication application = ContextInstance.getClientApplication();
		RemoveCreditCardService service = new RemoveCreditCardService();
		
		service.removeCreditCard(getAuthToken(), application.getLoggedClient(),selectedCC.getId().toString());
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END" );
		return null;
	}

	@Override
	public void PostExecute(Void result) {

		// The result is always null here, so the activity learns only that the removal finished,
		// identified by the task type.
		ContextInstance.TaskCompleted(TaskType.REMOVE_CREDIT_CARD, result);
	}
}
