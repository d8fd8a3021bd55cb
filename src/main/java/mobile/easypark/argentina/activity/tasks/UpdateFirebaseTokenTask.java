/*
 * Sends a Firebase token for the currently logged-in client to the server through RegisterService
 * and passes the response through parse. The token is fixed when the task is created,
 * BackgroundJob returns null, and PostExecute does nothing. The caller therefore gets no result,
 * and any failure reaches only the base class's error handling.
 */
package mobile.easypark.argentina.activity.tasks;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.RegisterService;

public class UpdateFirebaseTokenTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>
{
	/**
	 * Held from construction until BackgroundJob sends it; a task instance serves one token.
	 */
	private String token;

	public UpdateFirebaseTokenTask(DefaultBaseActivity context, String token)
	{
		super(context);
		this.token = token;
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

		RegisterService rs = new RegisterService();

		ClientApplication clientApp = ContextInstance.getClientApplication();
		Client client = clientApp.getLoggedClient();
		// The client is read at run time, not at construction, so it is whoever is logged in when
		// the job runs.
		String data = rs.updateFirebaseToken(client,this.token);
        rs.parse(data);

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");

		return null;
	}

	@Override
	public void PostExecute(Void nothing)
	{
	}
}
