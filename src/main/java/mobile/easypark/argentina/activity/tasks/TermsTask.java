/*
 * Fetches the registration terms for the logged-in client in the background and then opens
 * TermsAndConditionsActivity with the terms text in the TERMS extra. The current activity is not
 * finished, so the terms screen opens on top of it.
 */
package mobile.easypark.argentina.activity.tasks;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.TermsAndConditionsActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.RegistrationTerms;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.RegistrationTermsService;

public class TermsTask extends AsyncTaskBase<Void, Integer, RegistrationTerms, DefaultBaseActivity>
{
	public TermsTask(DefaultBaseActivity context)
	{
		super(context);
	}

	@Override
	protected RegistrationTerms BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException, NoResultsException,
			NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");

		ClientApplication odm = ContextInstance.getClientApplication();
		RegistrationTermsService rts = new RegistrationTermsService();

		// Both the logged client and the application object are passed to the service. The logged
		// client may be null here if no one is logged in.
		String data = rts.getTerms(odm.getLoggedClient(), odm);
		RegistrationTerms terms = rts.parse(data);

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");

		return terms;
	}

	@Override
	public void PostExecute(RegistrationTerms terms)
	{
		Intent i = new Intent(ContextInstance, TermsAndConditionsActivity.class);
		// BackgroundJob must return non-null terms, because getData is called here without a
		// check.
		i.putExtra(ExtrasDefinition.TERMS.toString(), terms.getData());

		ContextInstance.startActivity(i);
	}
}
