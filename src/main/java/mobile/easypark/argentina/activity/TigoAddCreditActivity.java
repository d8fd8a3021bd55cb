/*
 * Collects the amount for a top-up or a registration payment and sends the resulting transaction
 * to TopUpFeeTask. On the registration path, the top bar is hidden, crashes return to login, and
 * the registration and subscription fees of the chosen package are shown in place of the balance.
 * Confirm copies the screen's values into the shared transaction. When the task completes, its
 * returned transaction replaces the application's transaction and the confirm screen opens.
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

public class TigoAddCreditActivity extends DefaultBaseActivity implements View.OnClickListener {

	private EditText etAmount;
	private TextView tvAmountSymobl;

	private TextView etRegistrationFee;
	private TextView tvRegistrationFeeSymobl;

	private TextView etSubscriptionFee;
	private TextView tvSubscriptionFeeSymobl;
	private TextView tvMinimumTopUpAmount;
	private LinearLayout llRegistrationFee;
	private RelativeLayout rlMain;
	private LinearLayout llMinimumTopUpAmount, llMoneyExplanationWhenRegistering;
	private RelativeLayout llBalance;
	private Button bCancel, bConfirm;

	private ClientApplication ca;

	private TopUpFeeTask topUpFeeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_credit_tigo);

		ca = (ClientApplication) this.getApplication();

		// The crash handler and the hidden top bar apply only while registering, when the user is
		// not yet inside the main app.
		if (getClientApplication().getTransaction().IsRegistarForm) {
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, LoginActivity.class));
			findViewById(R.id.rlTop).setVisibility(View.GONE);
		}

		Init();
		BindItems();
		
		initDrawer(this.getTitle().toString(), this);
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
		CharSequence currency = "";
		if (paymentTransaction.IsRegistarForm) {

			llMoneyExplanationWhenRegistering.setVisibility(View.VISIBLE);
			
			llRegistrationFee.setVisibility(View.VISIBLE);
			llBalance.setVisibility(View.GONE);

			ParkingOperator parkingOperator = ca.getSubscriptionPacketFees();
			currency = ((City) parkingOperator.getCity().get(0)).getCountry()
					.getCurrency().getSymbol();
			tvAmountSymobl.setText(currency);
			// The fee fields are filled only when the package fee total is positive. Otherwise
			// they keep whatever text the layout gives them.
			if (parkingOperator.getSubscriptionPackage().getFee().getTotal() > 0) {
				etSubscriptionFee
						.setText(String.valueOf(parkingOperator
								.getSubscriptionPackage().getFee()
								.getPriceGrossSub()));
				etRegistrationFee
						.setText(String.valueOf(parkingOperator
								.getSubscriptionPackage().getFee()
								.getPriceGrossReg()));

				tvRegistrationFeeSymobl.setText(currency);
				tvSubscriptionFeeSymobl.setText(currency);
			}
		} else {

			llRegistrationFee.setVisibility(View.GONE);
			llBalance.setVisibility(View.VISIBLE);
		}

		// The order decides what etAmount shows, with the last writer winning. The minimum top-up
		// comes first, then any earlier added amount, then a pay response cost, which also locks
		// the field.
		displayMinimumTopAmmount();

		if (!HelperUtil.isNull(paymentTransaction.Amount.AddedAmount))
			etAmount.setText(paymentTransaction.Amount.AddedAmount.toString());

		if (ca.getPayResponse() != null) {
			etAmount.setEnabled(false);
			etAmount.setText("" + ca.getPayResponse().getCost());

		}
		rlMain.requestFocus();
	}

	private String formatDecimalPrice(Double doubleValue) {
		// Locale.US forces a "." decimal separator, so the text can be parsed back by BigDecimal.
		// For example, 12.5 becomes "12.50".
		return String.format(Locale.US, "%.2f", doubleValue);
	}

	public void displayMinimumTopAmmount() {
		if( ca.getLoggedClient() == null)
			return ;
		
		CharSequence currency = ((City) ca.getLoggedClient()
				.getParkingOperator().getCity().get(0)).getCountry()
				.getCurrency().getSymbol();

		// A positive minimum is shown and also prefilled as the amount. A minimum of zero or less
		// hides the row.
		if (ca.getLoggedClient().minimumTopUpAmount > 0) {
			llMinimumTopUpAmount.setVisibility(View.VISIBLE);
			tvMinimumTopUpAmount.setText(" "+formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount)
					+ " " + currency);

			etAmount.setText(formatDecimalPrice(ca.getLoggedClient().minimumTopUpAmount));
		} else
			llMinimumTopUpAmount.setVisibility(View.GONE);

	}

	private void PayWithTigo() {

		// Taps are ignored while an earlier fee task is still running, so only one request runs at
		// a time.
		if (topUpFeeTask == null
				|| !topUpFeeTask.getStatus().equals(
						AsyncTask.Status.RUNNING)) {

			if (!validateInput())
				return;

			PaymentTransaction transaction = ca.getTransaction();
			transaction.Client = ca.getLoggedClient();

			if (transaction.IsRegistarForm) {
				// Registration total is the registration fee plus the subscription fee, rounded
				// half-up to 2 places, plus the absolute entered amount. For example, fees of 10
				// and 20.5 with -5 entered give 35.50, with an AddedAmount of 5.
				transaction.Amount.Amount = new BigDecimal(etRegistrationFee.getText().toString()).setScale(2, RoundingMode.HALF_UP);
				transaction.Amount.Amount = transaction.Amount.Amount.add(new BigDecimal(
						etSubscriptionFee.getText().toString())).setScale(2, RoundingMode.HALF_UP);
				transaction.Conutry = ((City) ca.getSubscriptionPacketFees()
						.getCity().get(0)).getCountry();
				transaction.SubscriptionPackage = ca
						.getSubscriptionPacketFees()
						.getSubscriptionPackage();

				if (!HelperUtil
						.isNullOrEmptyString(etAmount.getText().toString())) {
					transaction.Amount.Amount = transaction.Amount.Amount.add(
							new BigDecimal(etAmount.getText().toString()).abs());
					transaction.Amount.AddedAmount = new BigDecimal(etAmount
							.getText().toString()).abs();
				}

			} else {
				// Outside registration, the typed amount is used as entered, with no rounding or
				// sign change, and it also becomes the added amount.
				transaction.Amount.Amount = new BigDecimal(etAmount.getText()
						.toString());
				transaction.Amount.AddedAmount = transaction.Amount.Amount;

				// Paying a pay response carries no subscription package. An ordinary top-up
				// carries the package of the logged client's operator.
				if (ca.getPayResponse() != null)
					transaction.SubscriptionPackage = null;
				else
					transaction.SubscriptionPackage = ca
							.getLoggedClient().getParkingOperator().getSubscriptionPackage();

				transaction.Conutry = ((City) ca
						.getLoggedClient().getParkingOperator().getCity().get(0))
						.getCountry();
			}
			

			topUpFeeTask = new TopUpFeeTask(this);
			topUpFeeTask.execute(transaction);
		}
	}

	private Boolean validateInput() {
		// An empty amount is rejected only outside registration, where the fees alone already make
		// up the payment.
		if (HelperUtil.isNullOrEmptyString(etAmount.getText().toString())
				&& !getClientApplication().getTransaction().IsRegistarForm) {
			DialogHelpers.showAlertDialog(this, R.string.Amount_Mandatory);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bConfirm:
			PayWithTigo();
			break;

		case R.id.bCancel:
			finishActivity();
			break;
		}
	}

	private void finishActivity() {

		// During registration, cancelling asks for confirmation first. Otherwise the screen simply
		// closes.
		if (getClientApplication().getTransaction().IsRegistarForm) {

			DialogHelpers.showCancelRegistrationDialog(this);

		} else
			finish();
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object taskData) {

		if(taskType == TaskType.TOP_UP_FEE){
			
			PaymentTransaction transaction = (PaymentTransaction)taskData;
			getClientApplication().setTransaction(transaction);
			
			ChangeActivityListener.changeActivity(TigoAddCreditActivity.this,
					PaymentConfirmActivity.class, true);
		}
	}

}
