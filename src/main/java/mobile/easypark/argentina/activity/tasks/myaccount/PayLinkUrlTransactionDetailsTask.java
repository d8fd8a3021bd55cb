/*
 * Looks up the details of one PayLink payment by order ID and returns them as a TransactionDetails
 * object. The constructor stores the order ID and the transaction. BackgroundJob runs three steps
 * on one PayLinkUrlTransactionDetailsService: getPayLinkTransactionDetailsUrl sends the request,
 * parseElement extracts the relevant part of the response, and parse turns that into the result
 * object.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PayLinkUrlTransactionDetailsService;

public class PayLinkUrlTransactionDetailsTask extends
		AsyncTaskBase<Void, Integer, TransactionDetails, DefaultBaseActivity> {
	private PaymentTransaction transaction;
	/**
	 * Package-private and read only when the job runs; it is sent with the transaction to identify
	 * the payment whose details are wanted.
	 */
	String orderId;

	public PayLinkUrlTransactionDetailsTask(DefaultBaseActivity activity, String orderId,
                                             PaymentTransaction transaction) {

		super(activity, TaskType.PAY_LINK_TRANSACTION_DETAILS);
		this.orderId = orderId;
		this.transaction = transaction;

	}

	@Override
	protected TransactionDetails BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception, CoreException {
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) START");
		PayLinkUrlTransactionDetailsService service = new PayLinkUrlTransactionDetailsService();
		ContextInstance.getClientApplication();
		// The calls run from the inside out: request, then element extraction, then conversion. If
		// any step fails, its exception passes to the base class and no details are returned.
		TransactionDetails transDetails = service.parse(service
				.parseElement(service.getPayLinkTransactionDetailsUrl(
						orderId, transaction)));
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		return transDetails;
	}
}
