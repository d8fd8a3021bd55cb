/*
 * Asks PayFlowService for the top-up fee of a payment transaction and passes the result to the
 * calling activity. The transaction comes in through execute, BackgroundJob makes the request, and
 * PostExecute hands the result to TaskCompleted with TOP_UP_FEE.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PayFlowService;

public class TopUpFeeTask extends AsyncTaskBase<PaymentTransaction, Integer, PaymentTransaction, DefaultBaseActivity> {
	
	public TopUpFeeTask(DefaultBaseActivity activity) {
		super(activity);
		// Sets the base task's fatal error redirect to LoginActivity for this task.
		FatalErrorRedirectActivity = LoginActivity.class;
	}
	
	@Override
	protected PaymentTransaction BackgroundJob(PaymentTransaction... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception {
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );
		
		PaymentTransaction transaction = null;
		
		PayFlowService service = new PayFlowService();
		// Only the first execute argument is used, and at least one is required: a call with no
		// arguments fails with ArrayIndexOutOfBoundsException before any request is sent.
		transaction = service.getTopUpFee(params[0]);
		
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END" );
		

		
		return transaction;
	}
	
	@Override
	public void PostExecute(PaymentTransaction result) {
		// The returned transaction reaches the activity unchecked, so a null from the service
		// arrives at TaskCompleted as null.
		ContextInstance.TaskCompleted(TaskType.TOP_UP_FEE, result);
	}

	
	
}
