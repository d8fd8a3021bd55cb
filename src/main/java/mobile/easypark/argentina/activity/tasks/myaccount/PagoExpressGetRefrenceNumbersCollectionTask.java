/*
 * Loads the logged client's collection of reference numbers in the background, keeps it in the
 * shared client application and then opens ReferenceNumbersActivity. BackgroundJob takes the
 * logged client from the client application and asks PagoExpressReferenceNumberService for its
 * list. PostExecute receives that list, stores it and then changes activity. Because of this
 * order, the new screen can take the list from the client application rather than from the intent.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.ReferenceNumbersActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.PagoExpressReferenceNumbersCollection;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PagoExpressReferenceNumberService;

public class PagoExpressGetRefrenceNumbersCollectionTask extends
		AsyncTaskBase<Void, Integer, PagoExpressReferenceNumbersCollection, DefaultBaseActivity> {

	public PagoExpressGetRefrenceNumbersCollectionTask(DefaultBaseActivity activity) {

		super(activity, TaskType.PAGO_EXPRESS_GET_REFERNCE_NUMBERS_COLLECTIONS);
	}

	@Override
	protected PagoExpressReferenceNumbersCollection BackgroundJob(Void... params)
			throws UnsupportedEncodingException, IllegalStateException,
			NoResultsException, NullOrFalseSuccess,
			NullOrEmptyResponseException, IOException, Exception {
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) START");
		PagoExpressReferenceNumberService service = new PagoExpressReferenceNumberService();
		// The client is read from the client application when the job runs, so a logged client
		// must already be stored there before this task starts.
		Client client= ContextInstance.getClientApplication().getLoggedClient();
		PagoExpressReferenceNumbersCollection refrenceNumbersList= service.getRefrenceNumbersList(client);
		Logger.info(getClass(), this.getClass().getSimpleName()
				+ ".BackgroundJob(...) END");

		return refrenceNumbersList;
	}
	
	@Override
	public void PostExecute(PagoExpressReferenceNumbersCollection element) {
		// The collection is stored before the activity change so it is already in place when the
		// next screen opens; this override does not call super.PostExecute.
		ContextInstance.getClientApplication().setReferenceNumbers(element);
		ChangeActivityListener.changeActivity(ContextInstance, ReferenceNumbersActivity.class);
	}
}
