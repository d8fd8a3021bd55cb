/*
 * Lets the user top up a balance or, when the shared transaction is in registration mode, pay the
 * registration and subscription fees plus an optional extra amount. onCreate loads the layout,
 * Init looks up the views and BindItems fills them from ClientApplication state: the current
 * PaymentTransaction, the subscription packet fees, the logged client and any pay response.
 * Confirm writes the amounts, country and subscription package into that same shared transaction
 * and runs TopUpFeeTask. TaskCompleted then stores the returned transaction and opens
 * PaymentConfirmActivity. Cancel closes the screen, or asks first when the user is registering.
 */
package mobile.easypark.argentina.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.TopUpFeeTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.City;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class PersonalAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener{

	private RelativeLayout rlMain, llBalance;
	private ClientApplication ca;
	private Button bConfirm, bCancel;
	private TextView etRegistrationFee, etSubscriptionFee;
	private EditText etUserLine,etAmount;
	private TextView tvAmountSymobl ;
	private TextView tvRegistrationFeeSymobl ;
	private TextView tvSubscriptionFeeSymobl ;
	private LinearLayout llRegistrationFee,llMinimumTopUpAmount,llMoneyExplanationWhenRegistering;
	private TextView tvMinimumTopUpAmount;
	
	
	/**
	 * Kept so that PayWithPersonal can ignore a second Confirm tap while a top-up request is still
	 * running.
	 */
	private TopUpFeeTask topUpFeeTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_personal);
		
		ca = (ClientApplication) getApplication();
		
		// In the registration flow, uncaught exceptions go to a handler built with LoginActivity,
		// and the top bar rlTop is hidden.
		if(getClientApplication().getTransaction().IsRegistarForm ){
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
			findViewById(R.id.rlTop).setVisibility(View.GONE);
		}
		
		// Init must run before BindItems, because BindItems writes into the views that Init looks
		// up.
		Init();
		BindItems();
		
		initDrawer(getTitle().toString(), this);
		
	}
	
	private void Init() {
		etAmount = (EditText) findViewById(R.id.etAmount);
		tvAmountSymobl = (TextView) findViewById(R.id.tvAmountSymobl);

		etUserLine = (EditText) findViewById(R.id.etUserLine);
		tvAmountSymobl = (TextView) findViewById(R.id.tvAmountSymobl);
		
		etRegistrationFee = (TextView) findViewById(R.id.etRegistrationFee);
		tvRegistrationFeeSymobl = (TextView) findViewById(R.id.tvRegistrationFeeSymobl);
		
		etSubscriptionFee = (TextView) findViewById(R.id.etSubscriptionFee);
		tvSubscriptionFeeSymobl = (TextView) findViewById(R.id.tvSubscriptionFeeSymobl);
		
		llRegistrationFee = (LinearLayout) findViewById(R.id.llRegistrationFee);
		llBalance = (RelativeLayout) findViewById(R.id.llBalance);

		bCancel = (Button) findViewById(R.id.bCancel);
		bCancel.setOnClickListener(this);
		bConfirm = (Button) findViewById(R.id.bConfirm);
		bConfirm.setOnClickListener(this);

		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		
		llMinimumTopUpAmount = (LinearLayout) findViewById(R.id.llMinimumTopUpAmount);
		tvMinimumTopUpAmount = (TextView) findViewById(R.id.tvMinimumTopUpAmount);
		llMoneyExplanationWhenRegistering = (LinearLayout) findViewById(R.id.llMoneyExplanationWhenRegistering);
	}

	/**
	 * In registration mode the fee rows are shown and the balance row is hidden, and the currency
	 * symbol is read from the first city of the subscription packet fee operator. Otherwise only
	 * the balance row is shown.
	 */
	private void BindItems() {	
		
		
		PaymentTransaction transaction = ca.getTransaction();
		
		
		if(transaction.IsRegistarForm){
			llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);
			llRegistrationFee.setVisibility(View.VISIBLE);
			llBalance.setVisibility(View.GONE);
			
			ParkingOperator opConfig =	ca.getSubscriptionPacketFees();
			
			String	symbol  = ((City) opConfig.getCity().get(0)).getCountry().getCurrency().getSymbol();
			
			tvAmountSymobl.setText(symbol);	
			
			// The fee amounts and their symbols are filled in only when the package fee total is
			// above zero.
			if(opConfig.getSubscriptionPackage().getFee().getTotal() > 0 ){
				etSubscriptionFee.setText(String.valueOf(opConfig.getSubscriptionPackage().getFee().getPriceGrossSub()));
				etRegistrationFee.setText(String.valueOf(opConfig.getSubscriptionPackage().getFee().getPriceGrossReg()));
				tvRegistrationFeeSymobl.setText(symbol);
				tvSubscriptionFeeSymobl.setText(symbol);
				
			}
			
			
		}else{
			llRegistrationFee.setVisibility(View.GONE);
			llBalance.setVisibility(View.VISIBLE);

		}
		
		// Each later step can overwrite etAmount. The minimum top-up may prefill it, for example
		// "50.00". A previously added amount such as 80 then replaces it with "80". Finally, a pay
		// response cost replaces it again and locks the field.
		displayMinimumTopAmmount();
		
		if(!HelperUtil.isNull(transaction.Amount.AddedAmount)){
			etAmount.setText(transaction.Amount.AddedAmount.toString());
		}
		
		if(ca.getPayResponse()!=null){
			etAmount.setEnabled(false);
			etAmount.setText(""+ca.getPayResponse()
					.getCost());
		}
		
		// Moves focus to the main layout, so that no input field holds focus when the screen
		// opens.
		rlMain.requestFocus();
		
	}	
	
	
	
	/**
	 * Runs only when a client is logged in. With a minimum of 50 the row reads " 50.00 " followed
	 * by the currency symbol, and the amount field is prefilled with "50.00". A minimum of zero or
	 * less hides the row.
	 */
	public void displayMinimumTopAmmount(){
		if (ca.getLoggedClient() != null ) {
			String	symbol  = ((City) ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry().getCurrency().getSymbol();
			if (ca.getLoggedClient().minimumTopUpAmount > 0){
				llMinimumTopUpAmount.setVisibility(View.VISIBLE);
				tvMinimumTopUpAmount.setText(" "+formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount)+" "+symbol);
				etAmount.setText(formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount));
				
			}else{
				llMinimumTopUpAmount.setVisibility(View.GONE);	
			}	
		}
	}	
	private String formatDecimalPrice(Double price ){
		// Example: 50.0 gives "50.00". The separator is always a dot.
		return String.format(Locale.US, "%.2f", price);
	}
	
	private void PayWithPersonal() {
		
		// Returns without doing anything while an earlier request is still running.
		if(topUpFeeTask!=null && topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING)) 
			return;
		
		if(!validateInput()) return;
		
		PaymentTransaction transaction = ca.getTransaction();
		transaction.Client = ca.getLoggedClient();
		transaction.userLine = etUserLine.getText().toString();
		
		
		
		// The registration total is the registration fee plus the subscription fee, kept at 2
		// decimals. The absolute value of any typed amount is then added. Example: fees "10" and
		// "5.5" with a typed amount "-20" give 10.00 + 5.50 = 15.50, then 35.50, and AddedAmount
		// is 20.
		if(transaction.IsRegistarForm){
			transaction.Amount.Amount = new BigDecimal(etRegistrationFee.getText().toString()).setScale(2, RoundingMode.HALF_UP);
			transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(etSubscriptionFee.getText().toString())).setScale(2, RoundingMode.HALF_UP);
			transaction.Conutry = ((City) ca.getSubscriptionPacketFees().getCity().get(0)).getCountry();
			transaction.SubscriptionPackage = ca.getSubscriptionPacketFees().getSubscriptionPackage();
			
			
			if(!HelperUtil.isNullOrEmptyString(etAmount.getText().toString())){
				transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(etAmount.getText().toString()).abs());
				transaction.Amount.AddedAmount = new BigDecimal(etAmount.getText().toString()).abs();
			}
			
		}else{
			// Outside registration the typed amount is used as it is, without abs or rounding, and
			// AddedAmount refers to the same BigDecimal. The subscription package is cleared when
			// a pay response exists and is otherwise taken from the client's operator.
			transaction.Amount.Amount = new BigDecimal(etAmount.getText().toString());
			transaction.Amount.AddedAmount = transaction.Amount.Amount;
			if(ca.getPayResponse()!=null){
				transaction.SubscriptionPackage = null;
			}else{
				transaction.SubscriptionPackage = ca.getLoggedClient().getParkingOperator().getSubscriptionPackage();
			}
			transaction.Conutry = ((City) ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
		}
		

		// A new task is created on each confirm, because an AsyncTask instance can be executed
		// only once.
		topUpFeeTask = new TopUpFeeTask(this);
		topUpFeeTask.execute(transaction);
	}

	/**
	 * An empty amount is rejected only outside registration. During registration the fees alone
	 * make up the total.
	 */
	private Boolean validateInput() {
		// CHECK VALIDITY OF INPUT
		if (HelperUtil.isNullOrEmptyString(etAmount.getText().toString()) && !getClientApplication().getTransaction().IsRegistarForm ) {
			DialogHelpers.showAlertDialog(this, R.string.Amount_Mandatory);
			return false;
		}
		return true;
	}

	// ON CLICK FOR BUTTONS
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bConfirm:
			PayWithPersonal();
			break;
		case R.id.bCancel:
			finishActivity();
			break;
		}
	}

	/**
	 * During registration, Cancel shows the cancel-registration dialog instead of closing the
	 * screen.
	 */
	private void finishActivity(){
		if(getClientApplication().getTransaction().IsRegistarForm){
			DialogHelpers.showCancelRegistrationDialog(this);
		}else{
			finish();		
			}
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
	
		// The task result replaces the shared transaction before the confirmation screen reads it.
		if (taskType == TaskType.TOP_UP_FEE) {
			PaymentTransaction tr = (PaymentTransaction) result;
			getClientApplication().setTransaction(tr);
			ChangeActivityListener.changeActivity(this,PaymentConfirmActivity.class,true);
		}
	}
	

}
