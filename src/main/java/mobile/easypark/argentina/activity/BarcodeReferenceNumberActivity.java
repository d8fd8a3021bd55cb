/*
 * Shows the payment reference barcode stored in the application, both as text and as a generated
 * image as wide as the screen. onCreate sets the layout, wires the views in inIt and then fills
 * them in BindData, which needs those views to exist. During registration it first installs a
 * handler that sends uncaught exceptions toward the login screen.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;

public class BarcodeReferenceNumberActivity extends DefaultBaseActivity implements View.OnClickListener
{

	private Button btnBack;
	
	private ImageView ivBarcodeImage;
	private TextView tvBarcode;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		PaymentTransaction trx=getClientApplication().getTransaction();
		
		if(trx.IsRegistarForm)
		{
		// Installed before super.onCreate, so a crash anywhere later in creation already goes
		// through this handler.
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this,LoginActivity.class));
		}
		super.onCreate(savedInstanceState);

		setContentView(getRTLResourceId(R.layout.barcode_reference_number));
		inIt();
		BindData();
	}
	
	private void inIt()
	{ 
		
		btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(BarcodeReferenceNumberActivity.this);
		
		 ivBarcodeImage= (ImageView) findViewById(R.id.ivBarcodeImage);
		 tvBarcode = (TextView) findViewById(R.id.tvBarcode);
		 ((TextView)findViewById(R.id.bar_title)).setText(this.getTitle().toString());
	}
	 
	 private void BindData()
		{
		 	getClientApplication().setCCTypes(null);
			PagoExpresRefNumber pagoExpresRefNumber = getClientApplication().getPagoExpresRefNumber();
		 	PaymentTransaction trx=getClientApplication().getTransaction();
			
			// With no reference number stored, nothing is bound and the barcode views stay empty.
			if(HelperUtil.isNull(pagoExpresRefNumber))
			{
				finishActivity();
			}
			else
			{
				DisplayMetrics displayMetrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		        int height = displayMetrics.heightPixels; 
		        int width = displayMetrics.widthPixels;
		        
				tvBarcode.setText(pagoExpresRefNumber.getBarcode().toString());
		        // The image is the full screen width by a third of its height; for example, a
		        // 1080×1920 pixel display gives a 1080×640 barcode.
		        Utils.generateBarCode(pagoExpresRefNumber.getBarcode(),width,height/3,ivBarcodeImage);
			}
		}
	 

	 
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnBack: {
				// The on-screen back button behaves like the system back key.
				super.onBackPressed();
				finishActivity();
			}
			default:
				break;
			}
		}
	 @Override
		protected void onResume(){
			super.onResume();
		}
	
	 @Override
		public void onBackPressed() { 
		    super.onBackPressed();
		    finishActivity();
		    
		}
	 private void finishActivity(){	 
	 }
		
	@Override
		public void TaskCompleted(TaskType taskType, Object result) {
		}
		
	   
}
