/*
 * Deletes one of the logged-in client's mobile numbers by id on the server, then fetches the full
 * number list again. The client's numbers in ClientApplication are replaced with that list before
 * the task moves to MobileNumberActivity. Unlike the pin refresh in DeleteLPNTask, the list is
 * stored without checking the response for a key.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.MobileNumberActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.MobileNumberService;

public class DeleteMobileNumberTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	/**
	 * Server id of the number to remove; it is sent together with the password.
	 */
	public int mobileNumberID;
	public String password;

	public DeleteMobileNumberTask(DefaultBaseActivity a, int mobileNumberID, String password) {
		super(a);
		this.mobileNumberID = mobileNumberID;
		this.password = password;
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
			IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

		MobileNumberService service = new MobileNumberService();
		ClientApplication ca = ContextInstance.getClientApplication();

		// The delete comes first, then the reload. The stored list is replaced as a whole by the
		// parsed response rather than edited locally, so the screen shows the server's list.
		service.removeMobileNumber(ca.getLoggedClient(), mobileNumberID, password);
		ca.setClientMobileNumbers(service.parse(service.getMobileNumbers(ca.getLoggedClient())));

		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

		return null;
	}
	@Override
	public void PostExecute(Void v) {

		// Returns to the number list screen, which reads the list reloaded above.
		ChangeActivityListener.changeActivity(ContextInstance, MobileNumberActivity.class);

	}
}
