/*
 * Shows the logged client's first name, last name, username and email, and lets the client edit
 * them. onResume reloads the fields from the logged client each time, or closes the screen when
 * nobody is logged in. Confirm checks that every field is non-blank and passes the trimmed values
 * to DialogHelpers.confirmDialog. When SecurityLogic.isTrail is true, a permission dialog is shown
 * instead. Other paths open ChangePasswordActivity, resend the activation email from a link in the
 * invalid-email note, open CityInfoActivity with a city-list result, and return to
 * MyAccountActivity on back.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.TextViewLinkHandler;
import mobile.easypark.argentina.activity.tasks.ResendActivationEmailTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.SecurityLogic;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class PersonalDetailsActivity extends DefaultBaseActivity  {

	Button bPersonalDetailsConfirm;
	EditText etFirstName;
	EditText etLastName;
	EditText etUserName;
	EditText etEmail;
	Button btnChangePassword;
	TextView tvInvalidEmailNote;
	
	RelativeLayout personalDetails;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(getRTLResourceId(R.layout.personal_details));
		initUI();
		initDrawer(getTitle().toString(), this);
		
	}
	
	private void initUI() {
		personalDetails = (RelativeLayout) findViewById(R.id.main_content);
		// Touching the background hides the soft keyboard.
		personalDetails.setOnTouchListener(new View.OnTouchListener() {

		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // Hide the soft keyboard when the background is touched
		    	InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		        // Returning false leaves the touch event unconsumed, so normal handling of the
		        // touch still goes on.
		        return false;
		    }
		});
		tvInvalidEmailNote = (TextView) findViewById(R.id.tvInvalidEmailNote);
		
		etFirstName = (EditText) findViewById(R.id.etFirstName);
		etLastName = (EditText) findViewById(R.id.etLastName);
		etUserName = (EditText) findViewById(R.id.etUserName);
		etEmail = (EditText) findViewById(R.id.etEmail);
		bPersonalDetailsConfirm = (Button) findViewById(R.id.bPersonalDetailsConfirm);
		bPersonalDetailsConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// When isTrail is true, the form is not validated and only the permission dialog
				// appears.
				if(!SecurityLogic.isTrail(PersonalDetailsActivity.this) ){
					
					if (validateForm()) {
						DialogHelpers.confirmDialog(PersonalDetailsActivity.this,etFirstName.getText().toString().trim(),
								etLastName.getText().toString().trim(), etUserName.getText().toString().trim(),etEmail.getText().toString().trim());
					} else {
						DialogHelpers.showAlertDialog(PersonalDetailsActivity.this, R.string.All_Fields_Are_Mandatory);
					}
			}else{
				DialogHelpers.showPermissionDialog(PersonalDetailsActivity.this);
			}
			
			}
		});
		
		btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
		btnChangePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent activityPasswordActivity = new Intent(PersonalDetailsActivity.this, ChangePasswordActivity.class);
				// This screen is closed before the password screen starts, so it is not left
				// beneath it in the back stack.
				finish();
				startActivity(activityPasswordActivity);
			}
		});
	}
	
	/**
	 * Because the fields are filled here and not in onCreate, coming back to the screen reloads
	 * them from the logged client and overwrites any edits that were not confirmed.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	
		ClientApplication ca = (ClientApplication) getApplication();
			if(ca.getLoggedClient()==null){
				finish();
			}else{
				etFirstName.setText(ca.getLoggedClient().getFirstName());
				etLastName.setText(ca.getLoggedClient().getLastName());
				etUserName.setText(ca.getLoggedClient().getUsername());
				// The username is shown but cannot be edited, while the email stays editable.
				etUserName.setEnabled(false);
				etEmail.setText(ca.getLoggedClient().getEmail());
				etEmail.setEnabled(true);
				etUserName.setHint(R.string.User_Name);
				
				// The note is shown only when the client's email is flagged as invalid. A tap on
				// its link starts the resend task.
				if(ca.getLoggedClient().isHasInvalidEmaill()){
					tvInvalidEmailNote.setVisibility(View.VISIBLE);		
					
					tvInvalidEmailNote.setMovementMethod(new TextViewLinkHandler() {
						@Override
						public void onLinkClick(String url) {
							toResendActivationEmailTask();
						}
				    });
					
				}
				
			}
	}
	/**
	 * A new resend task starts only when the previous one is not running, so repeated taps do not
	 * send several requests.
	 */
	private void toResendActivationEmailTask() {
		if(!TaskHelper.isRunning(_resendActivationEmailTaskInstance)) {
			_resendActivationEmailTaskInstance = new ResendActivationEmailTask(PersonalDetailsActivity.this);
			_resendActivationEmailTaskInstance.execute();
		}
	}
	
	ResendActivationEmailTask _resendActivationEmailTaskInstance;
	
	/**
	 * Text made only of whitespace counts as empty after trim, so a field holding "  " fails the
	 * check.
	 */
	private boolean validateForm() {
		if (
				etFirstName.getText().toString().trim().equals("") ||
				etLastName.getText().toString().trim().equals("") ||
				etUserName.getText().toString().trim().equals("") ||
				etEmail.getText().toString().trim().equals("")
				)
		{
			return false;
		}
		
		return true;
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		
		// Only city-info results are handled, and a null result opens nothing.
		if(taskType == TaskType.CITY_INFO_ALL_CITIES){
			if (result!=null) {
				Intent intentCI = new Intent(PersonalDetailsActivity.this,
						CityInfoActivity.class);
				
				intentCI.putExtra(ExtrasDefinition.CITY_LIST.toString(),
						(CityList) result);
				
				startActivity(intentCI);
			}
		}
	}
	
	/**
	 * Back closes this screen and explicitly opens MyAccountActivity, rather than returning to
	 * whatever screen was below it.
	 */
	@Override
	public void onBackPressed(){
		
		finish();
		ChangeActivityListener.changeActivity(PersonalDetailsActivity.this,
				MyAccountActivity.class);
	}
	
	
}
