/*
 * Runs a registration form in one of two modes: it signs up a new client, or, when launched with
 * the fromPackageSubscription extra, it reuses the logged-in client's details in hidden fields and
 * leaves only the client type, subscription package and period pickers in use. Choosing a client
 * type refills the package spinner, and choosing a package refills the period spinner. Each choice
 * is written into the cached parking operator, which is attached to the Client passed to
 * RegisterTask. When a task completes, TaskCompleted and ContinueToSubscriptionProcess pick the
 * next screen from the number of payment gateways the cached operator has.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.RegisterTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.TermsTask;
import mobile.easypark.argentina.activity.tasks.event.InitParkingEvent;
import mobile.easypark.argentina.logic.ClientLogic;
import mobile.easypark.bean.AlertType;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.ClientGroup;
import mobile.easypark.bean.ClientType;
import mobile.easypark.bean.ClientTypes;
import mobile.easypark.bean.Fee;
import mobile.easypark.bean.MonthsList;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PasswordValidation;
import mobile.easypark.bean.SubscriptionPackage;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;

public class Register1Activity extends DefaultBaseActivity implements View.OnClickListener {

    Button bRegister, bCancel;
    EditText etUsername, etPassword, etPasswordConfirm, etFirstName, etLastName,
            etEmail, etPersonalID, etMobileNumber, etLPN;
    CheckBox cbTerms;
    TextView tvTerms, tvRegisterNote, tvPersonalID, tvUsername, tvUsernameInfo, tvHeader;
    Spinner spClientTypes, spSubscriptionPackage, spSubscriptionPeriod;
    LinearLayout spinnerLayout, userNameLayout, personalIDLayout, llAccountNotLinkedSelectSubscription;
    Fee fee;
    SubscriptionPackage subscriptionPackage;
    /**
     * Set only from the launch extras in onCreate; it decides the mode used by
     * bindDataForSubscription, onClick, setRegistrationClientData and TaskCompleted.
     */
    Boolean fromPackageSubscription = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate, so uncaught exceptions from then on go to
        // GenericExceptionHandler, which is given LoginActivity as its target class.
        Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));

        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.register1));

        // With no extras, or no such key, the flag stays false and the screen works as a plain
        // registration.
        final Bundle b = getIntent().getExtras();
        if (b != null) {
            fromPackageSubscription = b.getBoolean("fromPackageSubscription");

        }

        // initUI must come first, because BindControls uses tvTerms and spClientTypes found there;
        // both must run before bindDataForSubscription, which selects a row in the client-type
        // adapter that BindControls sets.
        initUI();
        BindControls();

        // In subscription mode the sub-user dialog is shown first when it applies, and then the
        // form is filled from the logged client.
        if (fromPackageSubscription) {
            ClientLogic logic = new ClientLogic(this);
            logic.isSubUser();
            if (logic.isSubUser()) {
                showSubUserAlert();
            }
            bindDataForSubscription();
        }
    }

    /**
     * Copies the logged client's username, stored password, names and email into the fields so
     * that setRegistrationClientData can still read them from the hidden views. INVISIBLE keeps
     * each field's space in the layout, while GONE on the labels removes theirs. Mobile number and
     * plate are cleared, the terms box is checked, and the button and header switch to
     * subscription wording.
     */
    private void bindDataForSubscription() {

        Client client = getClientApplication().getLoggedClient();
        etUsername.setText(client.getUsername());
        etUsername.setVisibility(View.INVISIBLE);

        etPassword.setText(getClientApplication().userPassword);
        etPassword.setVisibility(View.INVISIBLE);

        etPasswordConfirm.setText(getClientApplication().userPassword);
        etPasswordConfirm.setVisibility(View.INVISIBLE);

        etFirstName.setText(client.getFirstName());
        etFirstName.setVisibility(View.INVISIBLE);

        etLastName.setText(client.getLastName());
        etLastName.setVisibility(View.INVISIBLE);

        etEmail.setText(client.getEmail());
        etEmail.setVisibility(View.INVISIBLE);

        etMobileNumber.setText("");
        etMobileNumber.setVisibility(View.INVISIBLE);

        etLPN.setText("");
        etLPN.setVisibility(View.INVISIBLE);

        userNameLayout.setVisibility(View.INVISIBLE);
        personalIDLayout.setVisibility(View.INVISIBLE);
        tvUsernameInfo.setVisibility(View.GONE);

        findViewById(R.id.tvEmail).setVisibility(View.GONE);
        findViewById(R.id.tvPassword).setVisibility(View.GONE);
        findViewById(R.id.tvPasswordConfirm).setVisibility(View.GONE);
        findViewById(R.id.tvFirstName).setVisibility(View.GONE);
        findViewById(R.id.tvLastName).setVisibility(View.GONE);
        findViewById(R.id.tvMobileNumber).setVisibility(View.GONE);
        findViewById(R.id.tvLPN).setVisibility(View.GONE);

        bRegister.setText(getResources().getText(R.string.subscribe));
        tvHeader.setText(getResources().getText(R.string.select_a_subscription));
        llAccountNotLinkedSelectSubscription.setVisibility(View.VISIBLE);
        cbTerms.setChecked(true);


        ClientType ct = client.getClientType();
        ParkingOperator clientOperator = getClientApplication().getParkingOperatorFromCache();


        // Selects the row whose client-type name equals the client's group. If several names
        // match, the last one wins; if none matches, the spinner keeps its current row. The
        // selection fires the listener from BindControls, which reloads the package list for that
        // type.
        for (int i = 0; i < clientOperator.getClientTypesList().size(); i++) {
            if (ct.getClientGroup().equals(clientOperator.getClientTypesList().get(i).getName())) {
                spClientTypes.setSelection(i);
            }
        }

        // Locked so that the client type cannot differ from the logged client's group while
        // subscribing.
        spClientTypes.setEnabled(false);

    }


    /**
     * Finds every view, connects both buttons to this activity's onClick, shows the spinner block
     * and hides the username row. setRegistrationClientData uses the email as the username.
     */
    private void initUI() {
        etUsername = (EditText) findViewById(R.id.etUsername);
        etPassword = (EditText) findViewById(R.id.etPassword);
        etPasswordConfirm = (EditText) findViewById(R.id.etPasswordConfirm);

        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPersonalID = (EditText) findViewById(R.id.etPersonalID);
        etMobileNumber = (EditText) findViewById(R.id.etMobileNumber);
        etLPN = (EditText) findViewById(R.id.etLPN);

        cbTerms = (CheckBox) findViewById(R.id.cbTerms);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        tvRegisterNote = (TextView) findViewById(R.id.tvRegisterNote);
        tvPersonalID = (TextView) findViewById(R.id.tvPersonalID);
        tvUsername = (TextView) findViewById(R.id.tvUserName);
        tvUsernameInfo = (TextView) findViewById(R.id.tvUsernameInfo);


        bRegister = (Button) findViewById(R.id.bRegisterRegister);
        bRegister.setOnClickListener(this);

        bCancel = (Button) findViewById(R.id.bRegisterCancel);
        bCancel.setOnClickListener(this);


        spSubscriptionPackage = (Spinner) findViewById(R.id.spSubscriptionPackage);
        spSubscriptionPeriod = (Spinner) findViewById(R.id.spSubscriptionPeriod);

        spClientTypes = (Spinner) findViewById(R.id.spClientTypes);

        spinnerLayout = (LinearLayout) findViewById(R.id.llSpinnerLayout);
        userNameLayout = (LinearLayout) findViewById(R.id.llUserName);
        personalIDLayout = (LinearLayout) findViewById(R.id.llPersonalID);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        llAccountNotLinkedSelectSubscription = (LinearLayout) findViewById(R.id.llAccountNotLinkedSelectSubscription);

        spinnerLayout.setVisibility(View.VISIBLE);
        userNameLayout.setVisibility(View.GONE);

    }

    /**
     * Client types of the cached operator. Spinner positions index directly into this list.
     */
    List<ClientTypes> clientTypes;


    /**
     * Makes the terms text a link, and onClick treats a tap on it as a request to run TermsTask.
     * The package list and selected type start at the first client type, so the cached operator
     * needs at least one; otherwise get(0) throws IndexOutOfBoundsException.
     */
    private void BindControls() {
        tvTerms.setText(Html.fromHtml(getString(R.string.I_agree_to) + " <a href='oti.easypark.activity.TermsAndConditionsActivity://Kode'>" + getString(R.string.Terms_and_conditions) + "</a>"));

        tvTerms.setClickable(true);
        tvTerms.setOnClickListener(this);

        ParkingOperator clientOperator = getClientApplication().getParkingOperatorFromCache();

        clientTypes = clientOperator.getClientTypesList();
        subscriptionPackages = clientOperator.getClientTypesList().get(0).getSubscriptionPackages();
        selectedClient = clientOperator.getClientTypesList().get(0);

        ArrayAdapter<ClientTypes> dataAdapter = new ArrayAdapter<ClientTypes>(this, R.layout.combo_box_row, clientTypes);


        spClientTypes.setAdapter(dataAdapter);
        spClientTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type also relabels the ID field: business groups enter a tax number
                // and others a personal ID, and setRegistrationClientData stores the value in the
                // matching Client field.
                selectedClient = clientTypes.get(position);

                if (selectedClient.getGroup() == ClientGroup.BUSINESS_CODE)
                    tvPersonalID.setText(getResources().getText(R.string.TaxNumber));
                else
                    tvPersonalID.setText(getResources().getText(R.string.PersonalID));

                // Rebuilds the package spinner for the new type, and that in turn rebuilds the
                // period spinner.
                initPackageList(selectedClient);

            }


        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Fills the period spinner from the chosen package. The chosen period reaches RegisterTask
     * only through the cached operator, not through any Client field.
     */
    private void initMonthsList(SubscriptionPackage sp) {
        getClientApplication().getParkingOperatorFromCache();
        monthsLists = sp.getMonthsLists();
        ArrayAdapter<MonthsList> dataAdapter = new ArrayAdapter<MonthsList>(this, getRTLResourceId(R.layout.combo_box_row), monthsLists);
        spSubscriptionPeriod.setAdapter(dataAdapter);
        spSubscriptionPeriod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                MonthsList mp;
                mp = monthsLists.get(position);

                // Reads the operator straight from the cache and saves it back, so the new period
                // is present when setRegistrationClientData later loads the operator from cache.
                ParkingOperator clientOperator = (ParkingOperator) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.OPERATOR, ParkingOperator.class);
                clientOperator.setMonthsList(mp);
                getClientApplication().saveParkingOperatorToCache(clientOperator);

            }


        });

    }

    List<SubscriptionPackage> subscriptionPackages;
    List<MonthsList> monthsLists;

    /**
     * Rebinds the package spinner to the given type's packages, replacing the previous adapter and
     * listener.
     */
    private void initPackageList(ClientTypes clientTypes) {

        getClientApplication().getParkingOperatorFromCache();

        subscriptionPackages = clientTypes.getSubscriptionPackages();
        ArrayAdapter<SubscriptionPackage> dataAdapter = new ArrayAdapter<SubscriptionPackage>(this, R.layout.combo_box_row, subscriptionPackages);
        spSubscriptionPackage.setAdapter(dataAdapter);
        spSubscriptionPackage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Stores the package on the cached operator before initMonthsList runs, so the
                // saved package and the period list shown stay paired.
                SubscriptionPackage sp = subscriptionPackages.get(position);
                ParkingOperator clientOperator = getClientApplication().getParkingOperatorFromCache();
                clientOperator.setSubscriptionPackage(sp);
                getClientApplication().saveParkingOperatorToCache(clientOperator);
                initMonthsList(sp);
            }


        });

    }

    Client client;
    RegisterTask _registerTaskInstance;
    ClientTypes selectedClient;


    /**
     * Builds a Client from the form and starts RegisterTask. Nothing happens while an earlier
     * RegisterTask is still running, so repeated taps cannot start a second registration.
     * fromRegisterdUser is true only in subscription mode.
     */
    public void setRegistrationClientData(boolean fromRegisterdUser) {

        if (!(TaskHelper.<RegisterTask>isRunning(_registerTaskInstance))) {

            client = new Client();

            client.setFirstName(etFirstName.getText().toString().trim());
            client.setLastName(etLastName.getText().toString().trim());
            // The email text is used for both Username and Email.
            client.Username = etEmail.getText().toString().trim();
            client.Password = (etPassword.getText().toString().trim());
            client.Email = etEmail.getText().toString().trim();
            // Fields that are hidden and empty in subscription mode are still added to the number
            // and plate lists as empty strings.
            client.MobileNumbers.add(etMobileNumber.getText().toString().trim());
            client.LPNs.add(etLPN.getText().toString().trim());
            // A blank ID field leaves both tax number and personal ID unset.
            if (!TextUtils.isEmpty(etPersonalID.getText().toString().trim())) {
                if (selectedClient != null && selectedClient != null) {
                    if (selectedClient.getGroup() == ClientGroup.BUSINESS_CODE)
                        client.setTaxNumber(etPersonalID.getText().toString().trim());
                    else
                        client.setPersonalID(etPersonalID.getText().toString().trim());
                }
            }


            ParkingOperator clientOperator = getClientApplication().getParkingOperatorFromCache();
            // For a logged client who has already paid the registration fee, the chosen package's
            // gross registration price is set to 0 and the operator is saved back to cache. This
            // relies on the package spinner having stored a package.
            if (fromPackageSubscription) {
                if (getClientApplication().getLoggedClient().getHasRegistraionFeePaid()) {
                    clientOperator.getSubscriptionPackage().getFee().setPriceGrossReg(new Double(0));
                    getClientApplication().saveParkingOperatorToCache(clientOperator);
                }
            }
            client.setParkingOperator(clientOperator);

            // Registration starts only when the operator has at least one payment gateway; with
            // none, an alert is shown and no task runs.
            if (clientOperator.paymentGatewayCollection.getSize() > 0) {

                _registerTaskInstance = new RegisterTask(this);
                _registerTaskInstance.fromRegisterdUser = fromRegisterdUser;
                _registerTaskInstance.execute(client);
            } else {
                DialogHelpers.showAlertDialog(this, R.string.noPaymentGateway);
            }
        }
    }

    TermsTask _termsTaskInstance;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bRegisterCancel:
                cancel();
                break;

            case R.id.bRegisterRegister:
                // New registrations must pass validateForm first. Subscription mode skips it,
                // because its fields were filled from the logged client.
                if (!fromPackageSubscription) {
                    if (validateForm()) {
                        setRegistrationClientData(false);
                    }
                } else {
                    setRegistrationClientData(true);
                }
                break;

            case R.id.tvTerms:
                // A tap while a TermsTask is still running is ignored.
                if (!(TaskHelper.<TermsTask>isRunning(_termsTaskInstance))) {
                    _termsTaskInstance = new TermsTask(this);
                    _termsTaskInstance.execute();
                }
                break;
        }
    }

    String password;

    /**
     * Returns false and shows the mandatory-fields alert if any required field is blank or the
     * terms box is unchecked. Otherwise it checks the email, the password rule and the
     * confirmation in turn, and each failed check shows its own alert, so up to three alerts can
     * appear. For example, a password abc with confirmation abd fails the last check. The personal
     * ID is not mandatory.
     */
    private boolean validateForm() {
        boolean terms = true;
        if (etFirstName.getText().toString().trim().equals("") ||
                etLastName.getText().toString().trim().equals("") ||
                etPassword.getText().toString().trim().equals("") ||
                etMobileNumber.getText().toString().trim().equals("") ||
                etLPN.getText().toString().trim().equals("") ||
                etEmail.getText().toString().trim().equals("") ||
                !cbTerms.isChecked()
                ) {
            terms = false;
            DialogHelpers.showAlertDialog(this, R.string.All_Fields_Are_Mandatory);
        } else {

            if (!checkEmail(etEmail.getText().toString().trim())) {
                DialogHelpers.showAlertDialog(this, R.string.Registration_Invalid_Email);
                terms = false;
            }

            if (checkPassword(etPassword.getText().toString().trim()) == false) {
                DialogHelpers.showAlertDialog(this, passValidation.getMessage());
                terms = false;
            }

            if (etPassword.getText().toString().trim().equals(etPasswordConfirm.getText().toString().trim())) {
                password = etPassword.getText().toString().trim();
            } else {
                DialogHelpers.showAlertDialog(this, R.string.Password_and_confirm_not_match);
                terms = false;
            }
        }

        return terms;
    }

    private Pattern _emailPattern = Pattern.compile("^([a-zA-Z0-9_.-])+@([a-zA-Z0-9_.-])+\\.([a-zA-Z])+([a-zA-Z])+");

    boolean checkEmail(String email) {
        Matcher matcher = _emailPattern.matcher(email);
        boolean find = matcher.matches();
        return find;
    }

    PasswordValidation passValidation;

    /**
     * Saves the operator's rule in passValidation so that validateForm can show its message. With
     * no rule, every password passes; otherwise the rule's regex is compiled on each call and must
     * match the whole password.
     */
    boolean checkPassword(String password) {
        passValidation = new PasswordValidation();
        passValidation = getPassValidation();
        if (passValidation == null) {
            return true;
        }
        String regEx = passValidation.getRegEx();

        Pattern espPattern = Pattern.compile(regEx);

        Matcher matcher = espPattern.matcher(password);
        boolean find = matcher.matches();
        return find;
    }

    /**
     * Returns the password rule held by the operator in cache, as is, and that can be null.
     */
    PasswordValidation getPassValidation() {

        ParkingOperator clientOperator = new ParkingOperator();
        clientOperator = (ParkingOperator) getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.OPERATOR, ParkingOperator.class);
        PasswordValidation passwordValidation = new PasswordValidation();
        passwordValidation = clientOperator.getPasswordValidation();
        return passwordValidation;
    }

    /**
     * Back does not close the screen directly; it opens the same confirmation dialog as the cancel
     * button.
     */
    @Override
    public void onBackPressed() {

        cancel();
    }

    private void cancel() {
        DialogHelpers.showCancelRegistrationDialog(this);
    }


    @Override
    public void onAlertResult(AlertType type, boolean result) {
        super.onAlertResult(type, result);
        if (type == AlertType.SUBSCRIPTION_APPROVAL && result) {

            InitParkingEvent event = new InitParkingEvent(this, true);
            event.execute();
        }

        if (type == AlertType.REGISTRATION_TO_SUBSCRIPTION && result) {
            ContinueToSubscriptionProcess();
        }

    }


    @Override
    public void TaskCompleted(TaskType taskType, Object data) {
        if (taskType == TaskType.CLIENT_REGISTRATION) {
            if (!fromPackageSubscription) {
                DialogHelpers.showUserDecisionDialogWithResult(this,
                        R.string.REGISTRATION_COMPLETED_GO_TO_SUBSCRIPTION, AlertType.REGISTRATION_TO_SUBSCRIPTION);
            } else {
                ContinueToSubscriptionProcess();
            }
        } else {
            ContinueToSubscriptionProcess();
        }
    }

    /**
     * With more than one gateway, the user picks one in ChoiceGatweyActivity, which is tagged with
     * sender registration, and this screen closes. With exactly one, RegisterTask opens the next
     * screen, so setRegistrationClientData must already have created _registerTaskInstance. With
     * none, an alert is shown.
     */
    public void ContinueToSubscriptionProcess() {
        ParkingOperator clientOperator = getClientApplication().getParkingOperatorFromCache();
        if (clientOperator.paymentGatewayCollection.getSize() > 1) {
            final Intent loginIntent = new Intent(this, ChoiceGatweyActivity.class);
            loginIntent.putExtra("sender", "registration");
            startActivity(loginIntent);
            finish();
        } else if (clientOperator.paymentGatewayCollection.getSize() == 1) {
            _registerTaskInstance.startNextActivity();
        } else {
            DialogHelpers.showAlertDialog(this, R.string.noPaymentGateway);
        }

    }

    private void showSubUserAlert() {
        DialogHelpers.showSubUserNeedsSubscriptionDialog(this);

    }

}
