/*
 * Asks the server to resend the activation email for the currently logged-in client and passes the
 * response through RegisterService.parse. Nothing is returned, and PostExecute does nothing.
 */
package mobile.easypark.argentina.activity.tasks;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.RegisterService;

public class ResendActivationEmailTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>
{
	public ResendActivationEmailTask(DefaultBaseActivity context)
	{
		super(context);
	}

	@Override
	protected Void BackgroundJob(Void... params) throws Exception
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");
		RegisterService registerService = new RegisterService();

		ClientApplication odm = ContextInstance.getClientApplication();
		Client client = odm.getLoggedClient();

		String result = registerService.resendActivationEmail(client);

		// The parse result is discarded, so the caller gets no value back.
		registerService.parse(result);

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
		return null;
	}

	@Override
	public void PostExecute(Void nothin)
	{

	}
}
