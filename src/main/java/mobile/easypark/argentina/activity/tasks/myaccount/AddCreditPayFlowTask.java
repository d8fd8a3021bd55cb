/*
 * Sends a PayFlow add-credit request for one PaymentTransaction and hands that same transaction
 * object back as the task result. The constructor stores the transaction. For a registration-form
 * transaction it also points the inherited fatal-error redirect at the login screen. BackgroundJob
 * then passes the transaction, together with the pay response held by the client application, to
 * PayFlowService.addCredit.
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

public class AddCreditPayFlowTask extends AsyncTaskBase<Void, Integer, PaymentTransaction, DefaultBaseActivity>{
	
	//DTO
	//Init at constructor
	private PaymentTransaction transaction;	
	
	public AddCreditPayFlowTask(DefaultBaseActivity context,
			PaymentTransaction requestObject) {		
		
		super(context, TaskType.ADD_CREDIT);
		transaction = requestObject;
		// For a registration-form transaction the inherited FatalErrorRedirectActivity is set to
		// LoginActivity; otherwise it keeps whatever the base constructor left. A null
		// requestObject fails here with a NullPointerException.
		if(transaction.IsRegistarForm){
			FatalErrorRedirectActivity = LoginActivity.class;
		}
	}	

    @Override
    protected PaymentTransaction BackgroundJob(Void... arg0)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        
        PayFlowService paymentService = new PayFlowService();
        
        // A new service is built on each run, and the pay response is read from the client
        // application when the job runs, not when the task is constructed.
        paymentService.addCredit(transaction, ContextInstance.getClientApplication().getPayResponse());
        
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");
        
        return transaction;
    }
}
