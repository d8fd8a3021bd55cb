/*
 * Loads the permits available to the logged-in client into the client application, then opens
 * AvailablePermitsActivity. BackgroundJob fetches the raw reply with
 * PermitService.getAvailablePermits, converts it with availablePermits and stores the outcome on
 * the application. The permits therefore travel through the application object, not through this
 * task's result, which is null.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.AvailablePermitsActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PermitService;

public class AvailablePermitsTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {
    
    public AvailablePermitsTask(DefaultBaseActivity context) {

        super(context);

    }
    
    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception{
                
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        PermitService service = new PermitService();
        ClientApplication application = ContextInstance.getClientApplication();
        
        // Fetch, convert and store happen in one expression. If fetching or converting throws,
        // setAvailablePermits is not reached and any list stored earlier stays in place.
        application.setAvailablePermits(service.availablePermits(service.getAvailablePermits(application.getLoggedClient())));

        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");
        return null;
    }
    
    @Override
    public void PostExecute(Void result) {
          
        // Navigation passes no data; the permits were placed on the application by BackgroundJob.
        ChangeActivityListener.changeActivity(ContextInstance, AvailablePermitsActivity.class);
    }
}
