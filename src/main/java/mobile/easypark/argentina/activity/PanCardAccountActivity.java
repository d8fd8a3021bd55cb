/*
 * Shows a card payment page in a WebView and turns the page's final redirect into payment details
 * on the shared transaction. On resume it builds a reference token for the kind of payment
 * (account top-up, subscription or parking permit) and starts PanCardUrlTask once. TaskCompleted
 * receives the page URL, loads it, and watches each page start. A URL with "showPaymentDetails?"
 * is parsed into TransactionDetails and leads to PaymentTransactionDetailsActivity. The operator
 * dashboard URL leads back to ParkMainActivity.
 */
package mobile.easypark.argentina.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.myaccount.PanCardUrlTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

//mc- myaccount ,ms -subscription, p - permit
public class PanCardAccountActivity extends DefaultBaseActivity {

	WebView wvPayPal;
	/**
	 * Non-null once a request has started, so later resumes do not request a second payment URL.
	 */
	PanCardUrlTask payPalUrlTask;
	ClientApplication ca;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paypal);

		initUI();
	}

	private void initUI() {
		wvPayPal = (WebView) findViewById(R.id.wvPayPal);

	}

	@Override
	protected void onResume() {
		super.onResume();

		ca = (ClientApplication) getApplication();

		// Without a logged-in client there is nobody to charge, so the screen closes.
		if (ca.getLoggedClient() == null) {
			finish();
		} else if (payPalUrlTask == null) {
			PaymentTransaction transaction = getClientApplication().getTransaction();
			// The token prefix marks the payment kind, and later checks overwrite it: client 42
			// gives "mc42", subscription package 7 with 3 months gives "ms7-3", and permit 15
			// gives "p15". A permit wins over a subscription, which wins over the account top-up.
			String cardToken = ca.getLoggedClient() != null ? "mc" + ca.getLoggedClient().getIdClient() : "mc";

			// check if is subscription
			if (transaction.IsRegistarForm) {
				cardToken = "ms" + transaction.SubscriptionPackage.getIdSubscriptionPackage() + "-" + ca.getLoggedClient().getParkingOperator().getMonthsList()
						.getNumberOfMonths().toString();
			}

			// check if is parking
			if (ca.getPayResponse() != null) {
				cardToken = "p" + ca.getPayResponse().getClientPermitId();
			}

			payPalUrlTask = new PanCardUrlTask(this, transaction.Amount.Amount, cardToken, transaction);
			payPalUrlTask.execute();
		}
	}

	private void parseTransactionResult(String result) {
		PaymentTransaction transaction = getClientApplication().getTransaction();
		Map<String, String> map = getQueryMap(result);
		// A fresh TransactionDetails replaces any earlier one; the URL must carry name, epmId,
		// refNumber, serviceFee and total.
		transaction.PaymentDetails = new TransactionDetails();
		// Only the name has '+' turned back into spaces; the other values are stored as they
		// appear in the URL.
		transaction.PaymentDetails.Name = map.get("name").replace("+", " ");
		transaction.PaymentDetails.EpmId = map.get("epmId");
		transaction.PaymentDetails.RefNumber = map.get("refNumber");
		transaction.PaymentDetails.ServiceFee = new BigDecimal(map.get("serviceFee"));
		transaction.PaymentDetails.Total = new BigDecimal(map.get("total"));
		// The charged amount is derived, not read: total 105.00 with service fee 5.00 gives
		// 100.00.
		transaction.PaymentDetails.Amount = transaction.PaymentDetails.Total.subtract(transaction.PaymentDetails.ServiceFee);
		ChangeActivityListener.changeActivity(this, PaymentTransactionDetailsActivity.class, true);
	}

	/**
	 * Expects a '?' in the string and reads only the text after the first one, so
	 * "x/showPaymentDetails?name=Ann+Lee&total=10" gives {name=Ann+Lee, total=10}.
	 */
	public static Map<String, String> getQueryMap(String query) {
		String[] urlParts = query.split("\\?");
		String query1 = urlParts[1];

		String[] params = query1.split("&");
		Map<String, String> map = new HashMap<String, String>();
		for (String param : params) {
			// Parameters containing "http" are skipped, so embedded URLs do not become map
			// entries.
			if (!param.contains("http")) {
				String name = param.split("=")[0];
				// The limit of -1 keeps a trailing empty value, so "epmId=" maps to an empty
				// string; each kept parameter must contain '='.
				String value = param.split("=", -1)[1];
				map.put(name, value);
			}
		}

		return map;
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object object) {
		if (taskType == TaskType.PAN_CARD_URL) {
			String url = object.toString();

			wvPayPal.getSettings().setJavaScriptEnabled(true);// enable
																// javascript
			wvPayPal.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					Logger.error("URL_onPageStarted", url);
					// Loading stops before parsing so the result page itself is not shown.
					if (url.contains("showPaymentDetails?")) {
						wvPayPal.stopLoading();
						parseTransactionResult(url);
					} else if (url.contains("mobileweb/" + ca.getLoggedClient().getParkingOperator().getIdOperator() + "/dashboard")) {
						ChangeActivityListener.changeActivity(PanCardAccountActivity.this, ParkMainActivity.class, true);
					}
				}
			});
			wvPayPal.loadUrl(url);
			wvPayPal.requestFocus(View.FOCUS_DOWN);
		}

	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	private void cancel() {
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		// The dialog is shown before its content is set, because AlertDialog installs its own
		// layout when first shown and would replace an earlier one.
		alert.show();
		alert.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
		TextView tvConfirmTitle = (TextView) alert.findViewById(R.id.tvConfirmMessage);
		tvConfirmTitle.setText(getString(R.string.Are_you_sure_you_want_to_cancel));

		Button bCancel = (Button) alert.findViewById(R.id.bConfirmCancel);
		bCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				alert.cancel();
			}
		});
		Button bOK = (Button) alert.findViewById(R.id.bConfirmOK);
		bOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				alert.dismiss();
				// A cancelled registration returns to login; any other payment returns to the
				// account screen.
				if (getClientApplication().getTransaction().IsRegistarForm) {
					ChangeActivityListener.changeActivity(PanCardAccountActivity.this, LoginActivity.class, true);
				} else {
					ChangeActivityListener.changeActivity(PanCardAccountActivity.this, MyAccountActivity.class, true);
				}

			}
		});
	}
}
