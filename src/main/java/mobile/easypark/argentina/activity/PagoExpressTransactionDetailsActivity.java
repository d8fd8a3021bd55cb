/*
 * Shows the details of a Pago Express payment reference: amount, top-up fee, total and reference
 * number, taken from the PagoExpresRefNumber that ClientApplication holds. Amounts are formatted
 * with the transaction's country, or with the logged client's operator country when the
 * transaction has none. The barcode row opens BarcodeReferenceNumberActivity. Both the back button
 * and the system back key go through finishActivity, which acts by flow: pay-lot returns to gate
 * control, and registration asks before cancelling.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.myaccount.AddCreditPayFlowTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PagoExpressGetRefrenceNumberTask;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bermuda.prod.R;

public class PagoExpressTransactionDetailsActivity extends DefaultBaseActivity implements View.OnClickListener 
{
	private Button btnBack;
	private TextView tvAmount;
	private TextView tvFee;
	private TextView tvTotal;
	private TextView tvTopUpFeeText;
	private TextView tvTitle;
	private LinearLayout llTopUpFee;
	private LinearLayout llTopUpFee1;
	private ImageView llTopUpFeeImage;
	private ImageView llTopUpFeeImage1;
	private TextView tvTopAmount;
	private TextView tvTopUpAmountFee;
	private AddCreditPayFlowTask payFlowInstancel;
	
	LinearLayout llButtonGenerateBarcode;
	private TextView tvReferenceNumber;
	public PagoExpresRefNumber pagoExpresRefNumber;
	private PagoExpressGetRefrenceNumberTask pagoExpressGetRefrenceNumberTask;	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The handler is installed before super.onCreate, and only in the registration flow.
		if(getClientApplication().getTransaction().IsRegistarForm)
			Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this,LoginActivity.class));
		
		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.pago_expres_details));
		// inIt must come before BindData, which writes into the views found here.
		inIt();
		BindData();
	}
	
	private void inIt()
	{
		btnBack = (Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		tvAmount=(TextView)findViewById(R.id.tvAmount);
		tvFee=(TextView)findViewById(R.id.tvFee);
		tvTotal=(TextView)findViewById(R.id.tvTotal);
		llTopUpFee=(LinearLayout)findViewById(R.id.llTopUpFee);
		llTopUpFee1=(LinearLayout)findViewById(R.id.llTopUpFee1);
		llTopUpFeeImage=(ImageView)findViewById(R.id.llTopUpFeeImage);
		llTopUpFeeImage1=(ImageView)findViewById(R.id.llTopUpFeeImage1);
		tvTopUpFeeText=(TextView)findViewById(R.id.tvTopUpFeeText);
		tvTitle = (TextView)findViewById(R.id.bar_title);
		tvTitle.setText(getTitle().toString());
	
		
		llButtonGenerateBarcode=(LinearLayout)findViewById(R.id.llButtonGenerateBarcode);
		tvReferenceNumber=(TextView)findViewById(R.id.tvReferenceNumber);
		
		llButtonGenerateBarcode.setOnClickListener(this);
		
		tvTopAmount =(TextView)findViewById(R.id.tvTopUpAmount);
		tvTopUpAmountFee = (TextView) findViewById(R.id.tvTopUpAmountFee);
	}
	
	private void BindData()
	{
		this.getClientApplication().setCCTypes(null);
		pagoExpresRefNumber = getClientApplication().getPagoExpresRefNumber();
		PaymentTransaction trans =  getClientApplication().getTransaction();
		// Despite its name, this variable holds a Country. The registration country from the
		// transaction is preferred, and the login country is the fallback.
		Country Currency  = null;
		
		if(trans.Conutry != null)
			Currency = trans.Conutry; // registration country
		
		if(Currency == null) // login country
			Currency = ((City) getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
		
		
		// With no stored reference, nothing is bound. Outside the pay-lot and registration flows
		// finishActivity does nothing, so the screen stays open with the layout's default text.
		if(HelperUtil.isNull(pagoExpresRefNumber))
		{
			finishActivity();
			return;
		}
		
		// Each value is set only when non-null, so a missing one keeps whatever text the layout
		// defines.
		if(pagoExpresRefNumber.getAmount() != null)
			tvAmount.setText(HelperUtil.addSumbol(pagoExpresRefNumber.getAmount(),Currency,getClientApplication().getLoggedClient().ClientSettings));
		if(pagoExpresRefNumber.getTopUpFee() != null)
			tvFee.setText(HelperUtil.addSumbol(pagoExpresRefNumber.getTopUpFee(),Currency,getClientApplication().getLoggedClient().ClientSettings));
		if(pagoExpresRefNumber.getTotal() != null)
			tvTotal.setText(HelperUtil.addSumbol(pagoExpresRefNumber.getTotal(),Currency,getClientApplication().getLoggedClient().ClientSettings));
		if(pagoExpresRefNumber.getPaymentReferenceNumber() !=  null)
			tvReferenceNumber.setText(pagoExpresRefNumber.getPaymentReferenceNumber());

	}// end of binding

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.btnBack:
				finishActivity();
				break;
			// The barcode screen is started with an intent that carries no extras.
			case R.id.llButtonGenerateBarcode:
				startActivity(new Intent().setClass(this, BarcodeReferenceNumberActivity.class));
				break;	
		}		
	}
	
	/**
	 * The system back key is routed to finishActivity, so super.onBackPressed runs only in the
	 * pay-lot flow. In other non-registration flows the back key does nothing.
	 */
	@Override
	public void onBackPressed() {
		finishActivity();
		return;
	}
	
	private void finishActivity(){
		
		PaymentTransaction transaction = getClientApplication().getTransaction();
		// In the pay-lot flow this activity is popped first, then GateControlConfirmActivity is
		// opened. The registration flow shows a cancel dialog instead.
		if(getClientApplication().isPayLotForm()) {		
			super.onBackPressed();
			ChangeActivityListener.changeActivity(this, GateControlConfirmActivity.class ,true);			
		}
		else if(transaction.IsRegistarForm) {
			DialogHelpers.showCancelRegistrationDialog(this);
		}
	}
}
