/*
 * Displays the logged-in client's saved credit cards in a picker and shows the chosen card's
 * holder, expiry, type and CVV in disabled fields, with actions to make the card the default or to
 * remove it. The card list is read from the application object in onCreate and again when a
 * CC_INFO task completes. Remove and set-default results arrive in TaskCompleted, which starts a
 * CCInfoTask; that task's completion then rebinds every picker. The selected card is shared state:
 * the picker listener sets it, and the buttons and fillCCData read it.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.CCInfoTask;
import mobile.easypark.argentina.activity.tasks.myaccount.RemoveCreditCardTask;
import mobile.easypark.argentina.activity.tasks.myaccount.SetDefaultCreditCardTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.CCInfo;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.widget.ComboBox;

public class CCInfoActivity extends DefaultBaseActivity {

    /**
     * Card list from the application object, replaced after each CC_INFO refresh.
     */
    List<CCInfo> ccInfo;

    ComboBox cbMonth;
    ComboBox cbYear;
    ComboBox cbCreditCardType;
    ComboBox cbCreditCard;
    EditText etCreditCardHolderName ;
    EditText etCVV;
    Button bDefault;
    Button bClose;
    // List view
    LinearLayout item;
    LinearLayout view;

    ArrayAdapter<String> monthsList;
    ArrayAdapter<String> yearsList;
    ArrayAdapter<String> typesList;
    SetDefaultCreditCardTask setDefaultCreditCardTask;

    RemoveCreditCardTask removeCreditCardTask;

    CCInfoTask ccInfoTask;

    /**
     * The card currently shown. The picker listener and BindItems set it; setDefaultCard,
     * removeCreditCard and fillCCData read it.
     */
    CCInfo selectedCC;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_info);
        ccInfoTaskChangeActivityOnCalback = false;

        ClientApplication ca = (ClientApplication)getApplication();
        ccInfo = ca.getCCInfo();

        initUI();

        initDrawer(this.getTitle().toString(), this);

        // With no cards, BindItems is skipped, so none of the pickers get adapters and the fields
        // stay empty.
        if(ccInfo != null && ccInfo.size()>0)
            BindItems();
    }

    private void initUI(){

        etCreditCardHolderName = (EditText)findViewById(R.id.etCreditCardHolderName);
        cbMonth = (ComboBox)findViewById(R.id.cbMonth);
        cbYear = (ComboBox)findViewById(R.id.cbYear);
        etCVV = (EditText)findViewById(R.id.etCVV);
        cbCreditCardType = (ComboBox)findViewById(R.id.cbCreditCardType);
        cbCreditCard = (ComboBox)findViewById(R.id.cbCreditCard);
        bDefault = (Button)findViewById(R.id.bDefault);
    }

    /**
     * Runs from onCreate and again after each CC_INFO completion, so each call installs new
     * adapters and a new listener in place of the old ones.
     */
    private void BindItems(){

        ArrayAdapter<CCInfo> paymentMethodsAdapter = new ArrayAdapter<CCInfo>(this, getRTLResourceId(R.layout.combo_box_row), ccInfo);
        cbCreditCard.setAdapter(paymentMethodsAdapter);
        cbCreditCard.setText(getString(R.string.Credit_Card));
        cbCreditCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                selectedCC = (CCInfo)cbCreditCard.getItemAtPosition(selectedItemPosition);
                hideShowSetDefaultCardButton(selectedCC);
                fillCCData();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        // The result is 0 when no card is marked default, so the first card is shown. For cards A,
        // B (default) and C it is 1.
        int defaultPosition = searchForDefaultCCPosition();
        // On a rebind after a refresh, the list can be empty. A blank card then becomes the
        // selection and no fields are filled.
        if(ccInfo.size()>0) {
            selectedCC = ccInfo.get(defaultPosition);
            cbCreditCard.setSelection(defaultPosition);
            hideShowSetDefaultCardButton(selectedCC);
        }else{
            selectedCC = new CCInfo();
        }
        monthsList = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row), getMonths());
        cbMonth.setAdapter(monthsList);
        cbMonth.setText(getString(R.string.Month));

        yearsList = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row), getYears());
        cbYear.setAdapter(yearsList);
        cbYear.setText(getString(R.string.Year));

        typesList = new ArrayAdapter<String>(this, getRTLResourceId(R.layout.combo_box_row), getTypes());
        cbCreditCardType.setAdapter(typesList);
        cbCreditCardType.setText(getString(R.string.Credit_Card_Type));

        // fillCCData looks up positions in the month, year and type adapters, so it can only run
        // once all three exist.
        if(ccInfo.size()>0)
            fillCCData();
    }

    /**
     * The set-default button is offered only for cards that are not already the default.
     */
    private void hideShowSetDefaultCardButton(CCInfo cci){
        if(cci.getDefault())
            bDefault.setVisibility(View.GONE);
        else
            bDefault.setVisibility(View.VISIBLE);
    }

    /**
     * Triggers the execution of setDefaultCreditCardTask
     * @param view the UI element that has been clicked
     */
    public void setDefaultCard(View view) {
        // A new task is started only when TaskHelper does not report the previous one as running,
        // so repeated taps do not stack requests.
        if (!TaskHelper.isRunning(setDefaultCreditCardTask)) {
            CCInfo defaultCC = selectedCC;
            setDefaultCreditCardTask = new SetDefaultCreditCardTask(this, defaultCC);
            setDefaultCreditCardTask.execute();
        }
    }

    /**
     * Triggers the removal of a credit card.
     * @param view The UI element that has been clicked
     */
    public void removeCreditCard(View view) {
        if (!TaskHelper.isRunning(removeCreditCardTask)) {
            // Nothing is removed here. The selected card goes to a confirmation dialog, which
            // handles the removal.
            DialogHelpers.ShowCreditCardRemoveConfirmDialog(this, selectedCC);
        }
    }

    private void fillCCData(){

        // Each field is matched by its label text. The month must be two digits, as in getMonths.
        // A two-digit year such as "27" becomes "2027" to match getYears. The type matches on the
        // payment method's real name. ArrayAdapter.getPosition returns -1 for a label it does not
        // hold.
        int monthIndex = monthsList.getPosition(selectedCC.getExpireMonth());
        int yearIndex = yearsList.getPosition(convertToFullYear(selectedCC.getExpireYear()));
        int creditCardIndex = typesList.getPosition(selectedCC.getPaymentMethod().getRealName());
        etCreditCardHolderName.setText(selectedCC.getCcHolderName());
        // Every field is disabled, so the screen only displays saved card data and does not edit
        // it.
        etCreditCardHolderName.setEnabled(false);
        cbMonth.setSelection(monthIndex);
        cbMonth.setEnabled(false);
        cbYear.setSelection(yearIndex);
        cbYear.setEnabled(false);
        cbCreditCardType.setSelection(creditCardIndex);
        cbCreditCardType.setEnabled(false);
        etCVV.setText(selectedCC.getCvv());
        etCVV.setEnabled(false);

    }

    private List<String> getMonths(){
        List<String> result = new ArrayList<String>();
        // Produces "01" to "12". Locale.US keeps the digits ASCII so they match stored expiry
        // months.
        for(Integer i=1; i<13; i++)
            result.add(String.format(Locale.US, "%02d", i));
        return result;
    }

    private List<String> getYears(){
        List<String> result = new ArrayList<String>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Lists ten years, from the current year Y up to Y+9. An expiry year outside this window
        // has no position in the adapter.
        for(Integer i=currentYear; i<currentYear+ 10; i++)
            result.add(i.toString());
        return result;
    }

    private String convertToFullYear(String expireYear){
        // SimpleDateFormat reads a two-digit year into the century window around the current date,
        // and "yyyy" then prints it with all four digits.
        DateFormat fromFormat = new SimpleDateFormat("yy");
        Date date = null;
        try {
            date = fromFormat.parse(expireYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DateFormat toFormat = new SimpleDateFormat("yyyy");
        String formatedOut = toFormat.format(date);
        return formatedOut;
    }

    /**
     * A fixed list. A card's type is shown only if its real name equals one of these strings
     * exactly.
     */
    private List<String> getTypes(){
        List<String> result = new ArrayList<String>();
        result.add("Visa");
        result.add("MasterCard");
        result.add("Discover");
        result.add("AmericanExpress");
        result.add("Other");
        return result;
    }

    /**
     * Returns the first card marked default, or null when there is none.
     */
    public CCInfo searchForDefaultCC()
    {
        for(int ii=0 ; ii<ccInfo.size(); ii++)
        {
            if(ccInfo.get(ii).getDefault())
            {
                return ccInfo.get(ii);
            }
        }
        return null;
    }
    /**
     * Returns 0 both when no card is default and when the list is empty, so callers must check the
     * size before using it as an index.
     */
    public int searchForDefaultCCPosition()
    {
        for(int ii=0 ; ii<ccInfo.size(); ii++)
        {
            if(ccInfo.get(ii).getDefault())
            {
                return ii;
            }
        }
        return 0;
    }

    @Override
    public void TaskCompleted(TaskType taskType, Object results) {
        super.TaskCompleted(taskType, results);
        // A new refresh task is created on every completion. It is executed only after a remove or
        // set-default result.
        ccInfoTask = new CCInfoTask(this);

        // After a removal, a success alert is shown and the card list is refreshed.
        if (taskType == TaskType.REMOVE_CREDIT_CARD) {
            DialogHelpers.showAlertDialog(this, R.string.successfullyRemovedCreditCardMessage);
            if (!TaskHelper.isRunning(ccInfoTask)) {
                ccInfoTask.execute();
            }
        }

        if (taskType == TaskType.SET_DEFAULT_CC) {
            if (!TaskHelper.isRunning(ccInfoTask)) {
                ccInfoTask.execute();
            }
        }

        // The refresh result: reload the cards from the application object and rebuild all
        // pickers.
        if (taskType == TaskType.CC_INFO)
        {
            ClientApplication ca = (ClientApplication)getApplication();
            ccInfo = ca.getCCInfo();

        BindItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the screen once no client is logged in, for example when returning to it after
        // logging out.
        if (((ClientApplication) getApplication()).getLoggedClient() == null) {
            finish();
        }
    }
}
