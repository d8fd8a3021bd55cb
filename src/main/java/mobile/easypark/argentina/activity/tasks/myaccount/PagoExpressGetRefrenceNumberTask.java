/*
 * Asks the backend for a reference number for one payment transaction, off the UI thread. The
 * constructor keeps the transaction and, when it belongs to a registration form, points the base
 * class's fatal-error redirect at LoginActivity. BackgroundJob then passes that transaction,
 * together with the pay response stored in the shared client application, to
 * PagoExpressReferenceNumberService. It hands the result back to AsyncTaskBase unchanged.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PagoExpressReferenceNumberService;

public class PagoExpressGetRefrenceNumberTask extends
		AsyncTaskBase<Void, Integer, PagoExpresRefNumber, DefaultBaseActivity> {
	/**
	 * Assigned once in the constructor and read again in BackgroundJob; it must not be null,
	 * because the constructor reads IsRegistarForm from it straight away.
	 */
	private PaymentTransaction transaction;

	public PagoExpressGetRefrenceNumberTask(DefaultBaseActivity activity,PaymentTransaction transaction) {

		super(activity, TaskType.PAGO_EXPRESS_GET_REFERNCE_NUMBER);
		this.transaction = transaction;
		// if it is an actual registration make sure to redirect to
		// LoginActivity in case of fatal error
		if (transaction.IsRegistarForm) {
			FatalErrorRedirectActivity = LoginActivity.class;
		}
	}

	@Override
	protected PagoExpresRefNumber BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception {
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) START");
		PagoExpressReferenceNumberService service = new PagoExpressReferenceNumberService();
		// The pay response is read from the client application when the job runs, not at
		// construction, so whatever was stored last is sent; any exception from the service passes
		// up to the base class.
		PagoExpresRefNumber element = service.getRefrenceNumber(transaction, ContextInstance.getClientApplication().getPayResponse());
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		return element;
	}
}
