/*
 * Opens a payment page in a WebView and watches the pages it loads to learn the result. On the
 * first resume with a logged client, onResume builds a client identifier and starts a
 * PersonalUrlTask. When that task completes with PERSONAL_URL, TaskCompleted enables JavaScript,
 * installs a WebViewClient and loads the returned address. A page whose URL holds
 * showPaymentDetails? is stopped, and its query is parsed into the transaction's PaymentDetails
 * before the details screen opens; the operator's dashboard page leads to ParkMainActivity. Back
 * asks for confirmation before leaving.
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
import mobile.easypark.argentina.activity.tasks.myaccount.PersonalUrlTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class PersonalAccountActivity  extends DefaultBaseActivity {

	WebView wvPayPal;

	PersonalUrlTask personalUrlTask;

	ClientApplication ca;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.paypal);
		
		initUI();
	}

	private void initUI() 
	{
		wvPayPal = (WebView) findViewById(R.id.wvPayPal);
	}	

	@Override
	protected void onResume() {
		super.onResume();
		
		// Without a logged client the screen closes. The null check on personalUrlTask keeps later
		// resumes from requesting a second URL.
		ca = (ClientApplication)this.getApplication();
		if(ca.getLoggedClient() == null)
			finish();
		else if(personalUrlTask == null)
		{
			PaymentTransaction transaction = getClientApplication().getTransaction();
			// The last matching rule sets the identifier. By default it is "mc" plus the client
			// id; in registration it becomes "ms", the subscription package id, "-" and the month
			// count; and when a permit pay response is set it becomes "p" plus the permit id. For
			// example, client 42 paying permit 7 gives "p7".
			String clientI = "mc";
			if(ca.getLoggedClient() != null)
				clientI += ca.getLoggedClient().getIdClient();
			if(transaction.IsRegistarForm)
				clientI = "ms"+transaction.SubscriptionPackage.getIdSubscriptionPackage() + "-" +ca.getLoggedClient().getParkingOperator().getMonthsList().getNumberOfMonths().toString();
			if(ca.getPayResponse() != null)
				clientI = "p" + ca.getPayResponse().getClientPermitId();
			
			personalUrlTask = new PersonalUrlTask(this, transaction.Amount.Amount, clientI, transaction.userLine, transaction);
			personalUrlTask.execute();			
		}
	}

	private void parseTransactionResult(String res){

		// Reads the payment details from the query of the confirmation URL;
		// the amount is the total less the service fee.
		PaymentTransaction transaction = getClientApplication().getTransaction();
		// The query must hold name, epmId, refNumber, serviceFee and total, and the last two must
		// parse as BigDecimal. Only '+' in the name is turned back into a space. For example,
		// total 10.50 and serviceFee 0.50 give Amount 10.00.
		Map<String, String> add = getQueryMap(res);
		transaction.PaymentDetails = new TransactionDetails();
		transaction.PaymentDetails.Name = (add.get("name").replace("+", " "));
		transaction.PaymentDetails.EpmId = add.get("epmId");
		transaction.PaymentDetails.RefNumber = add.get("refNumber");
		transaction.PaymentDetails.ServiceFee = new BigDecimal(add.get("serviceFee"));
		transaction.PaymentDetails.Total = new BigDecimal(add.get("total"));
		transaction.PaymentDetails.Amount = transaction.PaymentDetails.Total.subtract(transaction.PaymentDetails.ServiceFee);
		
		ChangeActivityListener.changeActivity(this, PaymentTransactionDetailsActivity.class, true);
	}
	
	public static Map<String, String> getQueryMap(String url) {
		// Only the text between the first and second '?' is read, and it is split into pairs on
		// '&'. Pairs containing "http" are skipped, a limit of -1 keeps an empty value such as
		// "a=" as "", and for a repeated key the last value wins. For example,
		// "x?name=A+B&total=5" gives name "A+B" and total "5".
		String[] params = url.split("\\?")[1].split("&");
		final Map<String,String> map = new HashMap<String, String>();
		for(String p:params)
		{
			if(!p.contains("http"))
				map.put(p.split("=", -1)[0], p.split("=", -1)[1]);
		}
	    return map;
	}

	@Override
	public void TaskCompleted(TaskType taskType, Object obj) 
	{
		if(taskType == TaskType.PERSONAL_URL)
		{
			String res = obj.toString();
			wvPayPal.getSettings().setJavaScriptEnabled(true);
			wvPayPal.setWebViewClient(new WebViewClient(){
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					Logger.error("URL_onPageStarted", url);
					// This check runs on every page start. The details page is stopped before it
					// renders. The dashboard path is built from the operator id, for example
					// "mobileweb/12/dashboard" for operator 12.
					if(url.contains("showPaymentDetails?")){
						wvPayPal.stopLoading();
						parseTransactionResult(url); 	
					}else
						if(url.contains("mobileweb/" + ca.getLoggedClient().getParkingOperator().getIdOperator()+ "/dashboard"))
					{
						ChangeActivityListener.changeActivity(PersonalAccountActivity.this, ParkMainActivity.class, true);
					}	
				}   
			});
			wvPayPal.loadUrl(res);
			wvPayPal.requestFocus(View.FOCUS_DOWN);
		}
	}

	@Override
	public void onBackPressed() {
		cancel();
	}

	private void cancel() {
		// The custom layout is set after show(), and the buttons are looked up on the dialog once
		// that layout is in place.
		final AlertDialog alert = new AlertDialog.Builder(this).create();
		alert.show();
		alert.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
		TextView tvConfirmMessage = (TextView)alert.findViewById(R.id.tvConfirmMessage);
		tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_cancel));
		// bConfirmCancel only closes the dialog and stays on the page; bConfirmOK leaves for
		// LoginActivity during registration and for MyAccountActivity otherwise.
		Button bOK = (Button)alert.findViewById(R.id.bConfirmCancel);
		bOK.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) 
		    {
		    	alert.cancel();
		    }
		});
		
		Button bOK2 = (Button)alert.findViewById(R.id.bConfirmOK);
		bOK2.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) 
		    {
		    	alert.dismiss();
		    	PaymentTransaction transaction = getClientApplication().getTransaction();
		    	if(transaction.IsRegistarForm)
		    		ChangeActivityListener.changeActivity(PersonalAccountActivity.this, LoginActivity.class, true);
		    	else
		    	ChangeActivityListener.changeActivity(PersonalAccountActivity.this, MyAccountActivity.class, true);
		    }
		});
	}
}
