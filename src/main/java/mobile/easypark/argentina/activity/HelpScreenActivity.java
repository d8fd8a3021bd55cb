/*
 * Shows the help page for the logged client's parking operator: the operator id is passed as text
 * to a GetHelpScreenTask, and the HTML it returns is loaded into a WebView with a transparent
 * background.
 */
package mobile.easypark.argentina.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import mobile.easypark.argentina.activity.tasks.myaccount.GetHelpScreenTask;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class HelpScreenActivity extends DefaultBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.help_screen));
        // The WebView has to be bound before the task starts, because TaskCompleted writes into
        // it.
        Init();
        helpScreen();
        initDrawer(getTitle().toString(), this);
    }

    private void Init() {
        vwHelpScreen = (WebView) findViewById(R.id.vwHelpScreen);
        vwHelpScreen.setBackgroundColor(Color.TRANSPARENT);
    }


    private void helpScreen() {
        // Requires a logged client with a parking operator; the numeric id is sent as a string.
        Long id = getClientApplication().getLoggedClient().getParkingOperator().getIdOperator();
        new GetHelpScreenTask(this, id.toString()).execute();
    }


    @Override
    public void TaskCompleted(TaskType taskType, Object result) {
        super.TaskCompleted(taskType, result);

        // A null result or another task type leaves the page as it was.
        if (result != null && taskType == TaskType.HELP_SCREEN) {
            // Loaded with no base URL, as HTML in UTF-8.
            vwHelpScreen.loadDataWithBaseURL(null, (String) result, "text/html", "UTF-8", null);
        }
    }

    GetHelpScreenTask getHelpScreenTask;
    private WebView vwHelpScreen;
}
