/*
 * Shows the application's stored invoices in a list with a close button. The invoice list is read
 * once in onCreate. Each onResume then either finishes the screen when no client is logged in or
 * sets a fresh adapter over that same list.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import mobile.easypark.argentina.activity.adapters.BillingItemAdapter;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Invoice;
import mobile.easypark.bermuda.prod.R;

public class BillingInfoActivity extends DefaultBaseActivity implements View.OnClickListener {

	LinearLayout item, view;
	ListView mListView;
	Button bClose;
	ArrayList<Invoice> report1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoices_n);
		
		if(this.mListView==null){
			this.mListView = (ListView) findViewById(R.id.list);
		}
		
		ClientApplication ca = ((ClientApplication) getApplication());
		// The list is captured here, so invoices the application stores later do not appear until
		// the screen is recreated.
		report1 = ca.getInvoices();

		initUI();

        initDrawer(getTitle().toString(), this);
	}

	private void initUI() {

		bClose = (Button) findViewById(R.id.bClose);
		bClose.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		ClientApplication ca = ((ClientApplication) getApplication());
		if(ca.getLoggedClient()==null)
			finish();
		else
			mListView.setAdapter(new BillingItemAdapter (BillingInfoActivity.this, report1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bClose: {
			finish();
			break;
		}
		default:
			break;
		}
	}
}
