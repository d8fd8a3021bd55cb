/*
 * Shows the receipt of a finished payment held on the application's current PaymentTransaction,
 * fills in the latest credit balance once a background task reports it, and then chooses the next
 * screen. onCreate may install a crash handler for the registration flow, InIt looks up the views,
 * and BindData writes the payment details into them. onResume starts the balance task, and its
 * result comes back through TaskCompleted. Continue and Back both leave through finishActivity.
 */
package mobile.easypark.argentina.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.LoginActivityTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceDefaultTask;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;

public class PaymentTransactionDetailsActivity extends DefaultBaseActivity implements View.OnClickListener
{
	TextView tvName;
	TextView tvAmount;	
	TextView tvFee;
	TextView tvTotal;
	TextView tvRefNo;
	TextView tvErmId;
	Button btnContinue;
	
	PaymentBalanceDefaultTask balanceTask;
	LoginActivityTask loginActivityTask;
	private RelativeLayout rlActionBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Exception Handler for Registration 
		if(getClientApplication().getTransaction().IsRegistarForm)
			Thread.setDefaultUncaughtExceptionHandler(new
	        GenericExceptionHandler(this, LoginActivity.class));
		
		super.onCreate(savedInstanceState); 
		setContentView(getRTLResourceId(R.layout.payflow_transaction_details));
		
		// InIt must run before BindData, because BindData writes into the fields that InIt fills.
		InIt();
		BindData();
	}
	private void InIt() 
	{
		tvName = (TextView) findViewById(R.id.tvName);
		tvAmount = (TextView) findViewById(R.id.tvAmount);
		tvFee = (TextView) findViewById(R.id.tvFee);
		tvTotal = (TextView) findViewById(R.id.tvTotal);
		tvRefNo = (TextView) findViewById(R.id.tvRefNo);
		tvErmId = (TextView) findViewById(R.id.tvErmId);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnContinue.setOnClickListener(this);
		rlActionBar = (RelativeLayout) findViewById(R.id.rlTop);
	}
	
	private void BindData() 
	{
		getClientApplication().setCCTypes(null);
		PaymentTransaction transaction = getClientApplication().getTransaction();
		TransactionDetails transactionDetails = transaction.PaymentDetails;
		// With no payment details there is nothing to show, so the screen moves on at once and the
		// text views keep their layout defaults.
		if(HelperUtil.isNull(transactionDetails))
		{
			finishActivity();
		}
		else
		{
			// A null name falls back to the logged-in client's username.
			if(transactionDetails.Name != null)
			{
				tvName.setText(transactionDetails.Name);	
				
			}
			else
			{
				tvName.setText(getClientApplication().getLoggedClient().getUsername());	
			}
			
			// Each amount is formatted by HelperUtil.addSumbol with the transaction's Conutry and
			// the client's settings; a null amount leaves its field as the layout set it.
			if(transactionDetails.Amount != null)
			{
				tvAmount.setText(HelperUtil.addSumbol(transactionDetails.Amount, transaction.Conutry,
							getClientApplication().getLoggedClient().ClientSettings));			
			}
			if(transactionDetails.ServiceFee != null)
			{
				tvFee.setText(HelperUtil.addSumbol(transactionDetails.ServiceFee, transaction.Conutry,
						getClientApplication().getLoggedClient().ClientSettings));
			}
			if(transactionDetails.Total != null)
			{
				tvTotal.setText(HelperUtil.addSumbol(transactionDetails.Total, transaction.Conutry,
						getClientApplication().getLoggedClient().ClientSettings));
			}
			if(transactionDetails.RefNumber != null)
			{
				tvRefNo.setText(transactionDetails.RefNumber);	
			}
			if(transactionDetails.EpmId != null)
			{
				tvErmId.setText(transactionDetails.EpmId);
			}
		}
	}
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Get Last Balance
		if(balanceTask==null || (!balanceTask.getStatus().equals(AsyncTask.Status.RUNNING)))
		{
			balanceTask = new PaymentBalanceDefaultTask(this, false);
			balanceTask.execute();
		}
	}
	
	@Override
	public void TaskCompleted(TaskType taskType, Object obj) 
	{
		// Only a non-null BALANCE result is used. The formatting country comes from the first city
		// of the logged client's parking operator, not from the transaction's Conutry used in
		// BindData, so that city list must not be empty.
		if(taskType == TaskType.BALANCE && obj != null)
		{
			Country country = ((City)getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
			TextView tvCredit = (TextView)findViewById(R.id.tvCredit);
			tvCredit.setText(HelperUtil.addSumbol(((PaymentTransaction) obj).Balance, country ,getClientApplication().getLoggedClient().ClientSettings));
		}
			
	}


	@Override
	public void onClick(View v) 
	{
		int viewId = v.getId();
		if(viewId == R.id.btnContinue)
		{
			finishActivity();
		}
	}
	/**
	 * Back goes through the same exit as Continue instead of the default back navigation.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
	}
	
	/**
	 * The pay-lot flow is checked before the registration flag; registration goes to
	 * ParkMainActivity, and any other case starts a LoginActivityTask, leaving the screen change
	 * to that task.
	 */
	private void finishActivity(){
		PaymentTransaction transaction = getClientApplication().getTransaction();
		if(getClientApplication().isPayLotForm()){
			ChangeActivityListener.changeActivity(this, GateControlConfirmActivity.class, true);
		}else{
			if(transaction.IsRegistarForm){
				ChangeActivityListener.changeActivity(this, ParkMainActivity.class, true);
			}else{
				loginActivityTask = new LoginActivityTask(this, true);
				loginActivityTask.execute();
			}
		}	
	}

}
