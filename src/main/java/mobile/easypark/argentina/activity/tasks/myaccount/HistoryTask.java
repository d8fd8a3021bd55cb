/*
 * Loads the logged-in client's history for the HistoryEnum passed to execute and opens
 * History2Activity with the parsed list as an intent extra. An empty list is turned into a
 * CoreException carrying the localized No_History text. An empty result is therefore reported as
 * an error instead of being returned.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import android.content.Intent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.History2Activity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.HistoryEnum;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.History;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.exception.CoreException;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.HistoryService;

public class HistoryTask extends AsyncTaskBase<HistoryEnum, Integer, ArrayList<History>, DefaultBaseActivity>{

    /**
     * This field initializer runs in the constructor after super(a) returns, so it needs
     * ContextInstance to be usable at that point.
     */
    String noHistoryMessage = ContextInstance.getString(R.string.No_History);

    public HistoryTask(DefaultBaseActivity a) {
        super(a);
    }

    @Override
    protected ArrayList<History> BackgroundJob(HistoryEnum... params) throws UnsupportedEncodingException,
            IllegalStateException, NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception, CoreException {
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");

        HistoryService service = new HistoryService();
        // Only params[0] is used. Calling execute with no argument throws
        // ArrayIndexOutOfBoundsException here.
        ArrayList<History> historyArray = service.parse(service.getHistory(ContextInstance.getClientApplication().getLoggedClient(), params[0]));
        if (historyArray.size() == 0) {
            throw new CoreException(noHistoryMessage);
        }

        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        return historyArray;
    }
    @Override
    public void PostExecute(ArrayList<History> history) {


        Intent intent = new Intent(ContextInstance, History2Activity.class);
        // The list goes in as a Serializable extra under the HISTORY key, so every History element
        // must itself be serializable for the intent to be delivered.
        intent.putExtra(ExtrasDefinition.HISTORY.toString(), history);
        ContextInstance.startActivity(intent);


    }
}
