/*
 * Collects card details and a top-up amount on one screen, fills a payment transaction and sends
 * it to TopUpFeeTask. The transaction comes from the application object, so earlier entries are
 * shown again when the screen is reopened. When IsRegistarForm is set, the screen also shows
 * read-only registration and subscription fees, hides the action bar, and routes cancel and back
 * through a cancel-registration dialog. Confirm runs ValidateInput and then PayWithPayFlow, which
 * starts the task; a TOP_UP_FEE result is stored back on the application before
 * PaymentConfirmActivity opens. The widgets must be looked up before BindItems fills them.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.TopUpFeeTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CreditCardType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.widget.ComboBox;

public class PayFlowAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener{
	
	private ClientApplication ca;

	private LinearLayout llRegistrationFee;
	private LinearLayout llMoneyExplanationWhenRegistering;
	private LinearLayout llMinimumTopUpAmount;
	private TextView tvRegistrationFeeSymobl;
	private TextView tvSubscriptionFeeSymobl;
	
	private View rlMain;
	private RelativeLayout rlActionBar;
	private Button bCancel ;
	private Button bConfirm ;
	private TextView tvAmountSymobl;
	private ComboBox cbMonth;
	private EditText etCreditCard;
	
	
	private TextView tvMinimumTopUpAmount;
	private ComboBox cbYear;
	private EditText etCVV;
	private EditText etCreditCardHolderName;
	private EditText etRegistrationFee;
	private EditText etSubscriptionFee;
	private EditText etAmount;
	private ComboBox cbCreditCardType;
    private TopUpFeeTask topUpFeeTask ;
    private  ScrollView   creditCardLayout ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// In the registration flow this handler is installed for the whole process before
		// super.onCreate, so it also covers anything that fails during the rest of setup.
		if(getTransaction().IsRegistarForm){
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this,LoginActivity.class));
		}
		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.add_credit_payflow));
		ca = (ClientApplication) getApplication();
        creditCardLayout = (ScrollView)findViewById(R.id.svCcInfo);

        // Touching the scroll area hides the soft keyboard. Returning false leaves the event
        // unconsumed, so the ScrollView still scrolls.
        creditCardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
		Init();
		BindItems();
		initDrawer(getTitle().toString(),this);
	}
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		// Only TOP_UP_FEE results are handled; any other task type is ignored. The returned
		// transaction replaces the shared one before the confirm screen opens, so that screen
		// reads the task's version.
		if(taskType == TaskType.TOP_UP_FEE){
            PaymentTransaction transaction = (PaymentTransaction) result;
			ca.setTransaction(transaction);
			ChangeActivityListener.changeActivity(this,
                    PaymentConfirmActivity.class, true);
		}
	}
	
	private void Init(){		
		etCreditCard = (EditText)findViewById(R.id.etCreditCard);
		etCreditCardHolderName = (EditText)findViewById(R.id.etCreditCardHolderName);
		cbMonth = (ComboBox)findViewById(R.id.cbMonth);
		cbYear = (ComboBox)findViewById(R.id.cbYear);
		etCVV = (EditText)findViewById(R.id.etCVV);
		etAmount = (EditText)findViewById(R.id.etAmount);
		tvAmountSymobl = (TextView)findViewById(R.id.tvAmountSymobl);
		
		etRegistrationFee = (EditText)findViewById(R.id.etRegistrationFee);
		// A null key listener blocks typing, but the field can still be set from code, so the fees
		// stay read-only yet displayable.
		etRegistrationFee.setKeyListener(null);
		tvRegistrationFeeSymobl = (TextView)findViewById(R.id.tvRegistrationFeeSymobl);
		
		etSubscriptionFee = (EditText)findViewById(R.id.etSubscriptionFee);
		etSubscriptionFee.setKeyListener(null);
		tvSubscriptionFeeSymobl = (TextView)findViewById(R.id.tvSubscriptionFeeSymobl);

		llRegistrationFee = (LinearLayout)findViewById(R.id.llRegistrationFee);
		
		bCancel = (Button)findViewById(R.id.bCancel);	
		bCancel.setOnClickListener(this);
		
		bConfirm = (Button)findViewById(R.id.bConfirm);
		bConfirm.setOnClickListener(this);
        rlActionBar = (RelativeLayout)findViewById(R.id.rlTop);
        rlMain =(View)findViewById(R.id.rlMain);

        cbCreditCardType = (ComboBox)findViewById(R.id.cbCreditCardType);
        llMinimumTopUpAmount = (LinearLayout)findViewById(R.id.llMinimumTopUpAmount);
        tvMinimumTopUpAmount = (TextView)findViewById(R.id.tvMinimumTopUpAmount);
        llMoneyExplanationWhenRegistering = (LinearLayout)findViewById(R.id.llMoneyExplanationWhenRegistering);
	}
	
	// Formatted values are parsed back with BigDecimal, so the decimal separator must be a dot
	private String formatDecimalPrice(Double value)
	{
		return String.format(Locale.US, "%.2f", value);
	}
	
	/**
	 * Later steps here overwrite earlier ones. The amount gets the minimum top-up first, then any
	 * saved AddedAmount, and finally the pay-response cost, which also locks the field.
	 */
	private void BindItems(){
		// Months are "01" to "12". Years are the current year and the nine after it.
		ArrayAdapter<String> months = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row),getMonths());
		cbMonth.setAdapter(months);
		cbMonth.setText(getString(R.string.Month));
		
		ArrayAdapter<String> years = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row),getYears());
		cbYear.setAdapter(years);	
		cbYear.setText(getString(R.string.Year));

        CreditCardType ccTypes = ca.getCCTypes();
        ArrayAdapter ccTypes1 = new ArrayAdapter<>(this, getRTLResourceId(R.layout.combo_box_row),ccTypes.CreditCardTypeCollection);
        cbCreditCardType.setAdapter(ccTypes1);
		cbCreditCardType.setText(getString(R.string.Credit_Card_Type));


        PaymentTransaction transaction = getTransaction();
		if(transaction.IsRegistarForm){
			llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);
			llRegistrationFee.setVisibility(View.VISIBLE);
			
			ParkingOperator parkingOperator = getClientApplication().getSubscriptionPacketFees();
			
			// Fees and currency symbols are filled only when the fee total is zero or more.
			// Otherwise the fee fields keep their layout text, which PayWithPayFlow later parses
			// as numbers.
			if(parkingOperator.getSubscriptionPackage().getFee().getTotal() >=0){
				
				String currencySymbol =  ((City) parkingOperator.getCity().get(0)).getCountry().getCurrency().getSymbol();
				etSubscriptionFee.setText(formatDecimalPrice(parkingOperator.getSubscriptionPackage().getFee().getPriceGrossSub()));
				etRegistrationFee.setText(formatDecimalPrice(parkingOperator.getSubscriptionPackage().getFee().getPriceGrossReg()));
				tvRegistrationFeeSymobl.setText(currencySymbol);
				tvSubscriptionFeeSymobl.setText(currencySymbol);
				tvAmountSymobl.setText(currencySymbol);

			}
			
		} else { 
			llRegistrationFee.setVisibility(View.GONE);
			City city = (City) getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0);
			city.getCountry();
		}
        displayMinimumTopAmmount();


		// A previously entered top-up is restored over the minimum amount set just above.
		if(!HelperUtil.isNull(transaction.Amount.AddedAmount)){
			etAmount.setText(transaction.Amount.AddedAmount.toString());
		}
		// A pending pay response fixes the amount to its cost and disables editing.
		if(ca.getPayResponse() != null){
			etAmount.setEnabled(false);
			etAmount.setText(""+ca.getPayResponse().getCost());
		}
		
		
		if(!HelperUtil.isNullOrEmptyString(transaction.Cvv)){
			etCVV.setText(transaction.Cvv);
		}
		if(!HelperUtil.isNullOrEmptyString(transaction.CreditCardNumber)){
			etCreditCard.setText(transaction.CreditCardNumber);
		}
		
		// These positions are saved in PayWithPayFlow, so returning to the screen restores the
		// earlier month, year and card-type choices.
		cbMonth.setSelection(transaction.ExpireMonthSelection);
		cbYear.setSelection(transaction.ExpireYearSelection);
		cbCreditCardType.setSelection(transaction.CreditCardTypeSelection);

		
		// With a logged client and no saved holder name, the client's full name is prefilled, but
		// only outside registration. In every other case the saved name is written, even when it
		// is null or empty.
		if(ca.getLoggedClient() != null && HelperUtil.isNullOrEmptyString(getTransaction().CCHolderName)){
			if(!transaction.IsRegistarForm) {
				String fullName = ca.getLoggedClient().getFirstName() + " " +ca.getLoggedClient().getLastName();
				etCreditCardHolderName.setText(fullName);
			}
		}else{
			etCreditCardHolderName.setText(getTransaction().CCHolderName);
		}
		// Focus moves to the main layout rather than to the first input field.
		rlMain.requestFocus();
		if(!transaction.IsRegistarForm){
			rlActionBar.setVisibility(View.VISIBLE);
		}else{
			rlActionBar.setVisibility(View.GONE);
		}		 
				
	}	
	/**
	 * With a minimum of 5.0, the label reads " 5.00 " followed by the currency symbol, and the
	 * amount field is prefilled with "5.00". Nothing happens when no client is logged in.
	 */
	public void displayMinimumTopAmmount(){
        if (ca.getLoggedClient() != null) {
            City city = (City) ca.getLoggedClient().getParkingOperator().getCity().get(0);
            String currencySymbol = city.getCountry().getCurrency().getSymbol();
            if (ca.getLoggedClient().minimumTopUpAmount > 0) {
                llMinimumTopUpAmount.setVisibility(View.VISIBLE);
                tvMinimumTopUpAmount.setText(" " + formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount) + " " + currencySymbol);
                etAmount.setText(formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount));
            } else {
                llMinimumTopUpAmount.setVisibility(View.GONE);
            }
        }
    }
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
			case R.id.bCancel:
				finishActivity();
				break;
			case R.id.bConfirm:
				PayWithPayFlow();
				break;
		}
	}

    @Override
    public void onBackPressed() {
        if(getTransaction().IsRegistarForm){
            finishActivity();
        }else{
            super.onBackPressed();
        }
    }

    private void finishActivity(){
        if(getTransaction().IsRegistarForm){						
            DialogHelpers.showCancelRegistrationDialog(PayFlowAddCreditActivity.this);
        }else{
            finish();
        }
    }
	
	/**
	 * Flow: ignore the click while a previous task is still running, validate, copy all inputs
	 * into the shared transaction, work out the amount, then start a new task.
	 */
	private void PayWithPayFlow(){

        // Repeated Confirm taps do not start a second request while the first one is running.
        if (topUpFeeTask != null) {
            if (topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                return;
            }
        }
		if(!ValidateInput()){
			return;
		}	
		PaymentTransaction transaction = getTransaction();
		// The expiry is MMYY: month "03" plus the last two digits of a four-digit year.
		String CreditCardExpire = cbMonth.getSelectedItem().toString() + cbYear.getSelectedItem().toString().substring(2);
		
		transaction.Client = ((ClientApplication)getApplication()).getLoggedClient();
		transaction.CreditCardNumber = etCreditCard.getText().toString();
		transaction.CCHolderName = etCreditCardHolderName.getText().toString();
		transaction.Cvv = etCVV.getText().toString();
		transaction.ExpireDate =CreditCardExpire;
		transaction.CCType = (CreditCardType) cbCreditCardType.getSelectedItem();
		transaction.ExpireMonthSelection = cbMonth.getSelectedItemPosition();
		transaction.ExpireYearSelection = cbYear.getSelectedItemPosition();
		transaction.CreditCardTypeSelection = cbCreditCardType.getSelectedItemPosition();
		
		// For registration, Amount is the registration fee plus the subscription fee plus the
		// absolute value of any typed extra. Fees "10.00" and "5.00" with "-3" typed give 18.00,
		// and AddedAmount becomes 3. An empty extra leaves 15.00 and AddedAmount unchanged.
		if(transaction.IsRegistarForm){			
			transaction.Amount.Amount = new BigDecimal(etRegistrationFee.getText().toString()).setScale(2);		
			transaction.Amount.Amount  = transaction.Amount.Amount.add(new BigDecimal(etSubscriptionFee.getText().toString()));															
															
			transaction.SubscriptionPackage = getClientApplication().getSubscriptionPacketFees().getSubscriptionPackage();
			transaction.Conutry =  ((City) getClientApplication().getSubscriptionPacketFees().getCity().get(0)).getCountry();
			if(!HelperUtil.isNullOrEmptyString(etAmount.getText().toString())){
				transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(etAmount.getText().toString()).abs());	
				transaction.Amount.AddedAmount = new BigDecimal(etAmount.getText().toString()).abs();
			}
		}else{
			// Outside registration, the typed value is used as is, and AddedAmount refers to the
			// same BigDecimal.
			transaction.Amount.Amount = new BigDecimal(etAmount.getText().toString());
			transaction.Amount.AddedAmount = transaction.Amount.Amount;

			// When a pay response is present, no subscription package is sent. Otherwise the
			// operator's package is attached.
			if(ca.getPayResponse() != null){
				transaction.SubscriptionPackage = null;
			}else{
				transaction.SubscriptionPackage = getClientApplication().getLoggedClient().getParkingOperator().getSubscriptionPackage();
			}
			transaction.Conutry = ((City) getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
		}		
    	// A new task is created for each submit, because a task instance can only be executed
    	// once. Its result comes back through TaskCompleted.
    	topUpFeeTask =  new TopUpFeeTask(PayFlowAddCreditActivity.this);	
    	topUpFeeTask.execute(transaction);		
	}
	
	/**
	 * Checks run in order: holder name, card number, then amount. Each stops at the first failure
	 * with one alert. The amount may be empty in registration, because the fees already make up
	 * the total.
	 */
	private Boolean ValidateInput(){
		if(HelperUtil.isNullOrEmptyString(etCreditCardHolderName.getText().toString())){
			DialogHelpers.showAlertDialog(PayFlowAddCreditActivity.this,R.string.CCHolderName_Mandatory);
			return false;
		}
		if(HelperUtil.isNullOrEmptyString(etCreditCard.getText().toString())){
			DialogHelpers.showAlertDialog(PayFlowAddCreditActivity.this,R.string.CC_Mandatory);
			return false;
		}	
		
		if(HelperUtil.isNullOrEmptyString(etAmount.getText().toString()) && !getTransaction().IsRegistarForm){
    		DialogHelpers.showAlertDialog(PayFlowAddCreditActivity.this,R.string.Amount_Mandatory);
			return false;
		}

		return true;
	}
	
	private List<String> getMonths(){
		List<String> months = new ArrayList<String>();
		
		for(Integer i = 1; i< 13; i++){
			months.add(String.format(Locale.US, "%02d", i));
		}
		return months;
	}	
	private List<String> getYears(){
		List<String> years = new ArrayList<String>();		
		int thisYear =  Calendar.getInstance().get(Calendar.YEAR) ;
		
		for(Integer i = thisYear; i< thisYear+10; i++){
			years.add(i.toString());
		}
		return years;
	}
	
	  /**
	   * The transaction lives on the application object, so every screen that reads it sees and
	   * changes the same instance.
	   */
	  public PaymentTransaction getTransaction(){
	    	return getClientApplication().getTransaction();
	    }

}
