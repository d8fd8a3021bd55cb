/*
 * Collects the amount to pay by card and prepares the shared PaymentTransaction for fee
 * calculation. In registration mode it shows the registration and subscription fees, which are
 * always charged, plus an optional extra top-up. Otherwise the user enters a top-up amount, or,
 * when a permit payment is pending, the permit cost is filled in and locked. Confirm validates,
 * writes amount, country and subscription package into the transaction held by ClientApplication,
 * and runs TopUpFeeTask. When the task reports TOP_UP_FEE, its returned transaction replaces the
 * shared one and PaymentConfirmActivity opens.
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

public class PanCardAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener {

	private TextView etRegistrationFee, tvRegistrationFeeSymobl;
	private TextView etSubscriptionFee, tvSubscriptionFeeSymobl;
	private EditText etAmount;
	private TextView tvAmountSymobl;
	private Button bCancel, bConfirm;
	private ClientApplication ca;
	private LinearLayout llRegistrationFee, llMoneyExplanationWhenRegistering;
	private RelativeLayout rlMain, llBalance;
	private LinearLayout llMinimumTopUpAmount;
	private TextView tvMinimumTopUpAmount;
	/**
	 * Last fee task started; kept so a running one blocks another submit.
	 */
	private TopUpFeeTask topUpFeeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_pancard);
		ca = (ClientApplication) getApplication();

		if (getClientApplication().getTransaction().IsRegistarForm) {
			// The handler is installed process-wide, so during registration any uncaught exception
			// from this point on goes to GenericExceptionHandler with LoginActivity.
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
			findViewById(R.id.rlTop).setVisibility(View.GONE);
		}

		Init();
		BindItems();
		// Init must run before BindItems, which writes into the views Init looks up.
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
		PaymentTransaction pc = ca.getTransaction();
		String symobl;

		if (pc.IsRegistarForm) {
			llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);
			llRegistrationFee.setVisibility(View.VISIBLE);
			llBalance.setVisibility(View.GONE);

			ParkingOperator pack = ca.getSubscriptionPacketFees();
			// The currency comes from the first city of the subscription operator; the list must
			// not be empty.
			City city = pack.getCity().get(0);
			symobl = city.getCountry().getCurrency().getSymbol();
			tvAmountSymobl.setText(symobl);

			// Fee values are written only when the package total is positive; otherwise the fee
			// fields keep their layout text.
			if (pack.getSubscriptionPackage().getFee().getTotal() > 0) {
				etSubscriptionFee.setText(String.valueOf(pack.getSubscriptionPackage().getFee().getPriceGrossSub()));
				etRegistrationFee.setText(String.valueOf(pack.getSubscriptionPackage().getFee().getPriceGrossReg()));
				tvRegistrationFeeSymobl.setText(symobl);
				tvSubscriptionFeeSymobl.setText(symobl);
			}
		} else {
			llRegistrationFee.setVisibility(View.GONE);
			llBalance.setVisibility(View.VISIBLE);
		}
		// Later steps overwrite the amount field: minimum 50, an earlier added amount of 80 and a
		// permit cost of 12.5 end with "12.5" shown and the field locked.
		displayMinimumTopAmmount();

		if (!HelperUtil.isNull(pc.Amount.AddedAmount)) {
			etAmount.setText(pc.Amount.AddedAmount.toString());
		}

		if (ca.getPayResponse() != null) {
			// A permit's cost is fixed, so the user cannot edit it.
			etAmount.setEnabled(false);
			etAmount.setText("" + ca.getPayResponse().getCost());
		}

		rlMain.requestFocus();
	}

	public void displayMinimumTopAmmount() {
		if (ca.getLoggedClient() != null) {
			City city = ca.getLoggedClient().getParkingOperator().getCity().get(0);
			String currencySymobl = city.getCountry().getCurrency().getSymbol();
			// The minimum is both shown as a hint and pre-filled into the amount field; zero or
			// less hides the hint.
			if (ca.getLoggedClient().minimumTopUpAmount > 0) {
				llMinimumTopUpAmount.setVisibility(View.VISIBLE);
				tvMinimumTopUpAmount.setText(" " + formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount) + " " + currencySymobl);
				etAmount.setText(formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount));
			} else {
				llMinimumTopUpAmount.setVisibility(View.GONE);
			}
		}
	}

	private String formatDecimalPrice(Double price) {
		// Locale.US keeps '.' as the decimal separator, so the text parses with BigDecimal later;
		// 50.0 gives "50.00".
		return String.format(Locale.US, "%.2f", price);
	}

	private void PayWithPanCard() {
		// A new request starts only if none has run yet or the last one has stopped running, so
		// repeated Confirm taps do not send duplicates.
		if (topUpFeeTask == null || !(topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
			if (validateInput()) {

				PaymentTransaction paymentTransaction = ca.getTransaction();
				paymentTransaction.Client = ca.getLoggedClient();

				// Get the data to sent by the topUp form
				if (paymentTransaction.IsRegistarForm) {
					// registration fee
					paymentTransaction.Amount.Amount = new BigDecimal(etRegistrationFee.getText().toString()).setScale(2, RoundingMode.HALF_UP);
					// add subscription fee
					paymentTransaction.Amount.Amount = paymentTransaction.Amount.Amount.add(new BigDecimal(etSubscriptionFee.getText().toString())).setScale(2,
							RoundingMode.HALF_UP);
					paymentTransaction.Conutry = ca.getSubscriptionPacketFees().getCity().get(0).getCountry();
					paymentTransaction.SubscriptionPackage = ca.getSubscriptionPacketFees().getSubscriptionPackage();

					// if user enter added amount, too
					if (!HelperUtil.isNullOrEmptyString(etAmount.getText().toString())) {
						// The extra amount is taken as its absolute value, so "-5" adds 5, giving
						// 35.01 in the example above.
						paymentTransaction.Amount.Amount = paymentTransaction.Amount.Amount.add(new BigDecimal(etAmount.getText().toString()).abs());
						paymentTransaction.Amount.AddedAmount = new BigDecimal(etAmount.getText().toString()).abs();
					}
				} else {
					// added amount
					paymentTransaction.Amount.Amount = new BigDecimal(etAmount.getText().toString());
					paymentTransaction.Amount.AddedAmount = paymentTransaction.Amount.Amount;

					if (ca.getPayResponse() != null) {
						// do not send subscription packet when paying for a permit
						paymentTransaction.SubscriptionPackage = null;
					} else {
						paymentTransaction.SubscriptionPackage = ca.getLoggedClient().getParkingOperator().getSubscriptionPackage();
					}
					paymentTransaction.Conutry = ca.getLoggedClient().getParkingOperator().getCity().get(0).getCountry();
				}

				topUpFeeTask = new TopUpFeeTask(this);
				topUpFeeTask.execute(paymentTransaction);
			}
		}
	}

	private Boolean validateInput() {
		Boolean result = true;

		// An empty amount is allowed only in registration, where the extra top-up is optional.
		if (HelperUtil.isNullOrEmptyString(etAmount.getText().toString()) && !getClientApplication().getTransaction().IsRegistarForm) {
			DialogHelpers.showAlertDialog(this, R.string.Amount_Mandatory);
			result = false;
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bCancel:
			finishActivity();
			break;
		case R.id.bConfirm:
			PayWithPanCard();
			break;
		}
	}

	private void finishActivity() {
		// Cancelling a registration goes through a confirmation dialog instead of closing the
		// screen.
		if (getClientApplication().getTransaction().IsRegistarForm) {
			DialogHelpers.showCancelRegistrationDialog(this);
		} else {
			finish();
		}
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object object) {
		if (taskType == TaskType.TOP_UP_FEE) {
			PaymentTransaction paymentTransaction = (PaymentTransaction) object;
			// The task's transaction replaces the shared one, so the confirm screen reads the
			// amounts the fee task returned.
			getClientApplication().setTransaction(paymentTransaction);
			ChangeActivityListener.changeActivity(PanCardAddCreditActivity.this, PaymentConfirmActivity.class, true);
		}
	}
}
