/*
 * Collects card details and an amount for a top-up or registration payment, then sends them as the
 * application-wide PaymentTransaction. onCreate looks up the views and starts CCInfoTask. Its
 * CC_INFO result reaches TaskCompleted, which calls BindItems to fill the combos, restore earlier
 * entries from the shared transaction and show either a saved card or a typed-number field.
 * PayWithAuthorizeNet copies the form into that transaction and either starts TopUpFeeTask or
 * shows a card-change confirmation dialog. The task's TOP_UP_FEE result replaces the application's
 * transaction and opens PaymentConfirmActivity. The transaction's isWithUpdatedCreditCard flag,
 * set by fillCCData and onChangeCreditCard, decides whether a saved card or the typed number is
 * sent.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.CCInfoTask;
import mobile.easypark.argentina.activity.tasks.myaccount.TopUpFeeTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CCInfo;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CreditCardType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.widget.ComboBox;

public class PaguelFacilAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener
{
	private ClientApplication ca;
	private EditText etCreditCard;
	private EditText etCreditCardHolderName;
	private ComboBox cbMonth;
	private ComboBox cbYear;
	private EditText etCVV;
	private EditText etAmount;
	private TextView tvAmountSymobl;
	private EditText etRegistrationFee;
	private TextView tvRegistrationFeeSymobl;
	private EditText etSubscriptionFee;
	private TextView tvSubscriptionFeeSymobl;
	private ComboBox cbCreditCardType;
	private ComboBox cbCreditCard;
	private Button bCancel;
	private Button bChange;
	private Button bChangeCancel;
	private Button bConfirm;
	private LinearLayout llRegistrationFee;
	private LinearLayout llAmount;
	private RelativeLayout rlMain;
	private LinearLayout llMinimumTopUpAmount;
	private TextView tvMinimumTopUpAmount;
	private TopUpFeeTask topUpFeeTask;
	private RelativeLayout rlActionBar;
	private ScrollView creditCardLayout;
	/**
	 * Task that loads saved cards; onCreate creates a new one only when TaskHelper.isRunning
	 * reports it is not running.
	 */
	CCInfoTask ccInfoTask;
	LinearLayout rlChange;
	/**
	 * Assigned in BindItems from getTransaction(); fillCCData writes its isWithUpdatedCreditCard
	 * flag, so it must be set before fillCCData runs.
	 */
	PaymentTransaction transaction;
	/**
	 * Built in BindItems; fillCCData finds a saved card's expiry by looking up its text in these
	 * lists.
	 */
	ArrayAdapter<String> monthsList, yearsList;
	ArrayAdapter<CreditCardType> ccAdapter;
	/**
	 * Saved card currently shown, set only when at least one saved card exists; payment uses its
	 * number and id while isWithUpdatedCreditCard is false.
	 */
	CCInfo selectedCC;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Install generic exception handler on registration form
		if (getTransaction().IsRegistarForm)
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
		
		// The registration check above reads the application-level transaction, not a view, so it
		// can run before the layout is set.
		super.onCreate(savedInstanceState);
		setContentView(this.getRTLResourceId(R.layout.add_credit_authorized_net));

		ca = (ClientApplication) getApplication();
		creditCardLayout = (ScrollView)findViewById(R.id.svCcInfo);
		// Touching the card area hides the keyboard; returning false leaves the event unconsumed
		// so the scroll view still scrolls.
		creditCardLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				return false;
			}
		});
		// The saved cards arrive later through TaskCompleted with CC_INFO, so the combos stay
		// empty until BindItems runs.
		if(!TaskHelper.isRunning(ccInfoTask)){
			ccInfoTask = new CCInfoTask(this);
			ccInfoTask.execute();
		}

		// BindItems, reached from the task callback, uses every view looked up here.
		Init();
		initDrawer(getTitle().toString(), this);
		ccInfoTaskChangeActivityOnCalback = false;
		
	}

	/**
	 * Shared callback for the async tasks started here; param is used only for TOP_UP_FEE, where
	 * it is cast to PaymentTransaction.
	 */
	@Override
	public void TaskCompleted(TaskType taskType, Object param)
	{
		if (taskType == TaskType.TOP_UP_FEE) {
			
			// This local shadows the field; the cast object becomes the application's transaction
			// before navigation.
			PaymentTransaction transaction = (PaymentTransaction) param;
			
			// Add transaction to client app level
			ca.setTransaction(transaction);
			
			// Redirect to add credit confirmation page
			ChangeActivityListener.changeActivity(this, PaymentConfirmActivity.class, true);
			
		}		
		else if (taskType == TaskType.CC_INFO){
			BindItems();
		}
	}

	/**
	 * Only finds and wires views; no data is loaded here. The card-number field starts hidden and
	 * BindItems shows it when there are no saved cards.
	 */
	private void Init()
	{
		etCreditCard = (EditText) findViewById(R.id.etCreditCard);
		etCreditCardHolderName = (EditText) findViewById(R.id.etCreditCardHolderName);
		cbMonth = (ComboBox) findViewById(R.id.cbMonth);
		cbYear = (ComboBox) findViewById(R.id.cbYear);
		etCVV = (EditText) findViewById(R.id.etCVV);

		etRegistrationFee = (EditText) findViewById(R.id.etRegistrationFee);
		// A null key listener keeps the fee fields showing their values while blocking typing;
		// PayWithAuthorizeNet later parses that text.
		etRegistrationFee.setKeyListener(null);
		
		tvRegistrationFeeSymobl = (TextView) findViewById(R.id.tvRegistrationFeeSymobl);
		etSubscriptionFee = (EditText) findViewById(R.id.etSubscriptionFee);
		etSubscriptionFee.setKeyListener(null);
		
		tvSubscriptionFeeSymobl = (TextView) findViewById(R.id.tvSubscriptionFeeSymobl);
		llRegistrationFee = (LinearLayout) findViewById(R.id.llRegistrationFee);

		bCancel = (Button) findViewById(R.id.bCancel);
		bCancel.setOnClickListener(this);
		bChange = (Button) findViewById(R.id.bChange);
		// Change and cancel-change start hidden; fillCCData shows Change for a saved card and
		// onChangeCreditCard swaps the two.
		bChange.setVisibility(View.GONE);
		bChange.setOnClickListener(this);
		bChangeCancel = (Button) findViewById(R.id.bChangeCancel);
		bChangeCancel.setVisibility(View.GONE);
		bChangeCancel.setOnClickListener(this);
		bConfirm = (Button) findViewById(R.id.bConfirm);
		bConfirm.setOnClickListener(this);
		rlActionBar = (RelativeLayout) findViewById(R.id.rlTop);
		
		rlMain = (RelativeLayout) findViewById(R.id.rlMain);
		cbCreditCardType = (ComboBox) findViewById(R.id.cbCreditCardType);

		etAmount = (EditText) findViewById(R.id.etAmount);
		tvAmountSymobl = (TextView) findViewById(R.id.tvAmountSymobl);
		
		llAmount = (LinearLayout) findViewById(R.id.lyAmount);
		
		
		
		cbCreditCard = (ComboBox) findViewById(R.id.cbCreditCard);
		etCreditCard.setVisibility(View.GONE);

		llMinimumTopUpAmount = (LinearLayout) findViewById(R.id.llMinimumTopUpAmount);
		tvMinimumTopUpAmount = (TextView) findViewById(R.id.tvMinimumTopUpAmount);
		
		rlChange = (LinearLayout) findViewById(R.id.rlChange);
	}

	/**
	 * Locale.US forces a dot separator, e.g. 5.5 becomes "5.50", which is the form new
	 * BigDecimal(String) accepts in PayWithAuthorizeNet.
	 */
	private String formatDecimalPrice(Double price)
	{
		return String.format(Locale.US, "%.2f", price);
	}
	
	/**
	 * Without a logged client it does nothing. With a minimum of 10 it shows " 10.00 " plus the
	 * symbol and prefills the amount with "10.00"; a minimum of zero or less hides the row.
	 */
	public void displayMinimumTopAmmount()
	{
		if (ca.getLoggedClient() == null) {return ;}
		// The symbol comes from the first city of the client's parking operator.
		String currencySymbol = ca.getLoggedClient().getParkingOperator().getCity().get(0).getCountry().getCurrency().getSymbol();
		
		if(ca.getLoggedClient() != null && ca.getLoggedClient().minimumTopUpAmount > 0){
			llMinimumTopUpAmount.setVisibility(View.VISIBLE);
			tvMinimumTopUpAmount.setText(" " + formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount) + " " + currencySymbol);
			
			// When minimum amount defined - set amount text box value to minimum amount
			etAmount.setText(formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount));
		}
		else{
			llMinimumTopUpAmount.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs after CC_INFO and again when a card change is cancelled, each time building new
	 * adapters. The order matters: the minimum amount, then the restored amount, then a pay
	 * response cost each overwrite the amount field, and fillCCData runs last so a saved card's
	 * data replace restored entries.
	 */
	private void BindItems()
	{
		final ArrayAdapter<CCInfo> ccInfoAdapter = new ArrayAdapter<CCInfo>(this, getRTLResourceId(R.layout.combo_box_row), ca.getCCInfo());
		cbCreditCard.setAdapter(ccInfoAdapter);
		cbCreditCard.setText(getString(R.string.Credit_Card));
		// With saved cards, the default one (or the first) is preselected and the typed-number
		// field is hidden; otherwise only the typed field shows.
		if(ca.getCCInfo().size() > 0){
			int defualtCCPosition = searchForDefaultCCPosition();
			cbCreditCard.setSelection(defualtCCPosition);
			selectedCC = (CCInfo)cbCreditCard.getItemAtPosition(defualtCCPosition);
			cbCreditCard.setVisibility(View.VISIBLE);
			etCreditCard.setVisibility(View.GONE);
		}
		else{
			cbCreditCard.setVisibility(View.GONE);
			etCreditCard.setVisibility(View.VISIBLE);
		}
		// Picking another saved card refills and locks the card fields through fillCCData.
		cbCreditCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectedCC = (CCInfo)cbCreditCard.getItemAtPosition(position);
				fillCCData();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
		monthsList = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row), getMonths());
		cbMonth.setAdapter(monthsList);
		cbMonth.setText(getString(R.string.Month));

		yearsList = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row), getYears());
		cbYear.setAdapter(yearsList);	
		cbYear.setText(getString(R.string.Year));
		CreditCardType ccTypeCollection = ca.getCCTypes();

		ccAdapter = new ArrayAdapter<CreditCardType>(this,
				getRTLResourceId(R.layout.combo_box_row), ccTypeCollection.CreditCardTypeCollection);
		cbCreditCardType.setAdapter(ccAdapter);
		cbCreditCardType.setText(getString(R.string.Credit_Card_Type));

		// Fields are filled from this transaction, which keeps the values of an earlier attempt.
		transaction = getTransaction();

		// If registration form - show fees
		if (transaction.IsRegistarForm)
		{
			llRegistrationFee.setVisibility(View.VISIBLE);
			ParkingOperator po = getClientApplication().getSubscriptionPacketFees();
			
			// Fee fields and symbols are filled only when the package total is not negative.
			if (po.getSubscriptionPackage().getFee().getTotal() >= 0.0)
			{
				String currencySymbol = po.getCity().get(0).getCountry().getCurrency().getSymbol();
				
				etSubscriptionFee.setText(formatDecimalPrice(po.getSubscriptionPackage().getFee().getPriceGrossSub()));
				etRegistrationFee.setText(formatDecimalPrice(po.getSubscriptionPackage().getFee().getPriceGrossReg()));
				tvRegistrationFeeSymobl.setText(currencySymbol);
				tvSubscriptionFeeSymobl.setText(currencySymbol);
				tvAmountSymobl.setText(currencySymbol);
			}
		}
		else
		{
			llRegistrationFee.setVisibility(View.GONE);
			ParkingOperator clientPo = getClientApplication().getLoggedClient().getParkingOperator();
			clientPo.getCity().get(0).getCountry();
			
		}
		displayMinimumTopAmmount();
		// Restore previously entered transaction values
		if (!HelperUtil.isNull(transaction.Amount.AddedAmount))
			etAmount.setText(transaction.Amount.AddedAmount.toString());

		// With a pending pay response the amount is fixed to its cost and cannot be edited.
		if (ca.getPayResponse() != null)
		{
			etAmount.setEnabled(false);
			etAmount.setText("" + ca.getPayResponse().getCost());
		}
		if (!HelperUtil.isNullOrEmptyString(transaction.Cvv))
			etCVV.setText(transaction.Cvv);

		if (!HelperUtil.isNullOrEmptyString(transaction.CreditCardNumber))
			
		{
			// An unmatched number falls back to position 0, the first saved card.
			int pos = getCCinfoPositionIndexByCreditCardNumber(ccInfoAdapter, transaction.CreditCardNumber);
			if (ccInfoAdapter.getCount() > 0){
				selectedCC = ccInfoAdapter.getItem(pos);
				cbCreditCard.setSelection(pos);
			}
		}
		// Positions stored by PayWithAuthorizeNet are restored here; fillCCData may replace them
		// below.
		cbMonth.setSelection(transaction.ExpireMonthSelection);
		cbYear.setSelection(transaction.ExpireYearSelection);
		cbCreditCardType.setSelection(transaction.CreditCardTypeSelection);

		// Auto complete credit card holder name
        if (ca.getLoggedClient() != null && HelperUtil.isNullOrEmptyString(getTransaction().CCHolderName))
        {
        	// The name is prefilled from the client only off the registration form and only when
        	// no holder name was stored; a stored name is restored as is.
        	if (!transaction.IsRegistarForm)
        	{
	        	String ccHolderName = ca.getLoggedClient().getFirstName() + " " + ca.getLoggedClient().getLastName();
	        	etCreditCardHolderName.setText(ccHolderName);	
        	}
        }
        else
        	etCreditCardHolderName.setText(getTransaction().CCHolderName);
        
        // Move focus to the main layout
        rlMain.requestFocus();
        
        // The action bar is hidden on the registration form.
        if (!transaction.IsRegistarForm)
        	rlActionBar.setVisibility(View.VISIBLE);
        else
        	rlActionBar.setVisibility(View.GONE);
        // Called last so a saved card's holder name, expiry, type and CVV replace any restored
        // input.
        fillCCData();
	}
	/**
	 * Returns the index of the first card whose getDefault is true, else 0; for cards [a,
	 * b(default), c] it returns 1.
	 */
	public int searchForDefaultCCPosition(){
		List<CCInfo> temp = ca.getCCInfo();
		for(int i = 0 ; i < temp.size() ; i ++){
			if(temp.get(i).getDefault()){
				return i;
			}
		}
		return 0;
	}
	/**
	 * Returns the first index whose number matches case-insensitively, or 0 when none does.
	 */
	private int getCCinfoPositionIndexByCreditCardNumber(ArrayAdapter<CCInfo> list, String ccNumber){

		for (int i = 0; i < list.getCount(); i++){
			if (list.getItem(i) instanceof CCInfo){
				if (list.getItem(i).getCcNumber().toString().equalsIgnoreCase(ccNumber)){
					return i;
				}
			}
		}
		return 0;
	}
	/**
	 * With saved cards it copies selectedCC into the fields, locks them, shows Change and clears
	 * isWithUpdatedCreditCard. It also restacks the layout: amount below the action bar, card area
	 * below the amount, change row below the card area. With no saved cards it sets the flag so
	 * the typed number is used.
	 */
	private void  fillCCData(){
		RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)llAmount.getLayoutParams();
		RelativeLayout.LayoutParams params2 =(RelativeLayout.LayoutParams)creditCardLayout.getLayoutParams();
		RelativeLayout.LayoutParams params3 =(RelativeLayout.LayoutParams)rlChange.getLayoutParams();
		if(ca.getCCInfo().size() > 0){
			// ArrayAdapter.getPosition returns -1 when the text is absent, e.g. a month not in
			// "01".."12" form or a year outside the ten listed.
			int expire_month = monthsList.getPosition(selectedCC.getExpireMonth());
			int expire_year = yearsList.getPosition(convertToFullYear(selectedCC.getExpireYear()));

			etCreditCardHolderName.setText(selectedCC.getCcHolderName());
			cbMonth.setSelection(expire_month); 
			cbYear.setSelection(expire_year);
			// The card type is matched by name through getPositionByValue.
			cbCreditCardType.setSelection(getPositionByValue(selectedCC.getPaymentMethod().getRealName(),ccAdapter));
			etCVV.setText(selectedCC.getCvv());
			etCreditCardHolderName.setEnabled(false);
			cbMonth.setEnabled(false);
			cbYear.setEnabled(false);
			cbCreditCardType.setEnabled(false);
			etCVV.setEnabled(false);
			bChange.setVisibility(View.VISIBLE);
			// False makes PayWithAuthorizeNet send selectedCC's number and id instead of the typed
			// number.
			transaction.isWithUpdatedCreditCard = false;
			params.addRule(RelativeLayout.BELOW,rlActionBar.getId());
			llAmount.setLayoutParams(params);
			
			params2.addRule(RelativeLayout.BELOW,llAmount.getId());
			creditCardLayout.setLayoutParams(params2);
			
			params3.addRule(RelativeLayout.BELOW,creditCardLayout.getId());
			rlChange.setLayoutParams(params3);
		}else{
			transaction.isWithUpdatedCreditCard = true;
		}
	}
	/**
	 * Same search as searchForDefaultCCPosition but returns the card itself, or null when none is
	 * marked default.
	 */
	public CCInfo searchForDefaultCC(){
		for(int i = 0 ; i < ca.getCCInfo().size() ; i ++){
			if(ca.getCCInfo().get(i).getDefault())
				return ca.getCCInfo().get(i);
		}
		return null;
	}
	
	/**
	 * The loop keeps going after a match, so the last matching name wins; 0 is returned when none
	 * match. For names [Visa, Mastercard] and "VISA" the result is 0.
	 */
	public static int getPositionByValue(String paymentName, ArrayAdapter<CreditCardType> ccAdapter)
	{
		int pos = 0;
		for (int i = 0; i < ccAdapter.getCount(); i++)
		{
			if (ccAdapter.getItem(i).Name.equalsIgnoreCase(paymentName))
			{
				pos = i;
			}
		}

		return pos;
	}
	
	/**
	 * Dispatches the four buttons wired in Init by view id.
	 */
	@Override
	public void onClick(View v) 
	{

		switch (v.getId())
		{
			case R.id.bCancel:
				finishActivity();
				break;
				
			case R.id.bChange:
				onChangeCreditCard(); 
				break;
			
			case R.id.bChangeCancel:
				onChangeCreditCardCancel();
				break;
				
			case R.id.bConfirm:
				PayWithAuthorizeNet();
				break;
		}
	}
	
	/**
	 * On the registration form the default back action is skipped and finishActivity shows the
	 * cancel-registration dialog instead.
	 */
	@Override
	public void onBackPressed() 
	{
		if (!getTransaction().IsRegistarForm)
			super.onBackPressed();
		finishActivity();
	}
	
	/**
	 * Switches to typed entry: clears and unlocks every card field and sets
	 * isWithUpdatedCreditCard so the payment sends the typed number with id 0.
	 */
	private void onChangeCreditCard(){

		etCreditCard.setVisibility(View.VISIBLE);
		cbCreditCard.setVisibility(View.GONE);

		etCreditCardHolderName.setEnabled(true);
		etCreditCardHolderName.setText("");
		etCreditCard.setEnabled(true);
		etCreditCard.setText("");
		cbCreditCard.setSelection(0);
		cbMonth.setEnabled(true);
		cbMonth.setSelection(0);
		cbYear.setEnabled(true);
		cbYear.setSelection(0);
		cbCreditCardType.setEnabled(true);
		cbCreditCardType.setSelection(0);
		etCVV.setEnabled(true);
		etCVV.setText("");

		bChange.setVisibility(View.GONE);
		bChangeCancel.setVisibility(View.VISIBLE);
		getTransaction().isWithUpdatedCreditCard = true;
	}

	/**
	 * Rebinding through BindItems reselects the saved card and, through fillCCData, relocks the
	 * fields and clears the flag.
	 */
	private void onChangeCreditCardCancel(){
			bChange.setVisibility(View.VISIBLE);
			bChangeCancel.setVisibility(View.GONE);
			etCreditCard.setVisibility(View.GONE);
			cbCreditCard.setVisibility(View.VISIBLE);
			BindItems();
	}
	/**
	 * Leaving the registration form goes through a dialog; otherwise the activity just finishes.
	 */
	private void finishActivity()
	{
    	if (getTransaction().IsRegistarForm)
    		DialogHelpers.showCancelRegistrationDialog(this);
    	else
    		finish();
	}
	
	/**
	 * Ignores taps while a previous top-up task is running, validates, then writes the form into
	 * the shared transaction so the values can be restored if the user returns.
	 */
	private void PayWithAuthorizeNet()
	{
       if (topUpFeeTask != null && topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING))
            return;
 
        if (!ValidateInput())
            return;
 
       PaymentTransaction transaction = getTransaction();
       
        // Expiry is month plus the last two year digits, e.g. "03" and "2027" give "0327".
        String expiration = cbMonth.getSelectedItem().toString() + cbYear.getSelectedItem().toString().substring(2);
        
        transaction.Client = ((ClientApplication) getApplication()).getLoggedClient();
		// if there is no credit card - fill one from input
		if(transaction.isWithUpdatedCreditCard){
			transaction.CreditCardNumber = etCreditCard.getText().toString();
			transaction.CreditCardId = 0;
		}
		// if credit card exist use the selected one
		else{
			transaction.CreditCardNumber = selectedCC.getCcNumber();
			transaction.CreditCardId = selectedCC.getId().intValue();
		}
		
        transaction.CCHolderName = etCreditCardHolderName.getText().toString();
        transaction.Cvv = etCVV.getText().toString();
        transaction.ExpireDate = expiration;
        transaction.CCType = (CreditCardType) cbCreditCardType.getSelectedItem();
        transaction.ExpireMonthSelection = cbMonth.getSelectedItemPosition();
        transaction.ExpireYearSelection = cbYear.getSelectedItemPosition();
        transaction.CreditCardTypeSelection = cbCreditCardType.getSelectedItemPosition();
        
        // Set amount 
        if (transaction.IsRegistarForm == true)
        {
        	// Registration total is fee plus subscription plus the absolute top-up, e.g. 10.00 +
        	// 5.00 + 20 = 35.00, with AddedAmount holding 20.
        	transaction.Amount.Amount = new BigDecimal(etRegistrationFee.getText().toString()).setScale(2);
 			transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(etSubscriptionFee.getText().toString()));
 			
 			transaction.SubscriptionPackage = getClientApplication().getSubscriptionPacketFees().getSubscriptionPackage();
 			transaction.Conutry = getClientApplication().getSubscriptionPacketFees().getCity().get(0).getCountry();
 			
 			if (!HelperUtil.isNullOrEmptyString(etAmount.getText().toString()))
 			{
 				transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(etAmount.getText().toString()).abs());
 				transaction.Amount.AddedAmount = new BigDecimal(etAmount.getText().toString()).abs();
 			}        	
        }
        else
        {
        	// Off the registration form the amount is used as typed, and AddedAmount refers to the
        	// same BigDecimal.
        	transaction.Amount.Amount = new BigDecimal(etAmount.getText().toString());
        	transaction.Amount.AddedAmount = transaction.Amount.Amount;
        	// Set subscription package unless paying a pay response
        	if (ca.getPayResponse() != null )
            	transaction.SubscriptionPackage =  null;
            else
            	transaction.SubscriptionPackage =  getClientApplication().getLoggedClient().getParkingOperator().getSubscriptionPackage();
        	transaction.Conutry = getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0).getCountry();
        	
        }
        
 		transaction.sendPaymentGatewayType = true;

 		if(ca.getCCInfo() == null){
 			transaction.isWithUpdatedCreditCard = true;
 		}
 		// When saved cards exist but a new card was entered, the confirmation dialog receives the
 		// transaction instead of the task starting here.
 		if(ca.getCCInfo().size() > 0 && transaction.isWithUpdatedCreditCard){
 			DialogHelpers.ShowCreditCardChangeConfirmDialog(this, transaction);
 		}else{
 			// A new task is created on each payment; the RUNNING check at the top of this method
 			// relies on this field.
 			topUpFeeTask = new TopUpFeeTask(this);
 			topUpFeeTask.execute(transaction);
 		}
    }
 
    /**
     * Checks only the holder name, the typed number when a new card is in use, and the amount off
     * the registration form; expiry, type and CVV are not checked here.
     */
    private Boolean ValidateInput()
    {
        // Credit card holder name
        if (HelperUtil.isNullOrEmptyString(etCreditCardHolderName.getText().toString()))
        {
            DialogHelpers.showAlertDialog(this, R.string.CCHolderName_Mandatory);
            return false;
        }
        
        if(getTransaction().isWithUpdatedCreditCard){
        	if(HelperUtil.isNullOrEmptyString(etCreditCard.getText().toString())){
        		DialogHelpers.showAlertDialog(this, R.string.CC_Mandatory);
                return false;
        	}
        }
        
        if (HelperUtil.isNullOrEmptyString(etAmount.getText().toString()) && getTransaction().IsRegistarForm == false)
        {
            DialogHelpers.showAlertDialog(this, R.string.Amount_Mandatory);
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns "01" to "12", the two-digit form that fillCCData looks up and the expiry string
     * uses.
     */
    private List<String> getMonths()
    {
        List<String> list = new ArrayList<String>();

        for (Integer i = 1; i < 13; i++)
            list.add(String.format(Locale.US, "%02d", i));

        return list;
    }
    
    /**
     * Returns ten strings, from the current year through the current year plus nine; a saved
     * expiry outside that range has no position.
     */
    private List<String> getYears()
    {
        List<String> list = new ArrayList<String>();

        Integer year = Calendar.getInstance().get(Calendar.YEAR);
        for (Integer i = year; i < year + 10; i++)
            list.add(i.toString());
        return list;
    }
   
    /**
     * Parses a two-digit year with "yy" and reformats it with four digits, e.g. "27" becomes
     * "2027", so it can be matched against getYears.
     */
    private String convertToFullYear(String shortYear)
    {    
        DateFormat df1 = new SimpleDateFormat("yy");
        Date date = null;
        try {
            date = df1.parse(shortYear);
        } catch (ParseException e) {           
            e.printStackTrace();
        }
        DateFormat df2 = new SimpleDateFormat("yyyy");
        return df2.format(date);
    }
    
	/**
	 * The transaction lives on the ClientApplication, so it outlives this activity and is replaced
	 * when TOP_UP_FEE completes.
	 */
	public PaymentTransaction getTransaction(){	         	     	
		return getClientApplication().getTransaction();
	} 
    
}
