/*
 * Lets the user buy the permit chosen on the previous screen, found in the application's permit
 * list at the index passed in the SELECTED_PERMIT extra. The screen builds one input row per
 * permit attribute, a start date field, a plate selection dialog and a running total price.
 * Choosing plates in SelectLpnsFragment calls onDialogPositiveClick, which lists and prices them.
 * btnBuyOnClick validates plates and required attributes before starting BuyPermitTask, whose
 * result in TaskCompleted leads to either a message dialog or a balance payment task.
 */
package mobile.easypark.argentina.activity;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.BuyPermitTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceTask;
import mobile.easypark.argentina.fragment.SelectLpnsFragment;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.AvailablePermit;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.PermitAttribute;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.PermitPrices;
import mobile.easypark.bean.Pin;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class BuyPermitActivity extends DefaultBaseActivity implements SelectLpnsFragment.SelectLpnsDialogListener {
	private LayoutInflater inflater;

	private int layout;

	private ClientApplication ca;
	/**
	 * Resolved once in onCreate; every attribute row, price band and the title come from it.
	 */
	private AvailablePermit selectedAvailablePermit;
	private LinearLayout llAttributes, llAttributeItem;

	private LinearLayout llLpns;
	private TextView tvLpn;

	private EditText etDateFrom;
	private BuyPermitTask buyPermitTaskInstance;

	private Calendar cal;
	private DatePickerDialog dpd;
	/**
	 * Set by pickDate to the field that was touched, so the shared date listener knows which field
	 * to fill.
	 */
	private EditText currentDateEditTextClicked;

	private SelectLpnsFragment dialog;
	private List<Pin> mSelectedPins;
	private PaymentBalanceTask creditTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buypermit);


        ca = ((ClientApplication) getApplication());
		// The extra is unboxed from Integer, so it must be present; it is the list position sent
		// by the permits list.
		selectedAvailablePermit = ca.getAvailablePermits().get(
				(Integer) getExtras(String.valueOf(ExtrasDefinition.SELECTED_PERMIT)));

		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialog = new SelectLpnsFragment();

		initDatePicker();
		initAtributes();

		initDrawer(selectedAvailablePermit.getName(), this);
	}

	private void initAtributes() {

		llAttributes = (LinearLayout) findViewById(R.id.llAtributes);
		llAttributes.removeAllViews();
		List<PermitAttribute> permitAttributes = selectedAvailablePermit.getPermitAttributes();

		layout = R.layout.buy_permit_attribute_item;

		// create one row per permit attribute
		for (int i = 0; i < permitAttributes.size(); i++) {

			llAttributeItem = (LinearLayout) inflater.inflate(layout, null);
			
			TextView tvAttribute= (TextView) llAttributeItem.findViewById(R.id.tvAttribute);
			tvAttribute.setText(permitAttributes.get(i).getName()+" "+(permitAttributes.get(i).isRequired() ? "*":""));
			
			int attrType=permitAttributes.get(i).getType();
			// Type 1 gets a numeric keyboard and type 2 becomes a date field opened by touch; any
			// other type stays free text.
			if(attrType== 1){//Numeric
				((EditText) llAttributeItem.findViewById(R.id.etAttributeVal)).setInputType(InputType.TYPE_CLASS_NUMBER);
			}else if(attrType == 2){//Date
				final EditText etAttributeVal = (EditText)llAttributeItem.findViewById(R.id.etAttributeVal);
				// Removing the key listener blocks typing, and returning true consumes the touch,
				// so the date can only be set through the picker.
				etAttributeVal.setKeyListener(null);
				etAttributeVal.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN)
							pickDate(v);
						return true;
					}
				});
			}
			llAttributes.addView(llAttributeItem);
		}
	}

	private void initDatePicker() {
		etDateFrom = (EditText) findViewById(R.id.etDateFrom);

		cal = Calendar.getInstance();
		// Starts at today, keeping only the text before the first space of the formatted date.
		etDateFrom.setText(Utils.getCurentDate(cal.getTime()).split(" ")[0]);
		etDateFrom.setKeyListener(null);
		etDateFrom.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					pickDate(v);
				return true;
			}
		});
	}
	
	public void btnAddNewLpn(View v) {

		dialog.show(getFragmentManager(), "selectLpnsDialogFragment");
	}
	
	public void btnBuyOnClick(View view) {
		
		ArrayList<String> attributValues = new ArrayList<String>();
		String missedAttr = "";
		String attr = "";
		for (int i = 0; i < llAttributes.getChildCount(); i++) {				
			attr = ((EditText) llAttributes.getChildAt(i).findViewById(R.id.etAttributeVal)).getText().toString();
			attributValues.add(attr);
			// Only the last missing required attribute's name is kept, so the message names one
			// attribute even when several are empty.
			if (selectedAvailablePermit.getPermitAttributes().get(i).isRequired() && attributValues.get(i).equalsIgnoreCase(""))
				missedAttr = selectedAvailablePermit.getPermitAttributes().get(i).getName();
		}
		
		// Plates are checked before attributes, so with neither filled in, only the plate message
		// shows.
		if (mSelectedPins==null || mSelectedPins.size()==0){
			Toast.makeText(BuyPermitActivity.this, getResources().getString(R.string.LPN) +" "+getResources().getString(R.string.required),
					Toast.LENGTH_LONG).show();
		}else if (!missedAttr.equalsIgnoreCase("")) {
			Toast.makeText(BuyPermitActivity.this, missedAttr+ " "+getResources().getString(R.string.required),
					Toast.LENGTH_LONG).show();
		} else {
			
			// A new purchase starts only when no earlier one is running, so repeated taps do not
			// send duplicates.
			if (
					buyPermitTaskInstance == null
							|| !buyPermitTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING)) {
				buyPermitTaskInstance = new BuyPermitTask(this,selectedAvailablePermit,etDateFrom.getText().toString(),mSelectedPins,attributValues);
				buyPermitTaskInstance.execute();
				}
			}
		}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		// The stored payment response is cleared first and set again only for approved-but-unpaid
		// requests, so other statuses leave none behind.
		ca.setPayResponse(null);
		PermitPaymentResponse response = (PermitPaymentResponse) result;
		int status = response.getStatus();
		// Waiting-approval and paid statuses each show a success dialog with their own message;
		// any other status shows nothing.
		if(status == PermitPaymentResponse.REQUEST_WAITING_APPROVAL){
			DialogHelpers.showBuyPermitPaymentDialog(this, getResources().getString(R.string.Success), getResources().getString(R.string.WaitingApprovalPermitMessage));
		}else if (status == PermitPaymentResponse.PAID){
			DialogHelpers.showBuyPermitPaymentDialog(this, getResources().getString(R.string.Success), getResources().getString(R.string.PaidPermitMessage));
		}else if(status == PermitPaymentResponse.REQUEST_APPROVED_WAITING_PAYMENT){
			ca.setPayResponse(response);
			if (
					creditTask == null
							|| !creditTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				creditTask = new PaymentBalanceTask(this, true);
				creditTask.execute();
			}
		}
		
	}

	@Override
	public void onDialogPositiveClick(List<Pin> selectedPins) {
		displaySelectedLpns(selectedPins);
		// The list is displayed and priced before it is stored; mSelectedPins is what
		// btnBuyOnClick validates and sends.
		calculatePrice(selectedPins);

		mSelectedPins=selectedPins;
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
	}

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			// cal is shared with pickDate, which sets it to the touched field's current date
			// before the dialog opens.
			cal.set(selectedYear, selectedMonth, selectedDay);
			currentDateEditTextClicked.setText(Utils.getCurentDate(cal.getTime()).split(" ")[0]);
		}
	};

	private void pickDate(View v) {

		int year, month, day;

		currentDateEditTextClicked = (EditText) v;

		// Text containing a dot is parsed as a date with midnight appended; text that fails to
		// parse, or has no dot, falls back to now.
		if (currentDateEditTextClicked.getText().toString().contains(".")) {
			try {
				cal.setTime(Utils.getDate(currentDateEditTextClicked.getText().toString() + " 00:00:00"));
			} catch (ParseException e) {
				cal = Calendar.getInstance();
			}
		} else {
			cal = Calendar.getInstance();
		}

		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);

		dpd = new DatePickerDialog(this, datePickerListener, year, month, day);

		if (currentDateEditTextClicked.equals(etDateFrom)) {
			// Only the start date is limited, to no earlier than five seconds before now;
			// attribute dates accept any day.
			dpd.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 5000);
		}

		dpd.show();
	}
	
	private void displaySelectedLpns(List<Pin> selectedPins) {
		llLpns = (LinearLayout) findViewById(R.id.llLpns);
		llLpns.removeAllViews();

		for (int i = 0; i < selectedPins.size(); i++) {
			tvLpn = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, null);
			tvLpn.setText(selectedPins.get(i).getLpn().getLpn());
			if (i % 2 == 1)
				tvLpn.setBackgroundResource(R.color.lightBlue);
			llLpns.addView(tvLpn);
		}
	}

	private void calculatePrice(List<Pin> selectedPins) {
		BigDecimal totalPrice = new BigDecimal(0);
		List <PermitPrices> prices = selectedAvailablePermit.getPermitPrices();
		// For each plate position i from 1 to the plate count, every price band covering i adds
		// its gross price, and a rangeTo of 0 means no upper bound. For example, bands 1–2 at 10
		// and 3–0 at 8 with three plates give 10 + 10 + 8 = 28; overlapping bands both add.
		for (int i=1; i<=selectedPins.size(); i++) {
			for (PermitPrices price : prices) {
				if (price.getRangeFrom() <= i
						&& (price.getRangeTo() == 0 || price.getRangeTo() >= i))
					totalPrice = totalPrice.add(BigDecimal.valueOf(price.getPriceGross()));
			}
		}
		// The currency symbol comes from the first city of the logged-in client's operator.
		String currencySymbol = ca.getLoggedClient().getParkingOperator().getCity().get(0).getCountry().getCurrency().getSymbol();
		((EditText)findViewById(R.id.etCost)).setText(totalPrice+" "+currencySymbol);

	}
}
