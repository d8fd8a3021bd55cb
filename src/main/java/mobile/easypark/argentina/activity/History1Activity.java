/*
 * Offers history for today, the week or the month: each of the three rows starts a HistoryTask
 * with the matching HistoryEnum, and the back button closes the screen. onResume closes the screen
 * whenever no client is logged in.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.HistoryTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.HistoryEnum;
import mobile.easypark.bermuda.prod.R;

public class History1Activity extends DefaultBaseActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history1);
        initUI();
        initDrawer(getTitle().toString(), this);
    }

    private void initUI() {
        rlHistoryToday = (RelativeLayout) findViewById(R.id.rlHistoryToday);
        rlHistoryToday.setOnClickListener(this);
        rlHistoryWeek = (RelativeLayout) findViewById(R.id.rlHistoryWeek);
        rlHistoryWeek.setOnClickListener(this);
        rlHistoryMonth = (RelativeLayout) findViewById(R.id.rlHistoryMonth);
        rlHistoryMonth.setOnClickListener(this);

        btnBack = (Button) findViewById(R.id.btnBackHistory);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (((ClientApplication) getApplication()).getLoggedClient() == null) {
            // Closes the screen rather than sending the user to login.
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rlHistoryToday:
                startHistoryTask(HistoryEnum.TODAY);
                break;
            case R.id.rlHistoryWeek:

                startHistoryTask(HistoryEnum.WEEK);
                break;
            case R.id.rlHistoryMonth:

                startHistoryTask(HistoryEnum.MONTH);
                break;
            case R.id.btnBackHistory:
                finish();
                break;

        }
    }

    /**
     * The period goes to the task as its execute argument. A tap made while an earlier history
     * task is still running is dropped, so at most one history task held in _historyTaskInstance
     * runs at a time.
     */
    public void startHistoryTask(HistoryEnum historyEnum) {

        if (TaskHelper.isRunning(_historyTaskInstance) == false) {
            _historyTaskInstance = new HistoryTask(History1Activity.this);
            _historyTaskInstance.execute(historyEnum);
        }

    }


    Button btnBack;
    RelativeLayout rlHistoryToday, rlHistoryWeek, rlHistoryMonth;
    /**
     * Holds the last task started, so that TaskHelper.isRunning can check it before another
     * starts.
     */
    HistoryTask _historyTaskInstance;

}
