/*
 * Runs a payment on a web page inside a WebView. On resume it builds a reference string from the
 * logged client, the transaction and any pay response, then starts TigoUrlTask once with the
 * transaction amount. When the task reports TIGO_URL, the page is loaded with JavaScript enabled
 * and each page start is watched. A URL containing showPaymentDetails? stops loading, and its
 * query is parsed into the transaction's payment details before the details screen opens. A cancel
 * status returns to the main parking screen.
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
import mobile.easypark.argentina.activity.tasks.myaccount.TigoUrlTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class TigoAccountActivity extends DefaultBaseActivity {

	WebView wvPayPal;
	ClientApplication ca;
	TigoUrlTask tigoUrlTask;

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
		ca = (ClientApplication) this.getApplication();
		// Without a logged client there is nothing to pay for, so the screen closes before it
		// touches client data.
		if (ca.getLoggedClient() == null) {
			finish();
			return;
		}
		PaymentTransaction paymentTransaction = getClientApplication()
				.getTransaction();
		// Later assignments override earlier ones: a pay response wins over the registration form,
		// which wins over the plain client form. For example, client 42 gives "mc42", while a
		// registration with package 7 and 3 months gives "ms7-3".
		String companyString = "mc";
		if (ca.getLoggedClient() != null)
			companyString = companyString
					+ ca.getLoggedClient().getIdClient();
		if (paymentTransaction.IsRegistarForm) {
			companyString = "ms"
				+ paymentTransaction.SubscriptionPackage.getIdSubscriptionPackage()
					+ "-"
					+ ca.getLoggedClient().getParkingOperator().getMonthsList().getNumberOfMonths().toString();	
		}
		if (ca.getPayResponse() != null) {
			companyString = "p" + ca.getPayResponse().getClientPermitId();  
		}

		// The task is created only once per activity instance, so returning to this screen does
		// not request a new payment URL.
		if (tigoUrlTask == null) {
			tigoUrlTask = new TigoUrlTask(this, paymentTransaction.Amount.Amount,
					companyString, paymentTransaction);
			tigoUrlTask.execute();
		}

	}
	
	private void parseTransactionResult(String url) {
		PaymentTransaction paymentTransaction = getClientApplication()
				.getTransaction();
		
		Map<String, String> urlVariables = getQueryMap(url);
		
		paymentTransaction.PaymentDetails = new TransactionDetails();
		// A "+" in the name becomes a space. The other values are used as they appear in the URL,
		// with no further decoding.
		paymentTransaction.PaymentDetails.Name = urlVariables.get("name").replace("+", " ");
		paymentTransaction.PaymentDetails.EpmId = urlVariables.get("epmId");
		paymentTransaction.PaymentDetails.RefNumber = urlVariables.get("refNumber");
		paymentTransaction.PaymentDetails.ServiceFee = new BigDecimal(urlVariables.get("serviceFee"));
		paymentTransaction.PaymentDetails.Total = new BigDecimal(urlVariables.get("total"));
		// The base amount is derived as total minus service fee, so a total of 105.50 with a fee
		// of 5.50 gives 100.00.
		paymentTransaction.PaymentDetails.Amount = paymentTransaction.PaymentDetails.Total.subtract(paymentTransaction.PaymentDetails.ServiceFee);
		
		ChangeActivityListener.changeActivity(this,
				PaymentTransactionDetailsActivity.class, true);
	}

	/**
	 * Takes the text after the first "?" and splits it on "&", skipping any pair that contains
	 * "http". The key is the text before the first "=", and the value is the text between the
	 * first and second "=". The -1 limit keeps an empty value, so "x?a=1&b=" gives a=1 and b="".
	 */
	public static Map<String, String> getQueryMap(String url) {
		String[] params = url.split("\\?")[1].split("&");
		Map<String, String> map = new HashMap<String, String>();
		for (String param:params) { 
			if (!param.contains("http"))
				map.put(param.split("=")[0], param.split("=", -1)[1]);  
		}
		return map;
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object taskData) {

		if (taskType == TaskType.TIGO_URL) {
			String url = taskData.toString();
			wvPayPal.getSettings().setJavaScriptEnabled(true);
			wvPayPal.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {

					Logger.error("URL_onPageStarted", url);
					if (url
							.contains("showPaymentDetails?")) {
						 
						wvPayPal.stopLoading();
						parseTransactionResult(url);
					}
					else if (url
							.contains("transactionStatus=cancel")) {
						ChangeActivityListener.changeActivity(TigoAccountActivity.this,
								ParkMainActivity.class, true);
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
		alert.show();
		alert.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));

		TextView tvMainMessage = (TextView) alert
				.findViewById(R.id.tvConfirmMessage);
		tvMainMessage.setText(getString(R.string.Are_you_sure_you_want_to_cancel));

		// Despite its name, this button only closes the dialog and leaves the payment page open.
		Button bOK = (Button) alert.findViewById(R.id.bConfirmCancel);
		bOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.cancel();
			}
		});

		Button bOKOut = (Button) alert.findViewById(R.id.bConfirmOK);
		bOKOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alert.dismiss();
				
				// Leaving a registration payment goes back to login, while any other payment
				// returns to the account screen.
				if (getClientApplication().getTransaction().IsRegistarForm) {
					ChangeActivityListener.changeActivity(TigoAccountActivity.this,
						LoginActivity.class, true);
				}
				else
				{
					ChangeActivityListener.changeActivity(TigoAccountActivity.this,
							MyAccountActivity.class, true);
				}
			}
		});
	}

}
