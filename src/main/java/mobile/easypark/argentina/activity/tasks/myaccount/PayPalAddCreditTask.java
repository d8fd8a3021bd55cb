/*
 * Adds parking credit to the logged client's account with a PayPal key, then confirms and closes
 * the screen. BackgroundJob creates AddCreditSubscribeService with the base class's auth token and
 * sends the logged client, the extra credit and the key through getAddCredit. PostExecute shows a
 * success toast and finishes the calling activity.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.AddCreditSubscribeService;

public class PayPalAddCreditTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity>{

		private BigDecimal _extraParkingCredit;
		private String _payPalKey;

		public PayPalAddCreditTask(DefaultBaseActivity activity, BigDecimal extraParkingCredit, String payPalKey) {
			super(activity);
			_extraParkingCredit = extraParkingCredit;
			_payPalKey = payPalKey;
		}

		@Override
		public void PostExecute(Void result) {
			// Runs with the null result from BackgroundJob and does not call super.PostExecute;
			// the toast is shown first, and then finish closes the activity that started the task.
			Toast.makeText(ContextInstance, R.string.Success, Toast.LENGTH_LONG).show();
			ContextInstance.finish();
		}
		
		@Override
		protected Void BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess,NullOrEmptyResponseException, IOException, Exception, CoreException {
			Logger.info(getClass(), this.getClass().getSimpleName()  + ".BackgroundJob(...) START");

			// The service is built with the auth token the base class provides for this task.
			AddCreditSubscribeService addCreditSubscribeService = new AddCreditSubscribeService(getAuthToken());

			// get the client application
			ClientApplication clientApp = ContextInstance.getClientApplication();
			
			// Only the extra credit is sent, with no subscription fee added, unlike the
			// add-credit-and-subscribe task; the parsed result is thrown away and the cached
			// client is not refreshed.
			addCreditSubscribeService.parse(addCreditSubscribeService.getAddCredit(clientApp.getLoggedClient(), _extraParkingCredit, _payPalKey));
			
			Logger.info(getClass(), this.getClass().getSimpleName()  + ".BackgroundJob(...) END");
			return null;
		}
	}
