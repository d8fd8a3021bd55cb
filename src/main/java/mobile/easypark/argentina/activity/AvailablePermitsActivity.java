/*
 * Lists the names of the permits held by the application and opens the purchase details screen for
 * the one tapped. The adapter is filled once in onCreate. onResume closes the screen when no
 * client is logged in, and otherwise attaches the adapter and the click handler.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mobile.easypark.argentina.activity.adapters.AccountMenuAdapter;
import mobile.easypark.argentina.activity.adapters.AdapterItemModel;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bermuda.prod.R;

public class AvailablePermitsActivity extends DefaultBaseActivity 
{
	private AccountMenuAdapter mAdapter;
	private AdapterItemModel mItem;
	private ListView mListView;
	private ClientApplication ca;

	@Override
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypermits);
		
		if(this.mListView==null){
			this.mListView = (ListView) findViewById(R.id.permits_listview);
		}
		
		// The buy button in the shared layout is hidden because every row here already leads to a
		// purchase.
		findViewById(R.id.bBuyPermit).setVisibility(View.GONE);
		
		mAdapter = new AccountMenuAdapter(this);
		ca = ((ClientApplication) getApplication());
		// Each row's id is its index in the available-permits list, so list position and permit
		// index stay aligned.
		for (int i = 0; i < ca.getAvailablePermits().size(); i++) {
			mItem = new AdapterItemModel(i, ca.getAvailablePermits().get(i).getName());
			mAdapter.addItem(mItem);
		}

		initDrawer(getTitle().toString(), this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
		if(ca.getLoggedClient()==null)
			finish();
		else{
			mListView.setAdapter(mAdapter);
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(AvailablePermitsActivity.this,BuyPermitDetailsActivity.class);
					// Only the tapped position is passed; the next screen resolves it against the
					// application's permit list by that index.
					intent.putExtra(String.valueOf(ExtrasDefinition.SELECTED_PERMIT),position);
					startActivity(intent);
				};
			});
		}
	}
}
