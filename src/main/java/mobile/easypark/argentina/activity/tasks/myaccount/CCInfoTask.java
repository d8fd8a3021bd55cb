/*
 * Loads the logged-in client's credit-card info into the client application, reports completion to
 * the calling activity, and may then open CCInfoActivity. The constructor settles once whether to
 * navigate. It does not when the caller is one of the two add-credit activities or when the
 * caller's ccInfoTaskChangeActivityOnCalback flag is false. When navigating, an empty parsed list
 * is treated as an error. A NoResultsException is an error in every case, and both become a
 * CoreException with the No_CCInfo message.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.AuthorizeNetAddCreditActivity;
import mobile.easypark.argentina.activity.CCInfoActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.PaguelFacilAddCreditActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.CCInfoService;

public class CCInfoTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    /**
     * Starts true and is cleared only in the constructor; BackgroundJob and PostExecute both read
     * it.
     */
    boolean changeActivity = true;
    
    public CCInfoTask(DefaultBaseActivity context) {

        super(context, TaskType.CC_INFO);
        
        // This is an exact class comparison, so a subclass of either add-credit activity does not
        // match and still navigates unless its flag is false.
        if(context.getClass() == PaguelFacilAddCreditActivity.class 
                || context.getClass() == AuthorizeNetAddCreditActivity.class
                || !context.ccInfoTaskChangeActivityOnCalback){
            changeActivity = false;
        }
        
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
        
        CCInfoService service = new CCInfoService();
        String responseStr = service.getCCInfo(getAuthToken(), application.getLoggedClient());
        
        try{
            application.setCCInfo(service.parse(responseStr));
            
            if(changeActivity){                
                // When the card screen is about to be shown, an empty list counts as no results.
                // By this point setCCInfo has already stored that empty list.
                if(application.getCCInfo().size() == 0){
                    throw new CoreException(ContextInstance.getString(R.string.No_CCInfo));
                }                
            }
        }catch(NoResultsException e){
            // Thrown whatever changeActivity says, so even callers that stay on their own screen
            // get an error when parsing reports no results.
            throw new CoreException(ContextInstance.getString(R.string.No_CCInfo));
        }
        
        Logger.info(getClass(), getClass().getSimpleName()
            + ".BackgroundJob(...) END");
        return null;

    }
    
    @Override
    public void PostExecute(Void result) {
            
        // The completion callback comes before any navigation, and it carries a null result
        // because the task is Void.
        ContextInstance.TaskCompleted(TaskType.CC_INFO, result);
        if(changeActivity){
            ChangeActivityListener.changeActivity(ContextInstance, CCInfoActivity.class);
        }
            
    }
}
