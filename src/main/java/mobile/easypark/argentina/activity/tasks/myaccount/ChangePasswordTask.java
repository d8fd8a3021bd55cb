/*
 * Changes the logged-in client's password from oldPassword to newPassword. BackgroundJob sends
 * both, for the client held by the application, through ChangePasswordService and passes the reply
 * to parse. Nothing is stored on the application and PostExecute is not overridden. The task is
 * tagged CHANGE_PASSWORD through the base constructor.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.ChangePasswordService;

public class ChangePasswordTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {
    
    /**
     * Both values are set once in the constructor and read once in BackgroundJob.
     */
    private String oldPassword;
    private String newPassword;
    
    public ChangePasswordTask(DefaultBaseActivity context, String oldPassword, String newPassword) {

        super(context, TaskType.CHANGE_PASSWORD);
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    protected Void BackgroundJob(Void... params)
            throws UnsupportedEncodingException, IllegalStateException,
            NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception,
            CoreException {
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        
        ChangePasswordService service = new ChangePasswordService();
        // The value parse returns is discarded; only whether it throws affects the task.
        service.parse(service.changePassword(ContextInstance.getClientApplication().getLoggedClient(), oldPassword, newPassword));
        
        Logger.info(getClass(), getClass().getSimpleName()
            + ".BackgroundJob(...) END");
        return null;

    }
}
