/*
 * Buys one permit for the logged-in client and returns the PermitPaymentResponse from
 * PermitService. The constructor captures the permit, a validFrom string, the pins and a list of
 * attribute values. BackgroundJob forwards all of them, with the logged client, to buyPermit in a
 * single call. PostExecute adds nothing of its own and delegates to the base class with the
 * response.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.AvailablePermit;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.Pin;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PermitService;

public class BuyPermitTask extends AsyncTaskBase<Void, Integer, PermitPaymentResponse, DefaultBaseActivity> {
    
    AvailablePermit permit;
    String validFrom;
    List<Pin> pins;
    /**
     * Each of these fields keeps the reference the caller passed in, not a copy, so changes the
     * caller makes to the lists before BackgroundJob runs reach buyPermit.
     */
    ArrayList<String> attrValues;
    
    public BuyPermitTask(DefaultBaseActivity context, AvailablePermit permit, String validFrom, List<Pin> pins, ArrayList<String> attrValues) {

        super(context);
        this.permit = permit;
        this.validFrom = validFrom;
        this.pins = pins;
        this.attrValues = attrValues;
    }

    @Override
    protected PermitPaymentResponse BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception, CoreException {

        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        
        ClientApplication application = ContextInstance.getClientApplication();
        
        PermitService service = new PermitService();
        
        // Nothing is stored on the client application; the response object is the task's only
        // output.
        PermitPaymentResponse response = service.buyPermit(application.getLoggedClient(), permit, validFrom, pins, attrValues);
        
        Logger.info(getClass(), getClass().getSimpleName()
            + ".BackgroundJob(...) END");
        return response;

    }
    
    @Override
    public void PostExecute(PermitPaymentResponse response) {
            
        // Overriding only to call super leaves the base behaviour unchanged for this task.
        super.PostExecute(response);
                
    }
}
