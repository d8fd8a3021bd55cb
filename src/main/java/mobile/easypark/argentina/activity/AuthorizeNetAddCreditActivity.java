/*
 * Runs a card payment screen that lets the user pick a saved card or type a new one, enter an
 * amount, and submit a top-up or registration payment. onCreate builds the views through Init and
 * starts CCInfoTask. When that task reports CC_INFO to TaskCompleted, BindItems fills the combo
 * boxes and restores earlier input from the PaymentTransaction held by ClientApplication.
 * fillCCData locks the fields to the chosen saved card, and the Change button unlocks them by
 * setting isWithUpdatedCreditCard. Confirm validates the input, copies it into the transaction,
 * and either shows a card-change confirmation dialog or runs TopUpFeeTask, whose TOP_UP_FEE result
 * opens PaymentConfirmActivity.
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

/**
 * Handles all four buttons through one onClick, which switches on the clicked view's id.
 */
public class AuthorizeNetAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener {

    private EditText etCreditCard;
    private EditText etCreditCardHolderName;
    private EditText etCVV;
    private EditText etAmount;
    private TextView tvAmountSymobl;
    private EditText etRegistrationFee;
    private TextView tvRegistrationFeeSymobl;
    private EditText etSubscriptionFee;
    private TextView tvSubscriptionFeeSymobl;
    private Button bCancel;
    private Button bChange;
    private Button bChangeCancel;
    private Button bConfirm;
    private ComboBox cbCreditCard;
    private ComboBox cbMonth, cbYear;
    LinearLayout rlChange;
    /**
     * Besides feeding the month and year combos, these adapters turn a saved card's expiry strings
     * back into combo positions in fillCCData.
     */
    ArrayAdapter<String> monthsList, yearsList;
    private ClientApplication ca;
    /**
     * Assigned in BindItems from getTransaction(); fillCCData writes isWithUpdatedCreditCard into
     * it, so fillCCData must not run before BindItems has set it.
     */
    PaymentTransaction transaction;
    private ComboBox cbCreditCardType;
    private RelativeLayout rlMain;
    ArrayAdapter<CreditCardType> ccAdapter;
    private LinearLayout llAmount;
    /**
     * Checked with TaskHelper.isRunning in onCreate so a new load starts only when this reference
     * is not already a running task.
     */
    CCInfoTask ccInfoTask;
    /**
     * The saved card currently chosen, set by BindItems and by the combo's selection listener.
     * fillCCData reads its fields, and PayWithAuthorizeNet takes its number and id when no new
     * card was entered.
     */
    CCInfo selectedCC;
    private RelativeLayout rlActionBar;
    /**
     * Kept so PayWithAuthorizeNet can ignore Confirm taps while an earlier submission is still
     * RUNNING.
     */
    private TopUpFeeTask topUpFeeTask;
    private LinearLayout llRegistrationFee;

    /**
     * The scroll view that holds the card inputs; touching it hides the keyboard, and fillCCData
     * stacks it below the amount row.
     */
    private ScrollView creditCardLayout;

    private TextView tvMinimumTopUpAmount;
    private LinearLayout llMinimumTopUpAmount;
    private LinearLayout llMoneyExplanationWhenRegistering;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // In the registration flow, GenericExceptionHandler becomes the default handler for
        // uncaught exceptions on every thread that has no handler of its own. It is installed
        // before super.onCreate, so exceptions thrown during the rest of setup are covered as
        // well.
        if(this.getTransaction().IsRegistarForm){
            Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
        }

        super.onCreate(savedInstanceState);

        // The layout id passes through getRTLResourceId before use, as do the combo_box_row
        // layouts that BindItems gives to its adapters.
        int addCreditLayoutID = this.getRTLResourceId(R.layout.add_credit_authorized_net);
        setContentView(addCreditLayoutID);

        ca = ((ClientApplication) getApplication());

        creditCardLayout = (ScrollView) findViewById(R.id.svCcInfo);


        //hide the keyboard when the credit card area is touched
        creditCardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                InputMethodManager in = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getWindowToken(),0);

                // Returning false leaves the touch unconsumed, so the scroll view and its children
                // still scroll and take taps after the keyboard is hidden.
                return false;
            }
        });




        // The saved-card combos stay empty until this task reports CC_INFO to TaskCompleted, which
        // is what triggers BindItems.
        if (!TaskHelper.isRunning(ccInfoTask)) {
            ccInfoTask = new CCInfoTask(this);
            ccInfoTask.execute();
        }

        Init();
        initDrawer(getTitle().toString(), this);
        ccInfoTaskChangeActivityOnCalback = false;
    }

    @Override
    public void TaskCompleted(TaskType taskType, Object result) {

        if (taskType == TaskType.TOP_UP_FEE) {
            PaymentTransaction transaction = (PaymentTransaction) result;
            ca.setTransaction(transaction);
            ChangeActivityListener.changeActivity(this, PaymentConfirmActivity.class, true);
        } else if (taskType == TaskType.CC_INFO) {
            this.BindItems();
        }
    }

    private void Init() {
        this.etCreditCard = (EditText) this.findViewById(R.id.etCreditCard);
        this.etCreditCardHolderName = (EditText) this.findViewById(R.id.etCreditCardHolderName);
        this.cbMonth = (ComboBox) this.findViewById(R.id.cbMonth);
        this.cbYear = (ComboBox) this.findViewById(R.id.cbYear);
        this.etCVV = (EditText) this.findViewById(R.id.etCVV);
        this.etAmount = (EditText) this.findViewById(R.id.etAmount);
        tvAmountSymobl = (TextView) this.findViewById(R.id.tvAmountSymobl);

        this.etRegistrationFee = (EditText) this.findViewById(R.id.etRegistrationFee);
        // A null key listener keeps the fee fields readable while blocking typing; their text is
        // filled only by BindItems.
        this.etRegistrationFee.setKeyListener(null);

        this.tvRegistrationFeeSymobl = (TextView) this.findViewById(R.id.tvRegistrationFeeSymobl);

        this.etSubscriptionFee = (EditText) this.findViewById(R.id.etSubscriptionFee);
        this.etSubscriptionFee.setKeyListener(null);

        this.tvSubscriptionFeeSymobl = (TextView) this.findViewById(R.id.tvSubscriptionFeeSymobl);

        this.llRegistrationFee = (LinearLayout) this.findViewById(R.id.llRegistrationFee);


        bCancel = (Button) this.findViewById(R.id.bCancel);
        this.bCancel.setOnClickListener(this);

        this.bChange = (Button) this.findViewById(R.id.bChange);
        // Change and Change-cancel start hidden. fillCCData shows Change once a saved card is
        // loaded, and onChangeCreditCard swaps the two buttons.
        this.bChange.setVisibility(View.GONE);
        this.bChange.setOnClickListener(this);

        this.bChangeCancel = (Button) this.findViewById(R.id.bChangeCancel);
        this.bChangeCancel.setVisibility(View.GONE);
        this.bChangeCancel.setOnClickListener(this);

        this.bConfirm = (Button) this.findViewById(R.id.bConfirm);
        this.bConfirm.setOnClickListener(this);

        this.rlActionBar = (RelativeLayout)this.findViewById(R.id.rlTop);
        this.rlMain = (RelativeLayout)this.findViewById(R.id.rlMain);
        this.cbCreditCardType = (ComboBox) this.findViewById(R.id.cbCreditCardType);
        this.llAmount = (LinearLayout)this.findViewById(R.id.lyAmount);

        cbCreditCard = (ComboBox) this.findViewById(R.id.cbCreditCard);

        // The typed card number field starts hidden because the saved-card combo is the default.
        // BindItems shows the field instead only when there are no saved cards.
        this.etCreditCard.setVisibility(View.GONE);

        this.llMinimumTopUpAmount = (LinearLayout) this.findViewById(R.id.llMinimumTopUpAmount);
        this.tvMinimumTopUpAmount = (TextView)this.findViewById(R.id.tvMinimumTopUpAmount);

        rlChange = (LinearLayout) this.findViewById(R.id.rlChange);
        this.llMoneyExplanationWhenRegistering = (LinearLayout) findViewById(R.id.llMoneyExplanationWhenRegistering);

    }

    /**
     * Always two decimals, e.g. 5.5 becomes "5.50". The separator is always a dot.
     */
    private String formatDecimalPrice(Double priceTempNet){
        return String.format(Locale.US, "%.2f", priceTempNet);
    }


    /**
     * Displays minimum top up amount
     */
    public void displayMinimumTopAmmount(){

        // Needs a logged client. The currency symbol comes from the first city in the operator's
        // city list.
        if(this.ca.getLoggedClient() != null ) {

            String currencySymbol = this.ca.getLoggedClient().getParkingOperator().getCity().get(0).getCountry().getCurrency().getSymbol();

            // A positive minimum is shown with its symbol and also pre-fills the amount. For
            // example, a minimum of 10.0 displays " 10.00 " plus the symbol and puts "10.00" in
            // the amount field. A zero or negative minimum hides the row and leaves the amount
            // untouched.
            if(this.ca.getLoggedClient().minimumTopUpAmount > 0) {

                this.llMinimumTopUpAmount.setVisibility(View.VISIBLE);

                this.tvMinimumTopUpAmount.setText(" " + formatDecimalPrice(this.ca.getLoggedClient().minimumTopUpAmount) + " " + currencySymbol);
                this.etAmount.setText(formatDecimalPrice(this.ca.getLoggedClient().minimumTopUpAmount));
            }
            else {
                this.llMinimumTopUpAmount.setVisibility(View.GONE);
            }
        }
    }

    private void BindItems() {

        // Each saved card is shown through the adapter's default text for a CCInfo item.
        ArrayAdapter<CCInfo> ccInfoAdapter = new ArrayAdapter<CCInfo>(
                this, this.getRTLResourceId(R.layout.combo_box_row),
                ca.getCCInfo());

        cbCreditCard.setAdapter(ccInfoAdapter);
        cbCreditCard.setText(getString(R.string.Credit_Card));

        // With saved cards, the default card, or the first card if none is marked default, is
        // preselected and the combo replaces the free-text number field. With no saved cards, only
        // the text field is shown.
        if (ca.getCCInfo().size() > 0) {
            //Get Position of the default credit card and set it as the index for the arrayadapter
            int creditCardPosition = this.searchForDefaultCCPosition();
            cbCreditCard.setSelection(creditCardPosition);
            selectedCC = (CCInfo) cbCreditCard.getItemAtPosition(creditCardPosition);

            cbCreditCard.setVisibility(View.VISIBLE);
            etCreditCard.setVisibility(View.GONE);

        }
        else {
            cbCreditCard.setVisibility(View.GONE);
            etCreditCard.setVisibility(View.VISIBLE);
        }

        // Choosing a different saved card reloads and relocks every card field through fillCCData.
        cbCreditCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedCC = (CCInfo)cbCreditCard.getItemAtPosition(position);
                fillCCData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Months are "01" to "12" and years are the current year plus the next nine. fillCCData
        // looks up saved expiry values by these exact strings, so the two formats must stay in
        // step.
        monthsList = new ArrayAdapter<String>(
                this, this.getRTLResourceId(R.layout.combo_box_row),
                getMonths());

        cbMonth.setAdapter(monthsList);
        cbMonth.setText(getString(R.string.Month));

        yearsList = new ArrayAdapter<String>(
                this, this.getRTLResourceId(R.layout.combo_box_row),
                getYears());

        cbYear.setAdapter(yearsList);
        cbYear.setText(getString(R.string.Year));

        CreditCardType ccType = ca.getCCTypes();

        ccAdapter = new ArrayAdapter<CreditCardType>(
                this, this.getRTLResourceId(R.layout.combo_box_row),
                ccType.CreditCardTypeCollection);

        cbCreditCardType.setAdapter(ccAdapter);

        cbCreditCardType.setText(getString(R.string.Credit_Card_Type));

        transaction = this.getTransaction();

        // Registration mode shows the explanation and fee rows. The fee values are set only when
        // the package's total fee is zero or more. The same currency symbol then labels the
        // registration fee, subscription fee and amount fields.
        if (transaction.IsRegistarForm) {

            this.llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);

            this.llRegistrationFee.setVisibility(View.VISIBLE);

            ParkingOperator subscriptionPacketFees
                    = this.getClientApplication().getSubscriptionPacketFees();

            if (subscriptionPacketFees.getSubscriptionPackage().getFee().getTotal() >= 0) {

                String symbol = subscriptionPacketFees.getCity().get(0).getCountry().getCurrency().getSymbol();

                etSubscriptionFee.setText(formatDecimalPrice(subscriptionPacketFees.getSubscriptionPackage().getFee().getPriceGrossSub()));

                etRegistrationFee.setText(formatDecimalPrice(subscriptionPacketFees.getSubscriptionPackage().getFee().getPriceGrossReg()));

                tvRegistrationFeeSymobl.setText(symbol);

                tvSubscriptionFeeSymobl.setText(symbol);

                tvAmountSymobl.setText(symbol);
            }
        } else {

            // Outside registration the fee row is hidden; the currency for the payment is taken
            // later in PayWithAuthorizeNet.
            this.llRegistrationFee.setVisibility(View.GONE);

            City currentCity = this.getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0);

            currentCity.getCountry();
        }

        // This runs before the restores below, so an earlier AddedAmount, or a pay response cost,
        // overwrites the minimum-amount prefill.
        this.displayMinimumTopAmmount();

        if (!HelperUtil.isNull(transaction.Amount.AddedAmount)) {
            etAmount.setText(transaction.Amount.AddedAmount.toString());
        }



        // When a pay response exists, the amount is fixed to its cost and the field is disabled so
        // the user cannot change it.
        if (ca.getPayResponse() != null) {
            etAmount.setEnabled(false);
            etAmount.setText(ca.getPayResponse().getCost() + "");
        }

        if (!HelperUtil.isNullOrEmptyString(transaction.Cvv)) {
            etCVV.setText(transaction.Cvv);
        }

        // Restores the previously used card by matching its number against the saved cards,
        // falling back to position 0. The getCount check prevents getItem on an empty adapter.
        if (!HelperUtil.isNullOrEmptyString(transaction.CreditCardNumber)) {

            int selectedPosition = this.getCCinfoPositionIndexByCreditCardNumber(ccInfoAdapter, transaction.CreditCardNumber);
            if (ccInfoAdapter.getCount() > 0) {
                selectedCC = ccInfoAdapter.getItem(selectedPosition);
                cbCreditCard.setSelection(selectedPosition);
            }
        }

        // These positions were stored by PayWithAuthorizeNet, so a rebuilt screen shows the
        // earlier month, year and type selections.
        cbMonth.setSelection(transaction.ExpireMonthSelection);
        cbYear.setSelection(transaction.ExpireYearSelection);
        cbCreditCardType.setSelection(transaction.CreditCardTypeSelection);

        // With a logged client and no stored holder name, a non-registration payment pre-fills
        // "First Last", while registration leaves the field as it is. In every other case the
        // stored holder name is written back.
        if (ca.getLoggedClient() != null &&
                HelperUtil.isNullOrEmptyString(getTransaction().CCHolderName)) {
            if(!transaction.IsRegistarForm){
            String clientName = this.ca.getLoggedClient().getFirstName() + " " + this.ca.getLoggedClient().getLastName();
            this.etCreditCardHolderName.setText(clientName);
            }
        } else {
            this.etCreditCardHolderName.setText(getTransaction().CCHolderName);
        }

        // Moves focus to the main layout, away from the edit fields.
        rlMain.requestFocus();

        if(!transaction.IsRegistarForm) {
            this.rlActionBar.setVisibility(View.VISIBLE);
        } else {
            this.rlActionBar.setVisibility(View.GONE);
        }

        // Runs last so that, when saved cards exist, the selected card's values override the
        // restored month, year, type, CVV and holder name.
        this.fillCCData();
    }

    /**
     * Finds corresponding position for default CC from a list of credit cards
     * @return position
     */
    public int searchForDefaultCCPosition() {

        // Returns the index of the first card marked default, or 0 when none is. For example,
        // cards [A, B(default), C(default)] give 1.
        List<CCInfo> creditCards = ca.getCCInfo();

        for (int i = 0; i < creditCards.size(); i++) {
            if (creditCards.get(i).getDefault() == true) {
                return i;
            }
        }
        return 0;
    }

    private int getCCinfoPositionIndexByCreditCardNumber(ArrayAdapter<CCInfo> ccInfoAdapter, String creditCardNumber) {

        // Compares numbers without regard to case and returns the first match, or 0 when nothing
        // matches. Null items fail the instanceof test and are skipped.
        for (int i = 0; i < ccInfoAdapter.getCount(); i++) {

            if (ccInfoAdapter.getItem(i) instanceof CCInfo) {
                if (ccInfoAdapter.getItem(i).getCcNumber().toString().equalsIgnoreCase(creditCardNumber)) {
                    return i;

                }
            }

        }
        return 0;
    }


    private void fillCCData(){


        // These casts need llAmount, the card scroll view and rlChange to sit inside
        // RelativeLayouts.
        RelativeLayout.LayoutParams paramsAmount = (RelativeLayout.LayoutParams)llAmount.getLayoutParams();
        RelativeLayout.LayoutParams paramsCreditCard = (RelativeLayout.LayoutParams)creditCardLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsChange = (RelativeLayout.LayoutParams)rlChange.getLayoutParams();

        if(ca.getCCInfo().size() > 0){

            // Maps the saved expiry into combo positions. The two-digit year goes through
            // convertToFullYear to match getYears' four-digit strings. ArrayAdapter.getPosition
            // gives -1 for a month or year that is not in the list.
            int monthSelected = this.monthsList.getPosition(selectedCC.getExpireMonth());
            int yearSelected = this.yearsList.getPosition(this.convertToFullYear(selectedCC.getExpireYear()));


            this.etCreditCardHolderName.setText(selectedCC.getCcHolderName());
            this.cbMonth.setSelection(monthSelected);
            this.cbYear.setSelection(yearSelected);
            this.cbCreditCardType.setSelection(this.getPositionByValue(selectedCC.getPaymentMethod().getRealName(), ccAdapter));
            this.etCVV.setText(selectedCC.getCvv());

            // Saved card data is read-only until the user presses Change.
            this.etCreditCardHolderName.setEnabled(false);
            this.cbMonth.setEnabled(false);
            this.cbYear.setEnabled(false);
            this.cbCreditCardType.setEnabled(false);
            this.etCVV.setEnabled(false);

            bChange.setVisibility(View.VISIBLE);
            // A false flag makes PayWithAuthorizeNet send the saved card's number and id, and
            // makes ValidateInput skip the typed-number check.
            transaction.isWithUpdatedCreditCard = false;

            // Stacks the rows from top to bottom: action bar, then amount, then card block, then
            // change buttons.
            paramsAmount.addRule(RelativeLayout.BELOW, this.rlActionBar.getId());
            llAmount.setLayoutParams(paramsAmount);

            paramsCreditCard.addRule(RelativeLayout.BELOW, this.llAmount.getId());
            creditCardLayout.setLayoutParams(paramsCreditCard);


            paramsChange.addRule(RelativeLayout.BELOW, this.creditCardLayout.getId());
            rlChange.setLayoutParams(paramsChange);

        }
        else {
            // With no saved cards, a typed card is the only option, so validation and payment use
            // the text field.
            transaction.isWithUpdatedCreditCard = true;
        }

    }

    /**
     * Obtains default credit card
     * @return default credit card or null if there is no default credit card
     */
    public CCInfo searchForDefaultCC() {

        // Returns the first card marked default, checking in list order.
        for (int i = 0; i < ca.getCCInfo().size(); i++) {
            if (ca.getCCInfo().get(i).getDefault() == true) {
                return ca.getCCInfo().get(i);
            }
        }
        return null;
    }

    /**
     * Obtains position by Value
     * @param cardType card type name to look for
     * @param ccAdapter from which element to search.
     * @return position of the last matching card type, or 0 if none matches
     */
    public static int getPositionByValue(String cardType, ArrayAdapter<CreditCardType> ccAdapter){
        int position = 0;
        for( int i = 0; i < ccAdapter.getCount(); i++){

            // For example, names ["Visa", "VISA"] with cardType "visa" return 1.
            if (ccAdapter.getItem(i).Name.equalsIgnoreCase(cardType))
                position = i;
        }

        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bCancel:
                this.finishActivity();
                break;
            case R.id.bChange:
                this.onChangeCreditCard();
                break;
            case R.id.bChangeCancel:
                this.onChangeCreditCardCancel();
                break;
            case R.id.bConfirm:
                this.PayWithAuthorizeNet();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // Outside registration, the default back handling runs before finishActivity. In
        // registration, only finishActivity runs, which shows the cancel-registration dialog
        // instead of leaving.
        if (!this.getTransaction().IsRegistarForm) {
            super.onBackPressed();
        }
        this.finishActivity();
    }

    /**
     * Sets all credit card fields to edit state
     */
    private void onChangeCreditCard(){

        // Replaces the saved-card combo with an empty, editable form: all fields are cleared and
        // every combo is reset to its first item.
        etCreditCard.setVisibility(View.VISIBLE);
        cbCreditCard.setVisibility(View.GONE);

        this.etCreditCardHolderName.setEnabled(true);
        this.etCreditCardHolderName.setText("");
        this.etCreditCard.setEnabled(true);
        this.etCreditCard.setText("");
        this.cbCreditCard.setSelection(0);
        this.cbMonth.setEnabled(true);
        this.cbMonth.setSelection(0);
        this.cbYear.setEnabled(true);
        this.cbYear.setSelection(0);
        this.cbCreditCardType.setEnabled(true);
        this.cbCreditCardType.setSelection(0);
        this.etCVV.setEnabled(true);
        this.etCVV.setText("");

        bChange.setVisibility(View.GONE);
        bChangeCancel.setVisibility(View.VISIBLE);

        // Set on the application's current transaction, so ValidateInput requires a typed number
        // and PayWithAuthorizeNet sends it with CreditCardId 0.
        this.getTransaction().isWithUpdatedCreditCard = true;

    }

    /**
     * Sets all credit card fields to readonly
     */
    private void onChangeCreditCardCancel(){

        bChange.setVisibility(View.VISIBLE);
        bChangeCancel.setVisibility(View.GONE);

        this.etCreditCard.setVisibility(View.GONE);
        this.cbCreditCard.setVisibility(View.VISIBLE);
        // Rebinding runs fillCCData again, which, when saved cards exist, relocks the fields to
        // the selected card and clears isWithUpdatedCreditCard.
        this.BindItems();
    }

    private void finishActivity() {

        // Registration is left only through the cancel-registration dialog; other flows simply
        // close the screen.
        if (this.getTransaction().IsRegistarForm) {
            DialogHelpers.showCancelRegistrationDialog(this);
        } else {
            finish();
        }
    }

    private void PayWithAuthorizeNet() {
        

        // Ignores repeated Confirm taps while a fee request is still in progress.
        if(topUpFeeTask != null && topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            return;
        }

        if (!ValidateInput()) {
            return;
        }

        PaymentTransaction transaction = getTransaction();

        // Builds the expiry as MMYY from the month string and the year's last two digits. For
        // example, "03" with a year ending "27" gives "0327".
        String expirationDate = cbMonth.getSelectedItem().toString()
                + cbYear.getSelectedItem().toString().substring(2);

        transaction.Client = ((ClientApplication) getApplication()).getLoggedClient();


        // A new card is sent with id 0, while a saved card is sent with both its number and its
        // stored id.
        if(transaction.isWithUpdatedCreditCard){
            transaction.CreditCardNumber = etCreditCard.getText().toString();
            transaction.CreditCardId = 0;
        }
        else{
            transaction.CreditCardNumber = this.selectedCC.getCcNumber();
            transaction.CreditCardId = this.selectedCC.getId().intValue();
        }
        transaction.CCHolderName = etCreditCardHolderName.getText().toString();
        transaction.Cvv = etCVV.getText().toString();

        transaction.ExpireDate = expirationDate;
        transaction.CCType = (CreditCardType) cbCreditCardType.getSelectedItem();

        // The combo positions are stored alongside the values so BindItems can restore them later.
        transaction.ExpireMonthSelection = cbMonth.getSelectedItemPosition();
        transaction.ExpireYearSelection = cbYear.getSelectedItemPosition();

        transaction.CreditCardTypeSelection = cbCreditCardType.getSelectedItemPosition();

        if (transaction.IsRegistarForm) {


            // Total = registration fee + subscription fee + the optional extra amount made
            // positive. For example, "10.00", "5.00" and "-3" give 18.00 with AddedAmount 3. The
            // fee texts come from formatDecimalPrice with two decimals, so setScale(2) needs no
            // rounding.
            transaction.Amount.Amount
                    = new BigDecimal(etRegistrationFee.getText().toString()).setScale(2);

            transaction.Amount.Amount
                    = transaction.Amount.Amount
                    .add(new BigDecimal(etSubscriptionFee.getText().toString()));
            transaction.SubscriptionPackage = this
                    .getClientApplication()
                    .getSubscriptionPacketFees()
                    .getSubscriptionPackage();
            transaction.Conutry = this
                    .getClientApplication()
                    .getSubscriptionPacketFees()
                    .getCity().get(0).getCountry();


            if (!HelperUtil.isNullOrEmptyString(etAmount.getText().toString())) {
                transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(etAmount.getText().toString()).abs());
                transaction.Amount.AddedAmount = new BigDecimal(etAmount.getText().toString()).abs();
            }

        } else {
            // Outside registration the typed amount is both the total and the added amount.
            transaction.Amount.Amount = new BigDecimal(etAmount.getText().toString());
            transaction.Amount.AddedAmount = transaction.Amount.Amount;

            // With a pay response no subscription package is sent; otherwise the logged client's
            // operator supplies it.
            if (ca.getPayResponse() != null) {
                transaction.SubscriptionPackage = null;
            } else {
                ParkingOperator parkingOperator = this
                        .getClientApplication()
                        .getLoggedClient()
                        .getParkingOperator();
                transaction.SubscriptionPackage = parkingOperator.getSubscriptionPackage();

            }

            City currentCity = this.getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0);
            transaction.Conutry = currentCity.getCountry();

        }

        transaction.sendPaymentGatewayType = true;

        if(ca.getCCInfo() == null) {
            transaction.isWithUpdatedCreditCard = true;
        }


        // Entering a new card while saved cards exist goes through a confirmation dialog that
        // receives the prepared transaction. Otherwise the fee request starts now, and its result
        // comes back to TaskCompleted as TOP_UP_FEE.
        if(ca.getCCInfo().size() > 0  &&  transaction.isWithUpdatedCreditCard == true) {
            DialogHelpers.ShowCreditCardChangeConfirmDialog(this, transaction);
        } else {
            topUpFeeTask = new TopUpFeeTask(this);
            topUpFeeTask.execute(transaction);
        }
    }

    private Boolean ValidateInput() {

        // Checks run in order and stop at the first failure with a single alert. The card number
        // is required only for a new card, and the amount is required only outside registration,
        // where the fees alone make up the total.
        if (HelperUtil.isNullOrEmptyString(etCreditCardHolderName
                .getText().toString())) {
            DialogHelpers.showAlertDialog(this,
                    R.string.CCHolderName_Mandatory);
            return false;
        } else if (this.getTransaction().isWithUpdatedCreditCard == true && HelperUtil.isNullOrEmptyString(etCreditCard.getText().toString())) {
            DialogHelpers.showAlertDialog(this,
                    R.string.CC_Mandatory);
            return false;
        } else if (HelperUtil.isNullOrEmptyString(etAmount.getText()
                .toString())
                && !getTransaction().IsRegistarForm) {
            DialogHelpers.showAlertDialog(this,
                    R.string.Amount_Mandatory);
            return false;
        }

        return true;

    }

    private List<String> getMonths() {
        List<String> monthsList = new ArrayList<String>();
        for (Integer x = 1; x < 13; x++) {

            // Locale.US keeps the digits ASCII so the strings match the saved card's expiry month.
            monthsList.add(String.format(Locale.US, "%02d",x));
        }
        return monthsList;
    }

    private List<String> getYears() {
        List<String> yearsList = new ArrayList<String>();

        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);

        // Ten entries, from the current calendar year Y up to Y+9.
        for (Integer x = year; x < year + 10; x++) {

            yearsList.add(x.toString());
        }
        return yearsList;
    }

    private String convertToFullYear(String year) {

        // SimpleDateFormat places a two-digit year in its century window around the current date,
        // so the result is a four-digit year that can match an entry from getYears.
        DateFormat shortFormat = new SimpleDateFormat("yy");
        Date shortDate = null;
        try {
            shortDate = shortFormat.parse(year);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        DateFormat longFormat = new SimpleDateFormat("yyyy");
        String longYear = longFormat.format(shortDate);

        return longYear;

    }

    public PaymentTransaction getTransaction() {
        // Each call reads the application's current transaction, so after TaskCompleted replaces
        // it, this may differ from the transaction field set in BindItems.
        return this.getClientApplication().getTransaction();
    }
}
