/*
 * A screen for entering a top-up amount before a Pago Express payment, built around the shared
 * PaymentTransaction held by ClientApplication. onCreate looks up the views, then BindItems fills
 * the amount from the minimum top-up, the transaction's earlier amount or a fixed pay-response
 * cost. Confirm validates the field, copies the amount, client, subscription package and country
 * into the transaction, and starts TopUpFeeTask. The task reports back through TaskCompleted,
 * which stores the returned transaction and moves on to PaymentConfirmActivity. In the
 * registration flow the top bar is hidden and cancelling asks for confirmation instead of closing.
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
import java.util.Locale;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.TopUpFeeTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.City;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class PagoExpressAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener {

	private RelativeLayout rlMain;
	private EditText etAmount;
	private TextView tvAmountSymobl;
	private TextView etRegistrationFee;
	private TextView tvRegistrationFeeSymobl;
	private TextView etSubscriptionFee;
	private TextView tvSubscriptionFeeSymobl;
	private LinearLayout llRegistrationFee;
	private RelativeLayout llBalance;
	private ClientApplication ca;
	private Button bCancel;
	private Button bConfirm;
	private LinearLayout llMinimumTopUpAmount;
	private TextView tvMinimumTopUpAmount;
	private LinearLayout llMoneyExplanationWhenRegistering;
	private TopUpFeeTask topUpFeeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_pagoexpress);
		ca = (ClientApplication) getApplication();
		if(getClientApplication().getTransaction().IsRegistarForm){
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this,LoginActivity.class));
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

	private void BindItems() {
		PaymentTransaction trans = ca.getTransaction();

		// //registration Fee
		llRegistrationFee.setVisibility(View.GONE);
		
		llBalance.setVisibility(View.VISIBLE);
		// Order matters: this may prefill the minimum, then a non-null AddedAmount overwrites it,
		// and a pay response overwrites both. For example, a minimum of 50 and an AddedAmount of
		// 80 leave the field showing 80.
		displayMinimumTopAmmount();

		// //Balance
		if (!HelperUtil.isNull(trans.Amount.AddedAmount))
			etAmount.setText(trans.Amount.AddedAmount.toString());

		// With a pay response the amount is fixed to its cost and the field is disabled, so the
		// user cannot change what is paid.
		if (ca.getPayResponse() != null) {
			etAmount.setEnabled(false);
			etAmount.setText(ca.getPayResponse().getCost() + "");
		}
		rlMain.requestFocus();
		
		if(trans.IsRegistarForm){
			llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);
		}
	}

	private void PayWithPagoExpress() {
		// A new task starts only when none exists or the previous one is no longer RUNNING, so
		// repeated taps on confirm during a request are ignored.
		if (topUpFeeTask == null || !topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
			if (validateInput() == false)
				return;

			// An empty field can only get here in the registration flow, because validateInput
			// lets it pass there, and it is then sent as BigDecimal.ZERO.
			PaymentTransaction trans = ca.getTransaction();
			trans.Client = ca.getLoggedClient();

			// //Balance
			trans.Amount.Amount = HelperUtil.isNullOrEmptyString(etAmount.getText().toString()) ? BigDecimal.ZERO
					: new BigDecimal(etAmount.getText().toString());
			// BindItems reads AddedAmount to prefill the field if this screen is shown again for
			// the same transaction.
			trans.Amount.AddedAmount = trans.Amount.Amount;

			// Paying a pay response carries no subscription package; otherwise the package comes
			// from the client's parking operator.
			if (ca.getPayResponse() != null) {
				trans.SubscriptionPackage = null;
			} else
				trans.SubscriptionPackage = ca.getLoggedClient().getParkingOperator().getSubscriptionPackage();
			// The country comes from the operator's first city, so the city list must not be
			// empty.
			trans.Conutry = ((City) ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
			this.topUpFeeTask = new TopUpFeeTask(this);
			this.topUpFeeTask.execute(trans);
		}
	}

	/**
	 * This only acts when a client is logged in. A positive minimum, e.g. 25.5 with symbol "$",
	 * shows " 25.50 $" and prefills "25.50". A null or non-positive minimum hides the row.
	 */
	public void displayMinimumTopAmmount() {
		if (ca.getLoggedClient() != null) {
			String ammount;
			String symbol = ((City) ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry().getCurrency().getSymbol();
			// User Registration with minimumTopUpAmount Alert
			if (ca.getLoggedClient().minimumTopUpAmount != null && ca.getLoggedClient().minimumTopUpAmount > 0) {
				llMinimumTopUpAmount.setVisibility(View.VISIBLE);
				ammount = formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount);
				tvMinimumTopUpAmount.setText(" " + ammount + " " + symbol);
				etAmount.setText(ammount);
			} else
				llMinimumTopUpAmount.setVisibility(View.GONE);
		}
	}

	/**
	 * Locale.US keeps a period as the decimal separator on any device locale, so the prefilled
	 * text still parses with new BigDecimal later; 12.3 becomes "12.30".
	 */
	private String formatDecimalPrice(Double price) {
		return String.format(Locale.US, "%.2f", price);
	}

	/**
	 * An empty amount fails with an alert only outside registration. Any non-empty text passes
	 * this check.
	 */
	private Boolean validateInput() {

		if (HelperUtil.isNullOrEmptyString(etAmount.getText().toString())) {

			if (!getClientApplication().getTransaction().IsRegistarForm) {
				DialogHelpers.showAlertDialog(this, R.string.Amount_Mandatory);
				return false;
			}
		}

		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bCancel:
			finishActivity();
			break;
		case R.id.bConfirm:
			PayWithPagoExpress();
			break;
		}
	}

	private void finishActivity() {
		if (getClientApplication().getTransaction().IsRegistarForm) {
			DialogHelpers.showCancelRegistrationDialog(this);
		} else
			finish();
	}

	/**
	 * Results from other task types are ignored. The returned transaction replaces the shared one
	 * before the next screen reads it.
	 */
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {

		if (taskType == TaskType.TOP_UP_FEE) {
			PaymentTransaction trans = (PaymentTransaction) result;
			getClientApplication().setTransaction(trans);
			ChangeActivityListener.changeActivity(this, PaymentConfirmActivity.class, true);
		}
	}
}
