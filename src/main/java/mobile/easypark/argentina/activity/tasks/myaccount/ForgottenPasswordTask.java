/*
 * Sends a forgotten-password request for a username and parses the reply, returning no value. The
 * TaskType.FORGOTTEN_PASSWORD given to the base constructor tags the task. No PostExecute is
 * overridden here, so what follows completion rests on inherited behaviour.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ForgottenPasswordService;

public class ForgottenPasswordTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	private String username;

	public ForgottenPasswordTask(DefaultBaseActivity a, String username) {
		super(a, TaskType.FORGOTTEN_PASSWORD);
		this.username = username;
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
			IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
		ForgottenPasswordService fps = new ForgottenPasswordService();
		// The parsed value is not kept. Only whether the call completes or throws one of the
		// declared exceptions matters here.
		fps.parse(fps.forgottenPassword(username));
		Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");
		return null;
	}
}
