/*
 * Fetches a PayLink payment URL for an amount, an item number and a payment transaction, and
 * returns it as a string. The constructor stores the inputs. BackgroundJob asks PayLinkUrlService
 * for the URL response with getPayLinkUrl, then extracts the string with parseElement. With no
 * PostExecute override, the base class delivers the result.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PayLinkUrlService;

public class PayLinkUrlTask extends
		AsyncTaskBase<Void, Integer, String, DefaultBaseActivity> {
	private PaymentTransaction transaction;
	/**
	 * Public and read only in BackgroundJob, so it can still be changed between construction and
	 * execution.
	 */
	public BigDecimal amount;
	String itemNumber;
	public PayLinkUrlTask(DefaultBaseActivity activity, BigDecimal amount,
                          String itemNumber, PaymentTransaction transaction) {

		super(activity, TaskType.PAY_LINK_URL);
		this.amount = amount;
		this.itemNumber = itemNumber;
		this.transaction = transaction;

	}

	@Override
	protected String BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) START");
		PayLinkUrlService service = new PayLinkUrlService();
		ContextInstance.getClientApplication();
		// The two service calls are nested: the request runs first and its response is parsed at
		// once, and exceptions from either one reach the base class.
		String str = service.parseElement(service
				.getPayLinkUrl(amount, transaction, itemNumber));
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		return str;
	}
}
