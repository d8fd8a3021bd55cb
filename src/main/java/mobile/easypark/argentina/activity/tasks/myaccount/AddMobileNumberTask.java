/*
 * Adds a mobile number to the logged-in client's account, reloads the client's full list of mobile
 * numbers into the application, and then opens MobileNumberActivity. BackgroundJob makes two calls
 * in order: addMobileNumber with the stored number and password, then getMobileNumbers. The parsed
 * result of the second call replaces the application's stored list. PostExecute only switches
 * screens.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.MobileNumberActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.MobileNumberService;

public class AddMobileNumberTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    public String mobileNumber;
    /**
     * Package-private, unlike mobileNumber; both are fixed at construction and read only in
     * BackgroundJob.
     */
    String password;

    public AddMobileNumberTask(DefaultBaseActivity context, String mobileNumber, String password) {
        super(context);
        this.mobileNumber = mobileNumber;
        this.password = password;
    }

    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        MobileNumberService service = new MobileNumberService();
        ClientApplication application = ContextInstance.getClientApplication();
        
        // The return value of the add call is not inspected, so a failure shows only if the call
        // throws. In that case the list refresh below does not run.
        service.addMobileNumber(application.getLoggedClient(), mobileNumber, password);
        // The list is fetched again after the add so that the application's copy includes the new
        // number before MobileNumberActivity opens.
        application.setClientMobileNumbers(service.parse(service.getMobileNumbers(application.getLoggedClient())));
        
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");
        return null;

    }
    
    @Override
    public void PostExecute(Void v)
    {
        ChangeActivityListener.changeActivity(ContextInstance, MobileNumberActivity.class);
    }

}
