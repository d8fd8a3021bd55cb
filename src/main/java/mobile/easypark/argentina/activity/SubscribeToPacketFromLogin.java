/*
 * Lets the user pick a subscription package and a period for it, writes each choice into the
 * cached parking operator, then moves on to payment. The package spinner is filled from the first
 * client type of the cached operator. Choosing a package stores it and rebuilds the period spinner
 * from that package's months list, and choosing a period stores that too. Both the Register button
 * and a confirmed REGISTRATION_TO_SUBSCRIPTION alert continue through
 * ContinueToSubscriptionProcess, which branches on how many payment gateways the operator has.
 * Cancel and Back both show the cancel-registration dialog.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.List;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.RegisterTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.TermsTask;
import mobile.easypark.argentina.activity.tasks.event.InitParkingEvent;
import mobile.easypark.bean.AlertType;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.ClientTypes;
import mobile.easypark.bean.Fee;
import mobile.easypark.bean.MonthsList;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.SubscriptionPackage;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;

public class SubscribeToPacketFromLogin extends DefaultBaseActivity implements View.OnClickListener{

	Spinner spSubscriptionPackage;
	Button bCancel, bRegister;
	LinearLayout spinnerLayout;
	Client client;
	SubscriptionPackage subscriptionPackage;
	List<SubscriptionPackage> subscriptionPackages;
	List<MonthsList> monthsLists;
	Fee fee;
	Spinner spSubscriptionPeriod;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installed before super.onCreate so that an uncaught exception on this screen is handled
		// by sending the user back to LoginActivity.
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.subscribe_to_package_from_login));
		initUI();
		BindControls();
	}
	
	private void initUI() {
		bRegister = (Button) findViewById(R.id.bRegisterRegister);
		bRegister.setOnClickListener(this);
		
		bCancel = (Button) findViewById(R.id.bRegisterCancel);
		bCancel.setOnClickListener(this);
		
		spSubscriptionPackage = (Spinner) findViewById(R.id.spSubscriptionPackage);
		spSubscriptionPeriod = (Spinner) findViewById(R.id.spSubscriptionPeriod);
		spinnerLayout = (LinearLayout) findViewById(R.id.llSpinnerLayout);
		spinnerLayout.setVisibility(View.VISIBLE);
	}

	private void BindControls(){
		// Only the first client type is used, so the operator's client-type list must hold at
		// least one entry.
		ClientTypes clientTypes = (ClientTypes) getClientApplication().getParkingOperatorFromCache().getClientTypesList().get(0);
		initPackageList(clientTypes);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initMonthsList(SubscriptionPackage subscriptionPackageObj) {
		
		getClientApplication().getParkingOperatorFromCache();
		
		// The period list belongs to the selected package, so it is rebuilt each time the package
		// selection changes.
		monthsLists = subscriptionPackageObj.getMonthsLists();
		ArrayAdapter<MonthsList> monthsListsSpinner = new ArrayAdapter<MonthsList>(this,
				getRTLResourceId(R.layout.combo_box_row),
				monthsLists);
		spSubscriptionPeriod.setAdapter(monthsListsSpinner);
		
		spSubscriptionPeriod.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				MonthsList monthsListObj = monthsLists.get(position);
				// This listener reads the operator directly from the application cache under
				// CacheKey.OPERATOR, changes only its months list, then writes the whole operator
				// back.
				ParkingOperator parkingOperator = (ParkingOperator)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.OPERATOR, ParkingOperator.class);
				parkingOperator.setMonthsList(monthsListObj);
				
				getClientApplication().saveParkingOperatorToCache(parkingOperator);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		
	}
	
	private void initPackageList(ClientTypes clientTypes) {
		
		getClientApplication().getParkingOperatorFromCache();
		
		subscriptionPackages =  clientTypes.getSubscriptionPackages();
		ArrayAdapter<SubscriptionPackage> subscriptionsSpinner = new ArrayAdapter<SubscriptionPackage>(this,
				R.layout.combo_box_row,
				subscriptionPackages);
		spSubscriptionPackage.setAdapter(subscriptionsSpinner);
		
		// A Spinner fires onItemSelected for its initial item once an adapter is set, so the first
		// package is stored and its periods are loaded without any tap.
		spSubscriptionPackage.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				SubscriptionPackage SubscriptionPackageObj = subscriptionPackages.get(position);
				ParkingOperator parkingOperator = getClientApplication().getParkingOperatorFromCache();
				// The operator is read, changed and saved back, so the selection made here is what
				// later screens find in the cache.
				parkingOperator.setSubscriptionPackage(SubscriptionPackageObj);
				getClientApplication().saveParkingOperatorToCache(parkingOperator);
				
				initMonthsList(SubscriptionPackageObj);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bRegisterRegister:
			ContinueToSubscriptionProcess();
			break;
		case R.id.bRegisterCancel:
			cancel();
			break;
		case R.id.tvTerms:
			// A new terms task is started only when no earlier one is still running, so repeated
			// taps do not stack up requests.
			if (TaskHelper.isRunning(_termsTaskInstance) == false) {
				_termsTaskInstance = new TermsTask(this);
				_termsTaskInstance.execute();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		cancel();
	}
	
	private void cancel() {
		DialogHelpers.showCancelRegistrationDialog(this);
	}
	RegisterTask _registerTaskInstance;
	TermsTask _termsTaskInstance;

	@Override
	public void onAlertResult(AlertType alertType, boolean didConfirm) {
		super.onAlertResult(alertType, didConfirm);
		
		// Confirming the subscription-approval alert starts parking initialisation.
		if (alertType == AlertType.SUBSCRIPTION_APPROVAL && didConfirm)
		{
			new InitParkingEvent(this, true).execute();
		}
		// This alert comes from TaskCompleted after client registration, so confirming it resumes
		// the same flow as the Register button.
		if (alertType == AlertType.REGISTRATION_TO_SUBSCRIPTION && didConfirm)
		{
			ContinueToSubscriptionProcess();
		}
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object taskData) {
		if (taskType == TaskType.CLIENT_REGISTRATION) {
			DialogHelpers.showUserDecisionDialogWithResult(this, R.string.WAITING_FOR_APPROVAL,
				AlertType.REGISTRATION_TO_SUBSCRIPTION);
		}
	}
	
	public void ContinueToSubscriptionProcess() {
		getClientApplication().getLoggedClient();
		ParkingOperator parkingOperator = getClientApplication().getParkingOperatorFromCache(); 
		// The gateway collection is stored on the application before branching, so it is set in
		// every case, including when no gateway exists.
		getClientApplication().setPaymentGatewayCollection(parkingOperator.paymentGatewayCollection);
		// More than one gateway means the user must choose one. This screen is finished so that
		// Back from the chooser does not return here.
		if (parkingOperator.paymentGatewayCollection.getSize() > 1) { 
			Intent choicePaymentActivity = new Intent(this, ChoiceGatweyActivity.class);
			choicePaymentActivity.putExtra("sender", "registration");
			startActivity(choicePaymentActivity);
			finish();
		}
		else if (parkingOperator.paymentGatewayCollection.getSize() == 1) {
			_registerTaskInstance = new RegisterTask(this);
			_registerTaskInstance.startNextActivity();
		}
		else {
			DialogHelpers.showAlertDialog(this, R.string.noPaymentGateway);
		}
	}
	
}
