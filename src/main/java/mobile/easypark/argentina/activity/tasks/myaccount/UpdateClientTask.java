/*
 * Saves the edited profile fields for the logged-in client and then refreshes the cached client.
 * BackgroundJob sends the update through RegisterService, then logs in again through LoginService
 * with the same client and the selected mobile number. The returned client is stored in the shared
 * ClientApplication when one comes back. The task produces no result, and PostExecute does
 * nothing.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.RegisterService;

public class UpdateClientTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>
{
	private String firstName;
	private String lastName;
	private String userName;
	private String email;

	private String password;

	public UpdateClientTask(DefaultBaseActivity activity, String firstName, String lastName, String userName, String email, String password)
	{
		super(activity);
		this.firstName = firstName;
		this.lastName = lastName;
		this.userName = userName;
		this.email = email;
		this.password = password;
	}

	@Override
	protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");
		RegisterService registerService = new RegisterService();
		ClientApplication clientApplication = ContextInstance.getClientApplication();
		// The update runs first so that the login after it returns the client as changed. If
		// parsing the update response throws, the re-login is skipped and the cached client stays
		// unchanged.
		registerService.parse(registerService.updateUser3(clientApplication.getLoggedClient(), this.firstName, this.lastName, this.userName, this.email, this.password));
		LoginService loginService = new LoginService();
		Client client = loginService.parse(loginService.loginClient(clientApplication.getLoggedClient(), clientApplication.getSelectedMobileNumber().getNumber()));
		// A null login result leaves the previously logged client in place instead of clearing it.
		if (client != null)
			clientApplication.setLoggedClient(client);

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
		return null;
	}

	@Override
	public void PostExecute(Void result)
	{
	}
}
