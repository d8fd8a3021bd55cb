/*
 * Requests a payment URL from TigoUrlService for an amount, item number and payment transaction,
 * and returns the parsed string. The constructor fixes the inputs, and BackgroundJob makes the
 * request and parses the response. This class does not override PostExecute, so the base task's
 * PostExecute receives the string.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PayPalUrl;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.TigoUrlService;

public class TigoUrlTask extends AsyncTaskBase<Void, Integer, String, DefaultBaseActivity> {

	/**
	 * Public, so it can be reset between construction and execute; it is read only when
	 * BackgroundJob runs.
	 */
	public BigDecimal amount;
	String itemNumber;
	private PaymentTransaction transaction;
	private PayPalUrl payPalUrl;


	
	
	
	public TigoUrlTask(DefaultBaseActivity context,BigDecimal amount, String itemNumber,PaymentTransaction transaction) {
		super(context,TaskType.TIGO_URL);
		this.amount = amount;
		this.itemNumber = itemNumber;
		this.transaction = transaction;
	}
	

	@Override
	protected String BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception, CoreException {
		
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );
		
		TigoUrlService service = new TigoUrlService();
		
		ClientApplication application = ContextInstance.getClientApplication();
		
		// getTigoUrl performs the request, and parseElement reduces its response to the string
		// returned as the task result. Unlike PersonalUrlTask, no lineaUsario value is sent.
		String response = service.parseElement(service.getTigoUrl(amount, transaction,itemNumber));
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END" );
		
		return response;
	}

	

	
}
