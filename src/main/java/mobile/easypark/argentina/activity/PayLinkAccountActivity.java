/*
 * Shows a web payment page and turns its return redirect into payment details for the shared
 * transaction. On the first resume with a logged-in client, a reference string is built and
 * PayLinkUrlTask is started. The URL it returns is loaded in a JavaScript-enabled WebView. When a
 * page whose URL contains "payLinkReturn" starts, loading stops, the orderId is read from the
 * query and PayLinkUrlTransactionDetailsTask is started. Its result is copied into the transaction
 * before PaymentTransactionDetailsActivity opens. Back asks for confirmation, then goes to the
 * login screen or the account screen.
 */
package mobile.easypark.argentina.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.myaccount.PayLinkUrlTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PayLinkUrlTransactionDetailsTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

@SuppressLint("SetJavaScriptEnabled")
public class PayLinkAccountActivity extends DefaultBaseActivity
{
	WebView wvPayLink ;
	PayLinkUrlTask payLinkUrlTask;
	PayLinkUrlTransactionDetailsTask payLinkUrlTransactionDetailsTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paylink);
		initUI();
	}
	private void initUI() {		   	 
		 wvPayLink = (WebView) findViewById(R.id.wvPayLink);
	}
	@Override
	protected void onResume() {
		super.onResume();
		ClientApplication ca = (ClientApplication)getApplication();
		// A logged-in client is required. The URL task starts only on the first resume.
		if(ca.getLoggedClient() == null){
			finish();
			return ;
		}
		
		
		PaymentTransaction transaction = getClientApplication().getTransaction();
		// Later assignments win. The default is "mc-". Registration with package 4 and 12 months
		// gives "ms4-12". A pay response with permit 77 overrides both and gives "p77".
		String temp = "mc-";
		if(transaction.IsRegistarForm){
			temp = "ms"+transaction.SubscriptionPackage.getIdSubscriptionPackage() + "-";
			temp +=ca.getLoggedClient().getParkingOperator().getMonthsList().getNumberOfMonths().toString();
		}
		if(ca.getPayResponse()!= null){
			temp = "p"+ca.getPayResponse().getClientPermitId();
		}
		
		if(payLinkUrlTask == null){
			// Amount was filled on the previous screen; the task receives it together with the
			// reference and the transaction.
			payLinkUrlTask = new PayLinkUrlTask(this,transaction.Amount.Amount,temp,transaction);
			payLinkUrlTask.execute();
		}
	}

	 private void parseTransactionResult(String url){
		 PaymentTransaction transaction = getClientApplication().getTransaction();
		 
		 Map<String, String> params = getQueryMap(url);
		 
		 transaction.PaymentDetails = new TransactionDetails();
		 
		 transaction.PaymentDetails.Name =  params.get("name").replace("+", " ");
		 transaction.PaymentDetails.EpmId = params.get("epmId");
		 transaction.PaymentDetails.RefNumber = params.get("refNumber");
		 
		 transaction.PaymentDetails.ServiceFee = new BigDecimal( params.get("serviceFee"));
		 transaction.PaymentDetails.Total = new BigDecimal( params.get("total"));
		 
		 transaction.PaymentDetails.Amount = transaction.PaymentDetails.Total.subtract(transaction.PaymentDetails.ServiceFee);
		 
		 ChangeActivityListener.changeActivity(PayLinkAccountActivity.this,PaymentTransactionDetailsActivity.class,true);		 
	 }
	 
	 /**
	  * A new TransactionDetails holding only orderId replaces any earlier one. The details task's
	  * result is copied into it later, so it must exist before that result arrives.
	  */
	 private void parsePayLinkResault(String url){
		 PaymentTransaction transaction = getClientApplication().getTransaction();
		 
		 Map<String, String> params = getQueryMap(url);
		 
		 transaction.PaymentDetails = new TransactionDetails();		 		 
		 transaction.PaymentDetails.orderId = params.get("orderId");
		 PaymentTransaction transaction1 = getClientApplication().getTransaction();
		 payLinkUrlTransactionDetailsTask = new PayLinkUrlTransactionDetailsTask(this,transaction.PaymentDetails.orderId,transaction1);
		 payLinkUrlTransactionDetailsTask.execute();
	 }
	 
	 
	 /**
	  * Reads only the text between the first and second "?", so the URL must contain a "?", and
	  * each parameter needs an "=". For "…?orderId=42&x=" the map is {orderId: "42", x: ""}; the
	  * -1 limit keeps the empty value. Values are not URL-decoded, only the text between the first
	  * and second "=" is kept, and a repeated name keeps its last value.
	  */
	 public static Map<String, String> getQueryMap(String query)
	{
	    String[] params = query.split("\\?")[1].split("&");
	    Map<String, String> map = new HashMap<String, String>();
	    for (String param : params)
	    {
			// parameters carrying a nested URL are skipped
			if(!param.contains("http")){
				String name = param.split("=")[0];
				String value = param.split("=", -1)[1];
				
				map.put(name, value);	
			}
	    }
	    return map;
	}
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		if(taskType==TaskType.PAY_LINK_URL){
			String urlPayLink = result.toString();			
			// The client is set before loadUrl so that the very first page load is also watched.
			wvPayLink.setWebViewClient(new WebViewClient() 
			{
				
				public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			        // pages with an invalid certificate are never loaded
			        handler.cancel();
			    } 			 
				public void onPageStarted(WebView view, String url, Bitmap favicon) 
				{
					 Logger.error("URL_onPageStarted",url);
					 
					 // Stopping at page start keeps the return page from rendering, and its query
					 // is handled in the app instead.
					 if(url.contains("payLinkReturn")){
						 wvPayLink.stopLoading();
						 parsePayLinkResault(url);
						 
					 }
				}
			} );
			wvPayLink.getSettings().setJavaScriptEnabled(true);
			wvPayLink.loadUrl(urlPayLink);
			wvPayLink.requestFocus(View.FOCUS_DOWN);			
		}
		// Every field is copied onto the PaymentDetails created in parsePayLinkResault, not onto
		// td itself.
		if(taskType==TaskType.PAY_LINK_TRANSACTION_DETAILS){
			PaymentTransaction transaction = getClientApplication().getTransaction();
			TransactionDetails td = (TransactionDetails)result;
			transaction.PaymentDetails.Name=td.getName();
			transaction.PaymentDetails.Amount=td.getAmount();
			transaction.PaymentDetails.EpmId=td.getEpmId();
			transaction.PaymentDetails.Total=td.getTotal();
			transaction.PaymentDetails.RefNumber=td.getRefNumber();
			transaction.PaymentDetails.ServiceFee=td.getServiceFee();
			ChangeActivityListener.changeActivity(PayLinkAccountActivity.this,PaymentTransactionDetailsActivity.class,true);
		} 
	}
	@Override
    public void onBackPressed() {
		cancel();
    }
	
	private void cancel() {
		// setContentView runs after show() so that the custom layout replaces the content the
		// AlertDialog installs when it is shown. The buttons can only be found after that.
		final AlertDialog dialog = new AlertDialog.Builder(PayLinkAccountActivity.this).create();
		dialog.show();
		dialog.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
		
		TextView tvConfirmMessage = (TextView) dialog.findViewById(R.id.tvConfirmMessage);
		tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_cancel));

		Button bConfirmCancel = (Button) dialog.findViewById(R.id.bConfirmCancel);
		bConfirmCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		Button bConfirmOK = (Button) dialog.findViewById(R.id.bConfirmOK);
		bConfirmOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// A cancelled registration returns to login, and any other cancelled payment
				// returns to the account screen.
				if (getClientApplication().getTransaction().IsRegistarForm) {
					ChangeActivityListener.changeActivity(PayLinkAccountActivity.this,
							LoginActivity.class, true);					 
				} else {
					ChangeActivityListener.changeActivity(PayLinkAccountActivity.this,
							MyAccountActivity.class, true);
				}
			}
		});
	}
}
