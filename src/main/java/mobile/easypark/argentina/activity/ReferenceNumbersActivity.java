/*
 * Lists the client's PagoExpres reference numbers, which it reads from ClientApplication. The
 * adapter is filled once in onCreate and attached in onResume when a client is logged in. Tapping
 * a row stores that reference in ClientApplication and opens
 * PagoExpressTransactionDetailsActivity.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mobile.easypark.argentina.activity.adapters.ReferenceNumbersAdapter;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceDefaultTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bermuda.prod.R;

public class ReferenceNumbersActivity extends DefaultBaseActivity {

	private ClientApplication ca;
	

	private ListView mListView;
	private ReferenceNumbersAdapter mAdapter;

	private PagoExpresRefNumber mItem;
	
	PaymentBalanceDefaultTask paymentBalanceDefaultTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reference_numbers);
		if (mListView == null) {
			mListView = (ListView) findViewById(R.id.lvReference_numbers);
		}
		this.mAdapter = new ReferenceNumbersAdapter(this);
	
		ca = (ClientApplication) getApplication();
		// When there are no reference numbers the adapter stays empty, and an empty list is shown.
		if(ca.getReferenceNumbers()!=null){
			for (int i = 0; i < ca.getReferenceNumbers().PagoExpresRefNumbers.size(); i++) {
				PagoExpresRefNumber reference = ca.getReferenceNumbers().PagoExpresRefNumbers.get(i);
				mAdapter.addItem(reference);
			}
		}
		initDrawer(getTitle().toString(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		
		// Without a logged client the screen closes and the list is never bound.
		if (ca.getLoggedClient() == null) {
			finish();
		} else {
			mListView.setAdapter(this.mAdapter);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Taps are ignored while paymentBalanceDefaultTask is running. The tapped
					// position indexes the same list that filled the adapter, so row i selects
					// PagoExpresRefNumbers item i.
					if (!TaskHelper.isRunning(paymentBalanceDefaultTask)) {
						
						ca.setPagoExpresRefNumber(
								ca.getReferenceNumbers().PagoExpresRefNumbers.get(position));
						Intent intent = new Intent().setClass(ReferenceNumbersActivity.this,
								PagoExpressTransactionDetailsActivity.class);
						startActivity(intent);
					}
				}
			});
					
		}
	}

}
