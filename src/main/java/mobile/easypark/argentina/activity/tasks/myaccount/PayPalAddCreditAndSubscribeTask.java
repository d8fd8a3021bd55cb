/*
 * Pays for the selected subscription package plus extra parking credit in one PayPal-keyed
 * request, then logs the client in again to refresh the cached data. The job depends on the shared
 * client application already holding a logged client and subscription packet fees. It writes the
 * refreshed client and its mobile numbers back to that object. It returns null, and PostExecute is
 * not overridden.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AddCreditSubscribeService;
import mobile.easypark.service.LoginService;
import mobile.easypark.service.MobileNumberService;

public class PayPalAddCreditAndSubscribeTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

	/**
	 * Key passed with the add-credit-and-subscribe request; set once in the constructor.
	 */
	private String _payPalKey;
	/**
	 * Credit added on top of the subscription fee; if it is null, the add on the amount line
	 * throws.
	 */
	private BigDecimal _extraParkingCredit;

	public PayPalAddCreditAndSubscribeTask(DefaultBaseActivity activity, BigDecimal extraParkingCredit, String payPalKey) {
		// Uses the constructor with only the activity, unlike the URL tasks, which also pass a
		// TaskType.
		super(activity);
		_payPalKey = payPalKey;
		_extraParkingCredit = extraParkingCredit;
	}

	@Override
	protected Void BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess,NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), this.getClass().getSimpleName()  + ".BackgroundJob(...) START");

		AddCreditSubscribeService addCreditSubscribeService = new AddCreditSubscribeService(null);
		LoginService loginService = new LoginService();
		MobileNumberService mobileNumberService = new MobileNumberService();

		// get the client application
		ClientApplication clientApp = ContextInstance.getClientApplication();
		
		// The charge is the package fee total plus the extra credit; for example, a total of 10.5
		// and extra credit of 5.00 gives 15.50, because BigDecimal addition keeps the larger
		// scale.
		BigDecimal amount = BigDecimal.valueOf(clientApp.getSubscriptionPacketFees().getSubscriptionPackage().getFee().getTotal()).add(_extraParkingCredit);
		
		// The current client, the package, the amount from the line above and the PayPal key are
		// sent in one request; the parsed result is not kept.
		addCreditSubscribeService.parse(addCreditSubscribeService.getAddCreditSubscribe(clientApp.getLoggedClient(), clientApp.getSubscriptionPacketFees().getSubscriptionPackage(), 1, amount, _payPalKey));

		// log in again to refresh the client data
		Client clientFromResponse = loginService.parse(loginService.loginClient(clientApp.getLoggedClient(), null));
		// If the new login yields no client, the old client and mobile numbers stay in place;
		// otherwise the new client is stored first, so the mobile-number request on the next lines
		// uses the new data.
		if (clientFromResponse != null) 
		{
			clientApp.setLoggedClient(clientFromResponse);
			clientApp.setClientMobileNumbers(mobileNumberService.parse(mobileNumberService.getMobileNumbers(clientApp.getLoggedClient())));
		}
		
		Logger.info(getClass(), this.getClass().getSimpleName()  + ".BackgroundJob(...) END");
		return null;
	}
}
