/*
 * Loads the logged-in client's invoices into the client application and then opens
 * BillingInfoActivity. BackgroundJob fetches the invoice reply through InvoiceService, parses it
 * and stores the list. A NoResultsException from parsing becomes a CoreException carrying the
 * No_Invoice string resource, so having no invoices surfaces as an error, not as a stored empty
 * list.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.BillingInfoActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.InvoiceService;

public class BillingInfoTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {
    
    public BillingInfoTask(DefaultBaseActivity context) {

        super(context);
    }

    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        
        ClientApplication application = ContextInstance.getClientApplication();
        
        InvoiceService service = new InvoiceService();
        // Only the parse is guarded; an exception from getInvoices itself propagates unchanged.
        String responseStr = service.getInvoices(application.getLoggedClient());
        
        try{
            application.setInvoices(service.parse(responseStr));
        }catch(NoResultsException e){
            // Only the message text is kept, not the original exception. setInvoices is not
            // called, so any invoices stored earlier remain.
            throw new CoreException(ContextInstance.getString(R.string.No_Invoice));
        }
        
        Logger.info(getClass(), getClass().getSimpleName()
            + ".BackgroundJob(...) END");
        return null;

    }
    
    @Override
    public void PostExecute(Void result) {
            
        // No data is handed over here; the invoices were stored on the application by
        // BackgroundJob.
        ChangeActivityListener.changeActivity(ContextInstance, BillingInfoActivity.class);
    }
}
