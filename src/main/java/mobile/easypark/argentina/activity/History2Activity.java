/*
 * Shows a list of History entries that the launching intent hands over in its extras, inside the
 * shared drawer layout. onCreate binds the list and its empty view and reads the list. onResume
 * closes the screen when no client is logged in; otherwise it builds a new HistoryItemAdapter over
 * that list each time.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import mobile.easypark.argentina.activity.adapters.HistoryItemAdapter;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.History;
import mobile.easypark.bermuda.prod.R;

public class History2Activity extends DefaultBaseActivity {

	ArrayList<History> report;
	ListView mListView;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.history2);
		
		 if (mListView == null) {
		        mListView = (ListView) findViewById(R.id.list);
		        mListView.setEmptyView(findViewById(R.id.empty));
		  }	
		
		Bundle bndl = getIntent().getExtras();
		if (bndl != null) {
			// When the intent has no extras, report stays null, and the adapter built in onResume
			// receives null.
			report = (ArrayList<History>)bndl.get(ExtrasDefinition.HISTORY.toString());
		}
		
		initDrawer(getTitle().toString(), this);
	
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		ClientApplication ca = (ClientApplication) getApplication();
		if(ca.getLoggedClient() == null){
			finish();
		} else {
			HistoryItemAdapter hia = new HistoryItemAdapter(this, report);
			mListView.setAdapter(hia);
		}
	}
	

    
}
