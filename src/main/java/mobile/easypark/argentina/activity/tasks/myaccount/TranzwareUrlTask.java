/*
 * Runs in the background task base to get a payment page address. BackgroundJob creates a
 * TranzwareUrlService and asks it for the URL using the amount, transaction and item number
 * captured by the constructor. The string that parseElement returns becomes the task result. The
 * start and end of the job are logged, and any exception from the service propagates out of
 * BackgroundJob for the base class to handle.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.PayPalUrl;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.TranzwareUrlService;

public class TranzwareUrlTask  extends AsyncTaskBase<Void, Integer, String, DefaultBaseActivity>
{
	public BigDecimal amount;
	String itemNumber;
	private PayPalUrl payPalUrl;
	private PaymentTransaction transaction;

	public TranzwareUrlTask(DefaultBaseActivity activity, BigDecimal amount,String itemNumber,PaymentTransaction transaction)
	{
		// The TRANZWARE_URL task type is passed to the base class together with the activity.
		super(activity, TaskType.TRANZWARE_URL);
		this.amount=amount;
		this.itemNumber=itemNumber;
		
		this.transaction=transaction;
	}
	
	@Override
	protected String BackgroundJob(Void... params) throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException, IOException, Exception, CoreException
	{
		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) START");
		TranzwareUrlService tranzwareUrlService = new TranzwareUrlService();
		ContextInstance.getClientApplication();

		// The response of getPayPalUrl goes straight into parseElement, so a failure in either
		// call ends the job before the END log.
		String returns = tranzwareUrlService.parseElement(tranzwareUrlService.getPayPalUrl( amount, transaction,itemNumber));

		Logger.info(this.getClass(), this.getClass().getSimpleName() + ".BackgroundJob(...) END");
		return returns;
	}

	
}
