/*
 * Asks the backend for a card-payment URL for an amount, an item number and a payment transaction,
 * and returns it as a string. The constructor only stores the three inputs. BackgroundJob has
 * PanCardUrlService build and send the request with getPayPalUrl, then reduces the response to a
 * string with parseElement. PostExecute is not overridden, so the base class handles the result.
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
import mobile.easypark.service.PanCardUrlService;

public class PanCardUrlTask extends
		AsyncTaskBase<Void, Integer, String, DefaultBaseActivity> {
	private PaymentTransaction transaction;
	/**
	 * Public and read only inside BackgroundJob, so a caller can still change it after
	 * construction and before the task runs.
	 */
	public BigDecimal amount;
	String itemNumber;
    private PayPalUrl payPalUrl;
	public PanCardUrlTask(DefaultBaseActivity activity, BigDecimal amount,
                          String itemNumber, PaymentTransaction transaction) {

		super(activity, TaskType.PAN_CARD_URL);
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
		PanCardUrlService service = new PanCardUrlService();
		ContextInstance.getClientApplication();
		// The raw response from getPayPalUrl goes straight into parseElement; any failure in
		// either call leaves through the exceptions that BackgroundJob declares.
		String str = service.parseElement(service
				.getPayPalUrl(amount, transaction, itemNumber));
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		return str;
	}
}
