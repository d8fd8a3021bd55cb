/*
 * Loads the logged-in client's permits into ClientApplication. If the parsed permits are non-null
 * it opens MyPermitsActivity; otherwise it starts an AvailablePermitsTask. The ClientApplication
 * reference is captured once in the constructor and shared by the background job and the
 * completion step.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.MyPermitsActivity;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.PermitService;

public class MyPermitsTask extends AsyncTaskBase<Void, Integer, Void, DefaultBaseActivity> {

    /**
     * Last AvailablePermitsTask started by this instance, checked so a second one is not started
     * while it runs.
     */
    private AvailablePermitsTask availablePermitsTask;
    /**
     * Taken from ContextInstance at construction so both phases use the same instance.
     */
    private ClientApplication ca;

    public MyPermitsTask(DefaultBaseActivity a) {
        super(a);
        this.ca = ContextInstance.getClientApplication();
    }

    @Override
    protected Void BackgroundJob(Void... params) throws UnsupportedEncodingException,
            IllegalStateException, NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        PermitService permitService = new PermitService();

        String jsonSubs = permitService.getMyPermits(ca.getLoggedClient());
        ca.setMyPermits(permitService.myPermits(jsonSubs));

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        return null;
    }

    @Override
    public void PostExecute(Void v) {

        // Only a null value sends the flow to available permits. A non-null value, even an empty
        // one, still opens MyPermitsActivity.
        if (ca.getMyPermits() != null) {
            ChangeActivityListener.changeActivity(ContextInstance, MyPermitsActivity.class);
        } else {

            // only allow this task to execute if is not running
            if (availablePermitsTask == null || !availablePermitsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                availablePermitsTask = new AvailablePermitsTask(ContextInstance);
                availablePermitsTask.execute();
            }
        }

    }
}
