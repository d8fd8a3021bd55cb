/*
 * Lists the client's permits from ClientApplication with a status line under each name. It also
 * offers a button that fetches available permits in the background and opens the details of a
 * tapped permit. The list is built once in onCreate. onResume attaches the adapter and the click
 * handler, or closes the screen when no client is logged in.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import mobile.easypark.argentina.activity.adapters.AccountMenuAdapter;
import mobile.easypark.argentina.activity.adapters.AdapterItemModel;
import mobile.easypark.argentina.activity.tasks.myaccount.AvailablePermitsTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.MyPermit;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bermuda.prod.R;

public class MyPermitsActivity extends DefaultBaseActivity {
	private Button bBuyPermit;
	private ListView mListView;
	private AccountMenuAdapter mAdapter;
	private AdapterItemModel mItem;
	private ClientApplication ca;
	private AvailablePermitsTask availablePermitsTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypermits);

		if (mListView == null)
			mListView = (ListView) findViewById(R.id.permits_listview);

		bBuyPermit = (Button) findViewById(R.id.bBuyPermit);
		bBuyPermit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new AvailablePermitsTask starts only when there is none or the previous one is
				// not RUNNING, since each AsyncTask instance runs once.
				if (null != availablePermitsTask && availablePermitsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
					//do nothing
				} else {
					availablePermitsTask = new AvailablePermitsTask(MyPermitsActivity.this);
					availablePermitsTask.execute();
				}
			}
		});
		
		mAdapter = new AccountMenuAdapter(this);

		ca = (ClientApplication) getApplication();

		// Item ids follow the loop index, so list position i and getMyPermits index i name the
		// same permit. That is why onResume can pass the row position as the permit reference.
		for (int i = 0; i < ca.getMyPermits().size(); i++) {
			MyPermit permit = (MyPermit) ca.getMyPermits().get(i);
			
			String permitDesc = "";
			
			// Four statuses add a second line. A paid permit "X", for example, becomes "X"
			// followed by a newline and the paid text. Any other status leaves the name alone.
			if (permit.getStatus() == PermitPaymentResponse.PAID.intValue()){
				permitDesc = "\n" + getResources().getString(R.string.permitStatusPaid);
			}else if (permit.getStatus() == PermitPaymentResponse.REQUEST_APPROVED_WAITING_PAYMENT.intValue()){
				permitDesc = "\n" + getResources().getString(R.string.permitStatusApprovedWaitingPayment);
			}else if (permit.getStatus() == PermitPaymentResponse.REQUEST_REJECTED.intValue()){
				permitDesc = "\n" + getResources().getString(R.string.permitStatusRequestRejected); 
			}else if (permit.getStatus() == PermitPaymentResponse.REQUEST_WAITING_APPROVAL.intValue()){
				permitDesc = "\n" + getResources().getString(R.string.permitStatusRequestWaitingApproval);
			}
			
			mItem = new AdapterItemModel(i, permit.getName() + permitDesc);
			
			mAdapter.addItem(mItem);
		}

		// drawer
		initDrawer(getTitle().toString(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (ca.getLoggedClient() == null)
			finish();
		else {
			// The items are added only in onCreate, so permits that change while this activity
			// stays alive are not shown until it is recreated.
			mListView.setAdapter(mAdapter);

			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(MyPermitsActivity.this, PermitDetailsActivity.class);
					// The extra key is the enum constant's string form, and the value is the list
					// position, not a permit id.
					intent.putExtra(String.valueOf(ExtrasDefinition.SELECTED_PERMIT), position);
					startActivity(intent);
				}
			});
		}
	}
}
