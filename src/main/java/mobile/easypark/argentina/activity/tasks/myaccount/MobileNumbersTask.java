/*
 * Fetches the logged-in client's mobile numbers, parses them into ClientApplication's client
 * number list, and then switches to MobileNumberActivity, which reads that shared state.
 * DeleteMobileNumberTask repeats the same fetch-and-store step after a deletion.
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

public class MobileNumbersTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	public MobileNumbersTask(DefaultBaseActivity a) {
		super(a);
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
			IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

		MobileNumberService mobileNumberService = new MobileNumberService();

		ClientApplication ca = ContextInstance.getClientApplication();

		// Raw JSON from the service. It is parsed in a separate step, and the result replaces any
		// earlier list in full.
		String mnometerJson = mobileNumberService.getMobileNumbers(ca.getLoggedClient());

		ca.setClientMobileNumbers(mobileNumberService.parse(mnometerJson));

		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

		return null;
	}

	@Override
	public void PostExecute(Void v) {
		// The target screen depends on the list that BackgroundJob stored in ClientApplication.
		ChangeActivityListener.changeActivity(ContextInstance, MobileNumberActivity.class);
	}
}
