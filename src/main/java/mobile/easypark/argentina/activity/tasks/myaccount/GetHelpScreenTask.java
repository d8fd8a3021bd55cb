/*
 * Fetches help text for a given operator in the background and returns the raw response string as
 * the task result, tagged with TaskType.HELP_SCREEN.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.bean.TaskType;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrEmptyResponseException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.HelpScreenService;

public class GetHelpScreenTask extends AsyncTaskBase<Void, Integer, String, DefaultBaseActivity> {

    /**
     * Operator value forwarded as it is to HelpScreenService.getHelpText.
     */
    private String operator;

    public GetHelpScreenTask(DefaultBaseActivity a, String operator) {
        super(a, TaskType.HELP_SCREEN);
        this.operator = operator;
    }

    @Override
    protected String BackgroundJob(Void... params) throws UnsupportedEncodingException,
            IllegalStateException, NoResultsException, NullOrFalseSuccess,
            NullOrEmptyResponseException, IOException, Exception {
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) START");
        HelpScreenService hss = new HelpScreenService();
        String response = hss.getHelpText(operator);
        Logger.info(getClass(), getClass().getSimpleName() + ".BackgroundJob(...) END");

        // The response is returned unparsed. No PostExecute is overridden in this class, so the
        // string is consumed elsewhere.
        return response;
    }
}
