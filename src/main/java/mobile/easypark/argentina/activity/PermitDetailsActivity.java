/*
 * Shows one of the client's permits, picked by an index passed in the extras: its validity dates,
 * its LPNs, its zones, and pay and reject buttons that depend on its status. All views are built
 * once in onCreate. Reject starts a RejectPermitTask for the permit's id. Pay first stores a
 * PermitPaymentResponse on the application object and then starts a PaymentBalanceTask, so the
 * response is in place before that task runs.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceTask;
import mobile.easypark.argentina.activity.tasks.myaccount.RejectPermitTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.MyPermit;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.PermitZoneItem;
import mobile.easypark.bermuda.prod.R;

public class PermitDetailsActivity extends DefaultBaseActivity {
	private MyPermit selectedMyPermit;
	private TextView tvLPN;
	private EditText etValidFrom;
	private EditText etValidTo;	
	private LinearLayout llLPNs;
	private LinearLayout llZones;
	private LinearLayout llZone;
	private Button btnPayPermit;
	private Button btnRejectPermit;
	private LayoutInflater inflater;

	private ClientApplication ca;
	
	private PaymentBalanceTask creditTask;
	private RejectPermitTask rejectTask;

	private int layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.permitdetails);
		ca = (ClientApplication)this.getApplication();
		
		// The SELECTED_PERMIT extra is cast to Integer and used as an index into
		// ca.getMyPermits(), so it must be present and point at an existing permit.
		selectedMyPermit = (MyPermit) ca.getMyPermits().get((Integer)this.getExtras(String.valueOf(ExtrasDefinition.SELECTED_PERMIT)));
		etValidFrom = (EditText)findViewById(R.id.etValidFrom);
		// Both dates are formatted through Utils.getDate with the logged client's DateFormat.
		etValidFrom.setText(Utils.getDate(selectedMyPermit.getValidFrom(), ca.getLoggedClient().DateFormat));
		etValidTo = (EditText)findViewById(R.id.etValidTo);
		etValidTo.setText(Utils.getDate(selectedMyPermit.getValidTo(), ca.getLoggedClient().DateFormat));

		inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		llLPNs = (LinearLayout) findViewById(R.id.llLPNs);
		for(int j= 0; j<selectedMyPermit.getLpns().size(); j++){
			// Each LPN gets its own row, inflated with no parent from the platform's
			// simple_spinner_item layout and then appended. Odd indexes get the alternate
			// background, so j = 1 and j = 3, the second and fourth rows, are shaded.
			tvLPN = (TextView) inflater.inflate(android.R.layout.simple_spinner_item, null);
			tvLPN.setText((CharSequence) selectedMyPermit.getLpns().get(j));
			tvLPN.setPadding(10, 10, 10, 10);
			// Alternate row colors
			if (j % 2 == 1)
				tvLPN.setBackgroundResource(R.color.buttonUpdatePressed);
			llLPNs.addView(tvLPN);
		}
			
		// Permit zones list
		layout = R.layout.permit_zone_item;
		llZones = (LinearLayout) findViewById(R.id.llZones);
		for(int i=0; i<selectedMyPermit.getPermitZones().size(); i++){
			// Each zone row comes from permit_zone_item and shows the city name and the zone name;
			// llZone and tvLPN only ever keep the latest row built.
			llZone = (LinearLayout) inflater.inflate(layout, null);
			((TextView)llZone.findViewById(R.id.tvCity))
			.setText(((PermitZoneItem) selectedMyPermit.getPermitZones().get(i)).getCityName());
			((TextView)llZone.findViewById(R.id.tvZone))
			.setText(((PermitZoneItem) selectedMyPermit.getPermitZones().get(i)).getName());
			llZones.addView(llZone);
		}
		
		btnPayPermit = (Button)findViewById(R.id.btnPayPermit);
		btnRejectPermit = (Button)findViewById(R.id.btnRejectPermit);
		// Waiting for approval shows only reject; approved and waiting for payment shows both
		// buttons; any other status hides both.
		if(selectedMyPermit.getStatus() == PermitPaymentResponse.REQUEST_WAITING_APPROVAL){
			// Payment is not allowed until the permit is approved
			btnPayPermit.setVisibility(View.GONE);
			btnRejectPermit.setVisibility(View.VISIBLE);
		}else
			if(selectedMyPermit.getStatus() == PermitPaymentResponse.REQUEST_APPROVED_WAITING_PAYMENT){
			btnPayPermit.setVisibility(View.VISIBLE);
			btnRejectPermit.setVisibility(View.VISIBLE);
			}else
			{
				btnPayPermit.setVisibility(View.GONE); 
				btnRejectPermit.setVisibility(View.GONE);
				
			}
		
		initDrawer(selectedMyPermit.getName(), this);
	}

	public void btnCancelPermitOnClick(View v){
		// A tap while a reject task is still running is ignored. Otherwise a new task is created,
		// because an AsyncTask instance can be executed only once.
		if(rejectTask==null || (!rejectTask.getStatus().equals(AsyncTask.Status.RUNNING))){
			rejectTask = new RejectPermitTask(this, selectedMyPermit.getIdPermit());
			rejectTask.execute();
		}
	}
	
	public void btnPayPermitOnClick(View v){
		// The response carries the permit's id, current status and cost, and it is set on the
		// application before the balance task starts.
		PermitPaymentResponse payResponse = new PermitPaymentResponse();
		payResponse.setClientPermitId(selectedMyPermit.getIdPermit());
		payResponse.setStatus(selectedMyPermit.getStatus());
		payResponse.setCost(selectedMyPermit.getCost());
		ca.setPayResponse(payResponse);
		if(creditTask==null || (!creditTask.getStatus().equals(AsyncTask.Status.RUNNING))){
			creditTask = new PaymentBalanceTask(this, true);
			creditTask.execute();
		}
	}
}
