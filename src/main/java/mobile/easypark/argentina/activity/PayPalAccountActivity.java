/*
 * Shows an online payment page in an embedded WebView and turns its final redirect into
 * transaction details. On resume, if a client is logged in and no URL request has started yet, it
 * builds a payer id from the shared PaymentTransaction and runs PayPalUrlTask. TaskCompleted
 * receives the URL, enables JavaScript and loads it. When a page whose URL contains
 * "showPaymentDetails?" starts loading, the load is stopped, its query string is written into the
 * shared transaction, and the flow moves to PaymentTransactionDetailsActivity. The back key opens
 * a confirmation dialog that leads to login or the account screen, depending on whether the
 * transaction belongs to registration.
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
import mobile.easypark.argentina.activity.tasks.myaccount.PayPalUrlTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class PayPalAccountActivity extends DefaultBaseActivity {
	/**
	 * Stays set after the first start, so onResume requests the URL only once per activity
	 * instance, even across later resumes.
	 */
	PayPalUrlTask payPalUrlTask;

	WebView wvPayPal;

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

		// global object Application
		ClientApplication ca = (ClientApplication) getApplication();
		// Without a logged client the screen closes, because the id built below reads the parking
		// operator from that client.
		if (ca.getLoggedClient() == null) {
			this.finish();
		} else if (payPalUrlTask == null) {
			// Id format: during registration it is "ms" + package id + "-" + number of months,
			// e.g. package 4 and 12 months give "ms4-12"; otherwise it is "mc-".
			PaymentTransaction paymentTransaction = getClientApplication()
					.getTransaction();
			// identifies the kind of payment: subscription, credit or permit
			String userId = paymentTransaction.IsRegistarForm ? ("ms"
					+ paymentTransaction.SubscriptionPackage
							.getIdSubscriptionPackage() + "-" + ca
					.getLoggedClient().getParkingOperator().getMonthsList()
					.getNumberOfMonths()
					.toString())
					: "mc-";

			// A pending permit payment overrides both forms, e.g. permit id 88 gives "p88".
			if (ca.getPayResponse() != null) {
				userId = "p" + ca.getPayResponse().getClientPermitId();
			}
			payPalUrlTask = new PayPalUrlTask(this, paymentTransaction.Amount.Amount, userId, paymentTransaction);
			payPalUrlTask.execute();
		}
	}

	/**
	 * The redirect URL must carry name, serviceFee and total. Absent epmId or refNumber are stored
	 * as null.
	 */
	private void parseTransactionResult(String WebViewResult) {
		PaymentTransaction paymentTransaction = getClientApplication()
				.getTransaction();
		Map<String, String> paymentParams = getQueryMap(WebViewResult);
		paymentTransaction.PaymentDetails = new TransactionDetails();
		// Only '+' is turned back into a space; percent escapes in the name stay as they are.
		paymentTransaction.PaymentDetails.Name = paymentParams.get("name").replace("+", " ");
		paymentTransaction.PaymentDetails.EpmId = paymentParams.get("epmId");
		paymentTransaction.PaymentDetails.RefNumber = paymentParams.get("refNumber");
		paymentTransaction.PaymentDetails.ServiceFee = new BigDecimal(paymentParams.get("serviceFee"));
		paymentTransaction.PaymentDetails.Total = new BigDecimal(paymentParams.get("total"));
		// The net amount is derived rather than read, e.g. total 105.00 minus serviceFee 5.00
		// stores Amount 100.00.
		paymentTransaction.PaymentDetails.Amount = paymentTransaction.PaymentDetails.Total.subtract(paymentTransaction.PaymentDetails.ServiceFee);
		ChangeActivityListener.changeActivity(this,
				PaymentTransactionDetailsActivity.class, true);
	}

	/**
	 * Keeps only the text between the first and second '?', splits it on '&', and skips any pair
	 * containing "http" (such as embedded return URLs). Each kept pair must contain '='; the -1
	 * limit keeps "a=" as key "a" with an empty value, and a repeated key keeps its last value.
	 * Example: "x/showPaymentDetails?name=Ann+Lee&total=10.00" gives name→"Ann+Lee",
	 * total→"10.00".
	 */
	public static Map<String, String> getQueryMap(String queryFull) {
		String[] pairs = queryFull.split("\\?");
		String query = pairs[1];
		String[] pairChartres = query.split("&");
		Map<String, String> map = new HashMap<String, String>();
		for (String s : pairChartres) {
			if (!s.contains("http")) {
				String[] pair = s.split("=", -1);
				map.put(pair[0], pair[1]);
			}
		}
		return map;
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object data) {
		if (taskType == TaskType.PAY_PAL_URL) {
			String payPalUrl = data.toString();
			// JavaScript and the client are set before loadUrl so that the first page already runs
			// with them.
			wvPayPal.getSettings().setJavaScriptEnabled(true);
			wvPayPal.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					Logger.error("URL_onPageStarted", url);
					// Checked when a page starts rather than when it finishes, so the details page
					// is stopped before it renders and the URL is parsed instead.
					if (url.contains("showPaymentDetails?")) {
						wvPayPal.stopLoading();
						parseTransactionResult(url);
					}

				}

				@Override
				public void onPageFinished(WebView view, String url) {

				}

			});
			wvPayPal.loadUrl(payPalUrl);
			// Gives the WebView focus so fields on the payment page can take keyboard input.
			wvPayPal.requestFocus(View.FOCUS_DOWN);

		}

	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key never closes the screen directly; leaving goes only
		// through the dialog's OK button.
		cancel();
	}

	private void cancel() {
		final AlertDialog progressDialogInstance = new AlertDialog.Builder(this)
				.create();

		// Show it
		progressDialogInstance.show();
		// The custom layout is set after show(), because an AlertDialog builds its own content
		// when first shown and would replace a layout set earlier; the findViewById calls below
		// depend on this order.
		progressDialogInstance.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
		final TextView tvConfirmMessage = (TextView) progressDialogInstance
				.findViewById(R.id.tvConfirmMessage);
		tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_cancel));

		Button bConfirmCancel = (Button) progressDialogInstance
				.findViewById(R.id.bConfirmCancel);
		bConfirmCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only closes the dialog and leaves the payment page open.
				progressDialogInstance.cancel();
			}
		});

		Button bConfirmOK = (Button) progressDialogInstance
				.findViewById(R.id.bConfirmOK);
		bConfirmOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				progressDialogInstance.dismiss();
				// Registration payments return to login, while in-app payments return to the
				// account screen.
				if (getClientApplication().getTransaction().IsRegistarForm) {
					ChangeActivityListener.changeActivity(
							PayPalAccountActivity.this, LoginActivity.class,
							true);
				} else {
					ChangeActivityListener.changeActivity(
							PayPalAccountActivity.this,
							MyAccountActivity.class, true);
					
				}
			}
		});

	}

}
