/*
 * Sets the LPN with the given id as the default for the logged-in client's currently selected
 * mobile number. The constructor only records lpnID. BackgroundJob reads the logged client and the
 * selected mobile number's id from the client application, sends the request through
 * DefaultLpnService and runs the reply through parseElement. The task returns null and overrides
 * no post-execution step.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.DefaultLpnService;

public class AddDefaultLpnTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    /**
     * Public and mutable, so the value sent is whatever the field holds when BackgroundJob runs.
     */
    public int lpnID;

    /**
     * Add default LPN Task Constructor
     * 
     * @param context
     * @param lpnID
     */
    public AddDefaultLpnTask(DefaultBaseActivity context, int lpnID) {

        super(context);
        this.lpnID = lpnID;

    }

    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        DefaultLpnService service = new DefaultLpnService();
        ClientApplication application = ContextInstance.getClientApplication();
        // The reply from setDefaultLpnForMobile goes straight into parseElement, and any exception
        // from either call propagates out of BackgroundJob. A null selected mobile number fails
        // here with a NullPointerException before the request is made.
        service.parseElement(service.setDefaultLpnForMobile(application.getLoggedClient(), 
                                                            lpnID, 
                                                            application.getSelectedMobileNumber().getIdMobile()));

        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");
        // Void task, so null is the only possible result.
        return null;

    }

}
