/*
 * Lets a logged-in client change their password. On creation it fetches the operator's password
 * rule with GetPasswordTask. Pressing update checks the trial status, that all fields are filled,
 * that the two new entries match and that the new password fits the rule. The old and new
 * passwords are then hashed with MD5 and sent through ChangePasswordTask. Both tasks report to
 * TaskCompleted, which stores the rule and its message or shows the success dialog.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.ChangePasswordTask;
import mobile.easypark.argentina.activity.tasks.myaccount.GetPasswordTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.SecurityLogic;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.MD5Generator;
import mobile.easypark.bean.PasswordRegex;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class ChangePasswordActivity extends DefaultBaseActivity implements View.OnClickListener {

    EditText etOldPassword;
    EditText etNewPassword;
    EditText etConfirmNewPassword;
    Button changePassword;
    /**
     * Text shown when the new password fails the format check, taken from the GET_PASSWORD result.
     */
    String message;
    /**
     * Stays null until a GET_PASSWORD result arrives, and until then checkPassword accepts any
     * password.
     */
    String regex;
    RelativeLayout changePasswordLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        changePasswordLayout = (RelativeLayout) findViewById(R.id.main_content);
        // Touching the background hides the keyboard. Returning false lets the touch continue to
        // normal handling.
        changePasswordLayout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });

        initUI();
        initDrawer(this.getTitle().toString(), this);
        getPasswordFormat();
    }

    private void getPasswordFormat(){
        ClientApplication ca = (ClientApplication) getApplication();
        //get operatorId
        Client client = ca.getLoggedClient();
        // Needs a logged client that has a parking operator. The operator id is sent as text.
        Long operatorId = client.getParkingOperator().getIdOperator();

        GetPasswordTask getPasswordTask = new GetPasswordTask(this, operatorId.toString());
        getPasswordTask.execute();

    }

    private void initUI(){
        ClientApplication s = (ClientApplication) getApplication();

        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmNewPassword = (EditText) findViewById(R.id.etConfirmNewPassword);
        changePassword = (Button) findViewById(R.id.btnPasswordUpdate);
        changePassword.setOnClickListener(this);
    }



    /**
     * Empty fields are checked first, and the match check runs only when all are filled, so each
     * tap shows at most one alert. Trimming means a field of only spaces counts as empty.
     */
    private boolean validateForm(){
        boolean isComplete = true;
        if(etOldPassword.getText().toString().trim().equals("") || etNewPassword.getText().toString().trim().equals("") || etConfirmNewPassword.getText().toString().trim().equals(""))
        {
            DialogHelpers.showAlertDialog(ChangePasswordActivity.this, R.string.All_Fields_Are_Mandatory);
            isComplete = false;
        }
        if(isComplete)
        {
            if(!etNewPassword.getText().toString().trim().equals(etConfirmNewPassword.getText().toString().trim()))
            {
                DialogHelpers.showAlertDialog(ChangePasswordActivity.this, R.string.Password_and_confirm_not_match);
                isComplete = false;
            }

        }
        return isComplete;
    }

    /**
     * Reached only after validateForm passes, because && skips it otherwise.
     */
    private boolean validPassword() {
        boolean valid = true;
        if (!checkPassword(etNewPassword.getText().toString().trim())) {
            valid = false;
            DialogHelpers.showAlertDialog(ChangePasswordActivity.this, message);
        }
        return valid;
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and opens the personal details screen instead of returning
        // through the normal back stack.
        finish();
        ChangeActivityListener.changeActivity(this, PersonalDetailsActivity.class);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnPasswordUpdate:
                // Trial accounts get the permission dialog instead of a password change.
                if(!SecurityLogic.isTrail(ChangePasswordActivity.this))
                {
                    if(validateForm() && validPassword())
                    {
                        // The trimmed entries are hashed, so leading or trailing spaces are never
                        // part of the password, and only the hashes are sent.
                        String passworNewNnotHash = etNewPassword.getText().toString().trim();
                        String passworOldNotHash = etOldPassword.getText().toString().trim();
                        try {
                            String previousPasswordHash = MD5Generator.getMD5Hash(passworOldNotHash);
                            String newPasswordHash = MD5Generator.getMD5Hash(passworNewNnotHash);
                            ChangePasswordTask changePasswordTask = new ChangePasswordTask(this, previousPasswordHash, newPasswordHash);
                            changePasswordTask.execute();
                        }catch(NoSuchAlgorithmException exc)
                        {
                            exc.printStackTrace();
                        }catch(UnsupportedEncodingException exce)
                        {
                            exce.printStackTrace();
                        }
                    }
                }
                else
                {
                    DialogHelpers.showPermissionDialog(this);
                }

                break;
        }
    }


    boolean checkPassword(String potentialCand)
    {
        // matches() must cover the whole string. With the rule "[a-z]{6,}", "abcdefg" passes and
        // "abc1defg" fails.
        if( regex == null )
        {
            return true;
        }
        else {
            return Pattern.compile(regex).matcher(potentialCand).matches();
        }
    }

    @Override
    public void TaskCompleted(TaskType taskType, Object results) {
        super.TaskCompleted(taskType, results);
        PasswordRegex g =   (PasswordRegex) results;
        if( taskType == TaskType.GET_PASSWORD  )
        {
            // A null result keeps the earlier rule and message.
            if( results != null ) {
                regex =  g.getRegex();
                message = g.getMessage();
            }
        }
        else if(taskType == TaskType.CHANGE_PASSWORD  ) {
            // Confirms a completed password change.
            DialogHelpers.passwordConfirmDialog(this, R.string.password_successfully_update);
        }
    }

}
