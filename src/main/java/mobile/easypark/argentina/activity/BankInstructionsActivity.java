/*
 * Fetches bank payment instructions in a background task and shows the returned text as HTML in a
 * web view. During registration the top bar is hidden, and going back asks whether to cancel
 * registration instead of leaving.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.BankInstructionsTask;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class BankInstructionsActivity extends DefaultBaseActivity
{
	// Task to be called
	BankInstructionsTask bankInstructionsTask;
	// Activity UI elements
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setting content view of layout
		setContentView(R.layout.bank_instructions);
		// Initialize transaction task
		if (!TaskHelper.isRunning(bankInstructionsTask)) {
			bankInstructionsTask = new BankInstructionsTask(this);
			bankInstructionsTask.execute();
		}

		if (getTransaction().IsRegistarForm)
			findViewById(R.id.rlTop).setVisibility(View.GONE);

		Init();
	    // Initialize activity drawer
		initDrawer(getTitle().toString(), this);
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object result) {
		
		String content = result.toString();
		// The result's string form is loaded as an HTML document, so webView must already have
		// been set by Init, which onCreate calls.
		webView.loadData(content, "text/html", null);
	}
	
	// Initialize activity UI
	private void Init() {
		webView = (WebView) findViewById(R.id.webView);
	}

	@Override
	public void onBackPressed() {
		finishActivity();
	}
	
	private void finishActivity(){
		// During registration, back opens the cancel-registration dialog; otherwise normal back
		// handling runs, followed by finish.
		if (getTransaction().IsRegistarForm)
			DialogHelpers.showCancelRegistrationDialog(this);
		else {
			super.onBackPressed();
			finish();
		}
	}
	
	public PaymentTransaction getTransaction() {
		return getClientApplication().getTransaction();
	}
}
