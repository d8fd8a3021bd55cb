/*
 * Requests a payment URL from PersonalUrlService for an amount, item number, lineaUsario value and
 * payment transaction, and returns the parsed string. All inputs are fixed in the constructor and
 * read when BackgroundJob runs. This class does not override PostExecute, so the base task's
 * PostExecute receives the returned string.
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
import mobile.easypark.service.PersonalUrlService;

public class PersonalUrlTask extends AsyncTaskBase<Void, Integer, String, DefaultBaseActivity> {

	/**
	 * Public, so a caller can change the amount after construction but before execute;
	 * BackgroundJob reads it only when it runs.
	 */
	public BigDecimal amount;
	String itemNumber;
	String lineaUsario;
	private PaymentTransaction transaction;
	private PayPalUrl payPalUrl;


	
	
	
	/**
	 * No argument is checked here; each one reaches the service request unchanged.
	 */
	public PersonalUrlTask(DefaultBaseActivity context,BigDecimal amount, String itemNumber,String lineaUsario,PaymentTransaction transaction) {
		super(context,TaskType.PERSONAL_URL);
		this.amount = amount;
		this.itemNumber = itemNumber;
		this.transaction = transaction;
		this.lineaUsario =lineaUsario;
	}
	

	@Override
	protected String BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess, NullOrEmptyResponseException,
			IOException, Exception, CoreException {
		
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START" );
		
		PersonalUrlService service = new PersonalUrlService();
		
		ClientApplication application = ContextInstance.getClientApplication();
		
		// getPersonalUrl performs the request, and parseElement turns its response into the string
		// that becomes the task result.
		String response = service.parseElement(service.getPersonalUrl(amount, transaction,itemNumber,lineaUsario));
		Logger.info( getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END" );
		
		return response;
	}

	

	
}
