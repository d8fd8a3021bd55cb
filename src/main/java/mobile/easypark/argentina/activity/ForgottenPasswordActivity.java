/*
 * Lets the user request a password reset: the trimmed text of the user-name field is sent by a
 * ForgottenPasswordTask, and when that task reports FORGOTTEN_PASSWORD completion a dialog shows
 * the password-reset message.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.ForgottenPasswordTask;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class ForgottenPasswordActivity extends DefaultBaseActivity implements View.OnClickListener {

    Button resetPassword;
    EditText userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotten_password_layout);
        init();
    }

    private void init() {
        resetPassword = (Button) findViewById(R.id.btnResetPassword);
        resetPassword.setOnClickListener(this);

        userName = (EditText) findViewById(R.id.edtUserName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnResetPassword:
                // Surrounding spaces are removed before sending; an empty name is still sent
                // unchanged.
                String userName1 = userName.getText().toString().trim();
                new ForgottenPasswordTask(ForgottenPasswordActivity.this, userName1).execute();
                break;
        }
    }

    @Override
    public void TaskCompleted(TaskType taskType, Object result) {
        // The base handling runs first; the confirmation dialog is shown only for
        // FORGOTTEN_PASSWORD, and other task types get base handling only.
        super.TaskCompleted(taskType, result);

        getClientApplication();
        if (taskType == TaskType.FORGOTTEN_PASSWORD) {

            DialogHelpers.showForgotenPasswordDialog(ForgottenPasswordActivity.this,
                    getResources().getString(R.string.password_reset));


        }
    }
}
