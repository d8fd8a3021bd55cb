/*
 * Fetches bank instructions as an HTML string for the logged-in client and hands the parsed text
 * to the calling activity. BackgroundJob calls BankInstructionsService with the inherited auth
 * token and the client. PostExecute reports the string through TaskCompleted, tagged
 * BANK_INSTRUCTIONS, so the activity can tell this result apart from those of other task types.
 */
package mobile.easypark.argentina.activity.tasks.myaccount;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.tasks.AsyncTaskBase;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.TaskType;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.BankInstructionsService;

public class BankInstructionsTask extends AsyncTaskBase<String, Integer, String, DefaultBaseActivity> {

    boolean changeActivity = false;
    
    public BankInstructionsTask(DefaultBaseActivity context) {

        super(context, TaskType.BANK_INSTRUCTIONS);
    }

    @Override
    protected String BackgroundJob(String... params) throws Exception {

        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) START");
        ClientApplication application = ContextInstance.getClientApplication();
        BankInstructionsService service = new BankInstructionsService();
        // The raw reply from getHtmlString goes through parse, and the parsed string becomes the
        // task result.
        String result = service.parse(service.getHtmlString(getAuthToken(), application.getLoggedClient()));
        Logger.info(getClass(), getClass().getSimpleName()
                + ".BackgroundJob(...) END");

        return result;
    }
    
    @Override
    public void PostExecute(String result) {

        // The string is passed on unchanged; deciding what to show is left to the activity.
        ContextInstance.TaskCompleted(TaskType.BANK_INSTRUCTIONS, result);

    }
}
