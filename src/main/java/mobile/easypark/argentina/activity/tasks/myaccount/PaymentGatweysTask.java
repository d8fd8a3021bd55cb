/*
 * Copies the logged client's payment gateway collection onto the ClientApplication, then opens the
 * gateway choice screen. BackgroundJob does the copy without any service call and PostExecute
 * navigates afterward, so the collection is already set on the application when
 * ChoiceGatweyActivity opens.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.ChoiceGatweyActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;

public class PaymentGatweysTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

	private PaymentGatewayType _paymentGateway;
	
	public PaymentGatweysTask(DefaultBaseActivity context,Boolean showProgressDialog) {
		super(context,TaskType.PAYMENT_GATWEYS_TASK);
		ShowProgress = showProgressDialog;
	}


	@Override
	protected Void BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception {
		
		long start = System.currentTimeMillis();
		ClientApplication application = ContextInstance.getClientApplication();
		// Needs a logged client. Its collection is handed to the application's setter as is,
		// whether or not it holds any gateways.
		application.setPaymentGatewayCollection(application.getLoggedClient().paymentGatewayCollection);
		
		
		return null;
	}
	

	@Override
	public void PostExecute(Void result) {
		ClientApplication application = ContextInstance.getClientApplication();
		// Navigation happens regardless of the result, which the background job always returns as
		// null.
		ChangeActivityListener.changeActivity(ContextInstance,ChoiceGatweyActivity.class, false);
	}
}
