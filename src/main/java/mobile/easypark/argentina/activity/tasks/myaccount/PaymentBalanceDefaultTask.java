package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BuyPermitActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.PermitDetailsActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.ReturnType;
import mobile.easypark.exception.EmptyResponseException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PayFlowService;

/**
 * Loads the payment balance of the logged client
 *
 */
public class PaymentBalanceDefaultTask extends AsyncTaskBase<Void, Integer, PaymentTransaction,DefaultBaseActivity>
{
	/**
	 * the PaymentGateway type of the client's parking operator
	 */
	private PaymentGatewayType _paymentGateway;
	
	/**
	 * @param activity the calling activity
	 * @param showProgress whether to show the progress indicator
	 */
	public PaymentBalanceDefaultTask(DefaultBaseActivity activity,Boolean showProgress)
	{
		// showProgress is stored as given; a null Boolean is not replaced by a default here.
		super(activity, TaskType.BALANCE);
		this.ShowProgress = showProgress;
		// The gateway is read on construction. The logged client and its parking operator must be
		// non-null when the task is created.
		_paymentGateway = activity.getClientApplication().getLoggedClient().getParkingOperator().PaymentGateway;
	}
	
	/**
	 * Do the Background Job
	 */
	@Override
	protected PaymentTransaction BackgroundJob(Void... params)throws UnsupportedEncodingException, IllegalStateException, NoResultsException, NullOrFalseSuccess,NullOrEmptyResponseException, IOException,Exception
	{
		// now
		long start = System.currentTimeMillis();
		
 		Logger.info(getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");
		
		// init a payment service
		PayFlowService service = new PayFlowService();
		
		// the payment transaction
 			PaymentTransaction transaction = service.getBalance(this.ContextInstance.getClientApplication().getLoggedClient().getIdClient());
		// A null balance is thrown as an EmptyResponseException, so it never comes back as a
		// normal result.
		if(HelperUtil.isNull(transaction) )
		{
			throw new EmptyResponseException(this.ContextInstance);
		}
		
		// set the value of Payment Gateway
		transaction.PaymentGatewayType = this._paymentGateway;
 		
		// the end
		long end = System.currentTimeMillis();

		// The END entry also logs the elapsed time in milliseconds.
		Logger.info(getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END - " + (end-start));
		
		// return the response
		return transaction;
	}
	
	@Override
	public void PostExecute(PaymentTransaction transaction)
	{
		//////
		///setting payment transaction to the ClientApplication skipping BuyPermitActivity
		//// and PermitDetailsActivity
		//////
		ClientApplication clientApp = (ClientApplication) this.ContextInstance.getClientApplication();
		
		// In BuyPermitActivity and PermitDetailsActivity, the base PostExecute and the clearing of
		// the pay response are both skipped. This keeps an existing pay response for those
		// screens.
		if (!(ContextInstance instanceof BuyPermitActivity || ContextInstance instanceof PermitDetailsActivity)) {
			super.PostExecute(transaction);
			clientApp.setPayResponse(null);
		}
		
		// transaction must be non-null here. A FAIL result shows its error message and leaves the
		// stored transaction unchanged; any other result replaces it.
		if(transaction.returnType == ReturnType.FAIL) {
			showErrorMessage(transaction.ErrorMessage);
		} else {
			clientApp.setTransaction(transaction);
		}
	}
}
