/*
 * Login screen that asks for fine-location permission on start, then lets the user log in,
 * register, reset the password, open parking search or fetch the city list. Taps on the log-in,
 * register and city-info buttons start background tasks, and each task is guarded so that a second
 * tap does nothing while the previous one is still running. Results come back through
 * TaskCompleted. After a login, the client's mobile numbers fill the combo box, and choosing one
 * starts LoginActivityTask; this happens without a prompt when the client has exactly one number.
 * An error string passed in the "Exception" extra is shown as an alert when the screen is created.
 */
package mobile.easypark.argentina.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import java.util.List;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.GetCitiesTask;
import mobile.easypark.argentina.activity.tasks.GetRegistrationDataTask;
import mobile.easypark.argentina.activity.tasks.LogInTask;
import mobile.easypark.argentina.activity.tasks.LoginActivityTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.UserType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;
import mobile.easypark.widget.ComboBox;

public class LoginActivity extends DefaultBaseActivity implements View.OnClickListener {
	
	Button btnForgotPassword, btnLogIn, btnRegister;
	ImageButton imgBtnFindParking, imgBtnRouteToCar, imgBtnCityInfo;
	EditText etUsername, etPassword;
	ComboBox cbMiddle;
	LoginActivityTask loginActivityTask;
	GetCitiesTask cityInfoTaskInstance;
	RelativeLayout login;
    /**
     * Request code for the location permission prompt raised in onCreate.
     */
    private static final int MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1;
	GetRegistrationDataTask _getRegistrationDataTask = null;
	LogInTask logInTask = null;
	private ImageView passwordToggleImageView;
	/**
	 * Whether the password currently shows as plain text; it starts hidden and the toggle icon
	 * flips it.
	 */
	private boolean isPasswordVisible = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.info(getClass(), this.getClass().getSimpleName() + ".onCreate(...) CALLED");
		super.onCreate(savedInstanceState);
	
		setContentView(getRTLResourceId(R.layout.login));
		// The prompt is raised on every creation, and its outcome arrives through the activity's
		// permission-result callback with this request code.
		ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                MY_PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);

		login = (RelativeLayout) findViewById(R.id.loginLayout);
		
		// Touching the background hides the soft keyboard; returning false lets the touch carry on
		// to other handlers.
		login.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			
				return false;
			}
		});

		initUI();
		
		// This must follow initUI, which is where btnRegister gets assigned.
		btnRegister.setEnabled(true);

		// Shows an alert if the launching intent carried an "Exception" message.
		checkExcpetion();
	}

		
	/**
	 * Binds the form fields and buttons and attaches their listeners. onCreate calls it before it
	 * touches btnRegister, and onResume relies on etPassword having been set here.
	 */
	private void initUI() {
		etUsername = (EditText) findViewById(R.id.etUserName);
		etUsername.setHint(R.string.Registration_Email);
		etPassword = (EditText) findViewById(R.id.etPassword);
		btnLogIn = (Button) findViewById(R.id.btnLogIn);
		btnLogIn.setOnClickListener(this);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
		btnForgotPassword.setOnClickListener(this);
		imgBtnFindParking = (ImageButton) findViewById(R.id.imgFindParking);
		
		imgBtnFindParking.setOnClickListener(this);
		imgBtnCityInfo = (ImageButton) findViewById(R.id.imgCityInfo);
		imgBtnCityInfo.setOnClickListener(this);
		
		cbMiddle = (ComboBox) findViewById(R.id.sMiddle);
		// Picking a number stores it as the selected mobile number and starts LoginActivityTask
		// with true, unless that task is still running.
		cbMiddle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!TaskHelper.isRunning(loginActivityTask)) {
					ClientApplication ca = getClientApplication();
                    ca.setSelectedMobileNumber((MobileNumber)cbMiddle.getItemAtPosition(position));
                    loginActivityTask = new LoginActivityTask(LoginActivity.this, true);
                    loginActivityTask.execute();
				}
			}
		});

		// Password Toggle ImageView
		passwordToggleImageView = findViewById(R.id.passwordToggleImageView);
		passwordToggleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between states. Visible becomes masked through
				// PasswordTransformationMethod, and hidden becomes readable through
				// HideReturnsTransformationMethod. The icon is swapped to match.
				if (isPasswordVisible) {
					etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
					passwordToggleImageView.setImageResource(R.drawable.hide_password);

				} else {
					etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					passwordToggleImageView.setImageResource(R.drawable.show_password);
				}
				isPasswordVisible = !isPasswordVisible;
				// Changing the transformation moves the cursor, so it is put back at the end of
				// the text.
				etPassword.setSelection(etPassword.length());
			}
		});
	}

	/**
	 * Dispatches on the view id. The log-in, register and city-info buttons ignore taps while
	 * their previous task instance is still running, as TaskHelper.isRunning reports.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		
		switch (v.getId()) {
		case R.id.btnForgotPassword:
			intent = new Intent(this, ForgottenPasswordActivity.class);
			startActivity(intent);
			break;

		case R.id.btnLogIn:
			if (!TaskHelper.isRunning(logInTask)) {
				Client client = new Client();
				client.Username = etUsername.getText().toString().trim();
				// Both fields are trimmed, so leading or trailing spaces in the password are
				// dropped before LogInTask receives the client.
				client.Password = etPassword.getText().toString().trim();

				logInTask = new LogInTask(this);
				logInTask.execute(client);
			}
			break;
		case R.id.btnRegister:
			if (!TaskHelper.isRunning(_getRegistrationDataTask)) {
				_getRegistrationDataTask = new GetRegistrationDataTask(this);
				_getRegistrationDataTask.execute();
			}
			break;
		case R.id.imgFindParking:
			intent = new Intent(this, FindParkingActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing FindParkingActivity in the task and
			// removes the activities above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.imgCityInfo:
			if (!TaskHelper.isRunning(cityInfoTaskInstance)) {
				cityInfoTaskInstance = new GetCitiesTask(this);
				cityInfoTaskInstance.execute();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void  onBackPressed(){
		super.onBackPressed();
		ClientApplication ca = getClientApplication();
		// Back from the login screen ends the app. Resources held by the application are released,
		// then the process is terminated rather than left in the background.
		ca.cleanAllResources();
		
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The password field is cleared on every resume, including on return from another screen.
		etPassword.setText("");
		
		
	}
	
	/**
	 * Reads the "Exception" extra from the launching intent; a null or empty value shows nothing.
	 */
	protected void checkExcpetion(){
		String exc = (String)getExtras("Exception");
		checkExcpetion(exc);
	}
	
	protected void checkExcpetion(String exc){
		if(!HelperUtil.isNullOrEmptyString(exc)){
			DialogHelpers.showAlertDialog(this, exc);
		}
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object data) {
		if (taskType == TaskType.LOG_IN) {
            // Dummy users skip mobile-number selection entirely.
            if(getClientApplication().getLoggedClient().UserType != UserType.DUMMY_USER){
                List<MobileNumber> list = getClientApplication().getClientMobileNumbers();
                ArrayAdapter<MobileNumber> adapter = new ArrayAdapter<MobileNumber>(this, getRTLResourceId(R.layout.combo_box_row), list);
                cbMiddle.setCancelable(false);
                cbMiddle.setAdapter(adapter);
                cbMiddle.setText(getString(R.string.Please_confirm_your_mobile_number));
                // With exactly one number, that number is selected and LoginActivityTask starts at
                // once. With zero or several numbers, the picker opens, but only when no number is
                // selected yet; an empty list therefore opens an empty picker.
                if (list.size() == 1) {
                    getClientApplication().setSelectedMobileNumber(list.get(0));
                    loginActivityTask = new LoginActivityTask(this, true);
                    loginActivityTask.execute();
                } else {
                    if(getClientApplication().getLoggedClient().UserType != UserType.DUMMY_USER && getClientApplication().getSelectedMobileNumber() == null){
                        cbMiddle.performClick();
                    }

                }
            }
		} else if(taskType == TaskType.CITY_INFO_ALL_CITIES) {
			// A null result opens nothing; otherwise the CityList is passed to CityInfoActivity as
			// an extra.
			if(data != null) {
				Intent i = new Intent(this, CityInfoActivity.class);
				i.putExtra(ExtrasDefinition.CITY_LIST.toString(), (CityList)data);
				startActivity(i);
			}
						
		}
	}
}
