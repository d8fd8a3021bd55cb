/*
 * Collects the amount for a top-up before payment and, during registration, also shows the
 * registration and subscription fees that are added to it. onCreate looks up the views in Init,
 * then BindItems fills them from ClientApplication state and the shared PaymentTransaction.
 * Confirm writes the amount, package and country onto that shared transaction and runs
 * TopUpFeeTask. TaskCompleted stores the transaction the task returns and moves on to
 * PaymentConfirmActivity. A pending permit payment locks the amount field to the permit cost.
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

public class PayPalAddCreditActivity extends DefaultBaseActivity implements
		View.OnClickListener {
	private TextView etRegistrationFee;
	private TextView etSubscriptionFee;
	private EditText etAmount;
	private Button bCancel, bConfirm;
	private ClientApplication ca;
	/**
	 * Kept so that a second Confirm tap while the fee request is still running starts no new
	 * request.
	 */
	private TopUpFeeTask topUpFeeTask;
	private RelativeLayout llBalance;
	private LinearLayout llRegistrationFee;
	private TextView tvAmountSymobl;
	private TextView tvRegistrationFeeSymobl;
	private TextView tvSubscriptionFeeSymobl;
	private RelativeLayout rlMain;
	private LinearLayout llMinimumTopUpAmount;
    private LinearLayout llMoneyExplanationWhenRegistering;
	private TextView tvMinimumTopUpAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_credit_paypal);
		ca = (ClientApplication) this.getApplication();
		// During registration, uncaught exceptions go to a handler bound to LoginActivity, and the
		// top bar is hidden.
		if (getClientApplication().getTransaction().IsRegistarForm) {
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
			View rlTop = this.findViewById(R.id.rlTop);
			rlTop.setVisibility(View.GONE);
		}

		// Init must run before BindItems, because BindItems writes into the views Init looks up.
		Init();
		this.BindItems();
		this.initDrawer(getTitle().toString(), this);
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

		PaymentTransaction paymentTransaction = ca.getTransaction();
		// if we are in registration form

		if (paymentTransaction.IsRegistarForm) {
            llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);
			llRegistrationFee.setVisibility(View.VISIBLE);
			llBalance.setVisibility(View.GONE);
			ParkingOperator subscriptionPacketFees = ca
					.getSubscriptionPacketFees();
            // The currency symbol comes from the first city of the fee operator, so that list must
            // have at least one entry.
            String symbol = ((City) subscriptionPacketFees.getCity().get(0)).getCountry().getCurrency().getSymbol();
			tvAmountSymobl.setText(symbol);
			// Fee values and symbols are filled only when the package total is above 0; otherwise
			// the fee fields keep their layout text, which PayWithPayPal still parses as numbers.
			if (subscriptionPacketFees.getSubscriptionPackage().getFee()
					.getTotal() > 0) {
				etSubscriptionFee.setText(String.valueOf(subscriptionPacketFees
						.getSubscriptionPackage().getFee().getPriceGrossSub()));
				etRegistrationFee.setText(String.valueOf(subscriptionPacketFees
						.getSubscriptionPackage().getFee().getPriceGrossReg()));

				tvRegistrationFeeSymobl.setText(symbol);
				tvSubscriptionFeeSymobl.setText(symbol);
			}
		} else {
			// if we are inside app then we do a normal transaction
			llRegistrationFee.setVisibility(View.GONE);
			llBalance.setVisibility(View.VISIBLE);

		}
		// The amount field is written in order: minimum top-up, then the previously added amount,
		// then the permit cost, so the last one that applies wins. E.g. a minimum of 50 and an
		// AddedAmount of 80 show 80.
		displayMinimumTopAmmount();
		if (!HelperUtil.isNull(paymentTransaction.Amount.AddedAmount)) {
			etAmount.setText(paymentTransaction.Amount.AddedAmount.toString());
		}

		// For a permit payment the amount is fixed to the permit cost and cannot be edited.
		if (ca.getPayResponse() != null) {
			etAmount.setEnabled(false);
			etAmount.setText("" + ca.getPayResponse().getCost());
		}
		// Moves focus to the main layout so the amount field does not start out focused.
		rlMain.requestFocus();
	}

	/**
	 * Acts only with a logged client and a minimum above 0. E.g. 25.5 shows " 25.50 $" in the
	 * label and "25.50" in the amount field. During registration without a logged client nothing
	 * changes.
	 */
	public void displayMinimumTopAmmount() {
		if (ca.getLoggedClient() != null) {
			String currencySymbol = ((City) ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry().getCurrency().getSymbol();
			if (ca.getLoggedClient().minimumTopUpAmount != null && ca.getLoggedClient().minimumTopUpAmount > 0) {

				llMinimumTopUpAmount.setVisibility(View.VISIBLE);
				tvMinimumTopUpAmount.setText(" " + formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount) + " " + currencySymbol);
				etAmount.setText(formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount));
			} else {

				llMinimumTopUpAmount.setVisibility(View.GONE);
			}

		}

	}

    // the result is parsed back with BigDecimal, so it needs a dot as decimal separator
    private String formatDecimalPrice(Double d) {
        return String.format(Locale.US, "%.2f", d);
    }



    /**
	 * prepares the transaction and requests the top-up fee
	 */
	private void PayWithPayPal() {
		// avoid execute multiple task
		if (topUpFeeTask == null
				|| !topUpFeeTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            // A new request is made only when no task exists or the last one is no longer running.
            // Validation runs before the transaction is touched, so a rejected input leaves it
            // unchanged.
            if(!validateInput()) {
                return;
            }
			PaymentTransaction paymentTransaction = ca.getTransaction();

			paymentTransaction.Client = ca.getLoggedClient();

			// Registration total = registration fee + subscription fee + |entered amount|, each
			// rounded to 2 places, e.g. 10.00 + 5.00 + 20 gives 35.00. An entry of "-20" also adds
			// 20.
			if (paymentTransaction.IsRegistarForm) {
				paymentTransaction.Amount.Amount = new BigDecimal(
						etRegistrationFee.getText().toString()).setScale(2,
						RoundingMode.HALF_UP);
				paymentTransaction.Amount.Amount = paymentTransaction.Amount.Amount
						.add(
								new BigDecimal(etSubscriptionFee.getText()
										.toString()))
						.setScale(2, RoundingMode.HALF_UP);
				paymentTransaction.Conutry = ((City) ca.getSubscriptionPacketFees()
						.getCity().get(0)).getCountry();
				paymentTransaction.SubscriptionPackage = ca
						.getSubscriptionPacketFees().getSubscriptionPackage();
				if (!HelperUtil.isNullOrEmptyString(etAmount.getText()
						.toString())) {
					// An empty amount is allowed here, and the total is then the fees alone.
					// AddedAmount records only the user's part.
					paymentTransaction.Amount.Amount = paymentTransaction.Amount.Amount
							.add((new BigDecimal(etAmount.getText().toString()))
									.abs());
					paymentTransaction.Amount.AddedAmount = (new BigDecimal(
							etAmount.getText().toString())).abs();
				}

			} else {
				// Outside registration the typed text is used as it stands, without abs or
				// scaling; validateInput has already rejected an empty field.
				paymentTransaction.Amount.Amount = new BigDecimal(etAmount
						.getText().toString());
				paymentTransaction.Amount.AddedAmount = paymentTransaction.Amount.Amount;
				// A permit payment carries no subscription package; otherwise the logged client's
				// operator package goes with the payment.
				if (ca.getPayResponse() != null) {
					paymentTransaction.SubscriptionPackage = null;
				} else {
					paymentTransaction.SubscriptionPackage = ca
							.getLoggedClient().getParkingOperator()
							.getSubscriptionPackage();
				}
				paymentTransaction.Conutry = ((City) ca.getLoggedClient()
						.getParkingOperator().getCity().get(0)).getCountry();
			}

			// A fresh task is created every time because an AsyncTask instance can be executed
			// only once.
			topUpFeeTask = new TopUpFeeTask(this);

			topUpFeeTask.execute(paymentTransaction);

		}
	}

	/**
	 * An empty amount is rejected only outside registration, where there are no fees to pay on
	 * their own.
	 */
	private Boolean validateInput() {
		if (HelperUtil.isNullOrEmptyString(etAmount.getText().toString()) && !getClientApplication().getTransaction().IsRegistarForm) {
			DialogHelpers.showAlertDialog(this, R.string.Amount_Mandatory);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.bCancel:
			// During registration, cancelling asks for confirmation through the registration
			// dialog instead of closing the screen.
			finishActivity();
			break;

		case R.id.bConfirm:
			PayWithPayPal();
			break;
		}
	}

	private void finishActivity() {
		if (getClientApplication().getTransaction().IsRegistarForm) {
		    DialogHelpers.showCancelRegistrationDialog(this);
		}else {
			this.finish();
		}
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object data) {
		if (taskType == TaskType.TOP_UP_FEE) {
			PaymentTransaction paymentTransaction = (PaymentTransaction) data;
			// The returned transaction replaces the shared one before PaymentConfirmActivity reads
			// it.
			getClientApplication().setTransaction(paymentTransaction);
			ChangeActivityListener.changeActivity(this,
					PaymentConfirmActivity.class, true);
		}
	}

}
