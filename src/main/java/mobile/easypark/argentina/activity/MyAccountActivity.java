/*
 * Builds the account menu from a string array of numeric keys, drops the entries the logged client
 * may not use, and sends each tap either to another activity or to a background task. initUI fills
 * AccountMenuAdapter once per onCreate. The click listener then matches the tapped row's view id
 * against the same numeric keys. Each task field holds the last instance started, so a second tap
 * while that task is running starts nothing new. onResume closes the screen once no client is
 * logged in.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mobile.easypark.argentina.activity.adapters.AccountMenuAdapter;
import mobile.easypark.argentina.activity.adapters.AdapterItemModel;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.myaccount.BillingInfoTask;
import mobile.easypark.argentina.activity.tasks.myaccount.CCInfoTask;
import mobile.easypark.argentina.activity.tasks.myaccount.ClientTypeTask;
import mobile.easypark.argentina.activity.tasks.myaccount.MobileNumbersTask;
import mobile.easypark.argentina.activity.tasks.myaccount.MyCarsTask;
import mobile.easypark.argentina.activity.tasks.myaccount.MyPermitsTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PagoExpressGetRefrenceNumbersCollectionTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentGatweysTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.ClientLogic;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bermuda.prod.R;

public class MyAccountActivity extends DefaultBaseActivity {

	private ListView mListView;
	private AccountMenuAdapter mAdapter;
	ClientTypeTask clientTypeTask;
	MobileNumbersTask mobileNumbersTask;
	MyCarsTask myCarsTask;
	MyPermitsTask myPermitsTask;
	CCInfoTask ccInfoTask;
	PaymentBalanceTask balanceTask;
	PagoExpressGetRefrenceNumbersCollectionTask pagoExpressGetRefrenceNumbersCollectionTask;
	BillingInfoTask billingInfoTask;
	/**
	 * Static, so it is shared by every instance of this activity and is rewritten each time initUI
	 * runs.
	 */
	private static String[] menuItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(getRTLResourceId(R.layout.account));
		initUI();
		initDrawer(getTitle().toString(), this);
	}

	private void initUI() {
		// ClientLogic answers the permission questions that decide which menu keys are kept.
		final ClientLogic logic = new ClientLogic(this);
		mListView = (ListView) findViewById(R.id.account_listview);
		menuItems = getResources().getStringArray(R.array.account_menu_items);
		mAdapter = new AccountMenuAdapter(this);

		int variableId = 0;
		AdapterItemModel item = null;
		for (String key : menuItems) {

			// Each array entry must parse as an integer, or Integer.valueOf throws
			// NumberFormatException. A continue drops the key, while a break falls through to
			// adding it. Keys without a case, such as 1, 2, 5 and 6, are always added, and key 10
			// is always dropped.
			switch (Integer.valueOf(key)) {

			case 3: if(!logic.canAddLpn()) continue; break;
			case 4: if(logic.isSubUser()) continue; break;
			case 7: if(logic.isSubUser()) continue; break;
			case 8: if(!logic.canAddCredit()) continue; break;
			case 9: if(logic.isSubUser()) continue; break;
			case 10: continue;
			case 11: if(!logic.canViewCCInfo()) continue; break;
			
			
			}
			
			// The label is found by resource name: key "3" looks up the string named a3 in this
			// package. getIdentifier returns 0 when no such string exists, and getString(0) would
			// then throw.
			variableId = getResources().getIdentifier("a" + key, "string",
					this.getPackageName());
			item = new AdapterItemModel(Integer.valueOf(key), getResources()
					.getString(variableId));
			mAdapter.addItem(item);

		}

		if (mListView != null) {
			mListView.setAdapter(mAdapter);
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Two switches run in turn on the same id. The first handles keys 1 to 6 and the
				// second handles 7 to 11, so at most one branch acts for any tap.
				switch (view.getId()) {
				// Personal Details
				case 1:

					Intent personal;
					personal = new Intent(MyAccountActivity.this,
							PersonalDetailsActivity.class);

					// Closes the activity
					MyAccountActivity.this.finish();

					// Starting after finish still works because finish only schedules this
					// activity's removal, and the menu is not kept behind the new screen.
					startActivity(personal);

					break;

				// Client Accounts
				case 2:

					// A new task object is built for every start because an AsyncTask instance can
					// be executed only once. The isRunning check keeps repeated taps from starting
					// parallel requests.
					if (!TaskHelper.isRunning(clientTypeTask)) {
						clientTypeTask = new ClientTypeTask((DefaultBaseActivity) parent.getContext());
						clientTypeTask.execute();

					}

					break;

				// My Cars
				case 3:

					if (!TaskHelper.isRunning(myCarsTask)) {
						myCarsTask = new MyCarsTask((DefaultBaseActivity) parent.getContext());
						myCarsTask.execute();

					}

					break;

				case 4:

					// contact details
					if (!TaskHelper.isRunning(mobileNumbersTask)) {
						mobileNumbersTask = new MobileNumbersTask((DefaultBaseActivity) parent.getContext());
						mobileNumbersTask.execute();

					}

					break;

				case 5:

					Intent intent1 = new Intent(parent.getContext(),
							SetReminderTimeActivity.class);
					MyAccountActivity.this.startActivity(intent1);

					break;

				case 6:

					ChangeActivityListener.changeActivity(
							(DefaultBaseActivity) parent.getContext(),
							History1Activity.class);

					break;
				}

				switch (view.getId()) {

				case 7:

					if (!TaskHelper.isRunning(billingInfoTask)) {
						billingInfoTask = new BillingInfoTask((DefaultBaseActivity) parent.getContext());
						billingInfoTask.execute();

					}
					break;

				case 8:
					
						ClientApplication ca = (ClientApplication)getApplication();
						//if there is more than one payment operator-->show the payment operator dialog
						//else continue to next step-->get payment gateway balance
						if (ca.getLoggedClient().paymentGatewayCollection.paymentGateways.size()>1){
							// These checks read the status directly. A null field or any status
							// other than RUNNING (PENDING or FINISHED) lets a new task start.
							if(null != paymentGatweysTask && paymentGatweysTask.getStatus().equals(AsyncTask.Status.RUNNING)){
								//do nothing
							}else{
								paymentGatweysTask = new PaymentGatweysTask(MyAccountActivity.this, true);		
								paymentGatweysTask.execute();
								
							}
						}else{
							//set the payment gateway to the only one existing
							ca.getLoggedClient().getParkingOperator().PaymentGateway = PaymentGatewayType.getType(ca.getLoggedClient().paymentGatewayCollection.get(0).getPaymentGatewayType());
							if(null != balanceTask && balanceTask.getStatus().equals(AsyncTask.Status.RUNNING)){
								//do nothing
							}else{
								balanceTask = new PaymentBalanceTask(MyAccountActivity.this, true);		
								balanceTask.execute();
								
							}
						}

					break;

				case 9:
					// The same null-or-not-RUNNING rule as case 8 applies, with a fresh
					// MyPermitsTask for each start.
					if (null != myPermitsTask && myPermitsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
						//do nothing
					} else {
						myPermitsTask = new MyPermitsTask(MyAccountActivity.this);
						myPermitsTask.execute();
					}
					break;

				case 10:

					// pagoexpress
					if (!pagoExpressGetRefrenceNumbersCollectionTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
						pagoExpressGetRefrenceNumbersCollectionTask = new PagoExpressGetRefrenceNumbersCollectionTask(
								(DefaultBaseActivity) parent.getContext());
						pagoExpressGetRefrenceNumbersCollectionTask.execute();
					}

					break;

				case 11:

					// credit card info
					if (!TaskHelper.isRunning(ccInfoTask)) {
						ccInfoTask = new CCInfoTask(
								(DefaultBaseActivity) parent.getContext());
						ccInfoTask.execute();
					}

					break;

				}

			}

		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		ClientApplication ca = (ClientApplication) getApplication();
		// This is checked on every resume, so returning to this screen with no logged client
		// closes it instead of showing the menu.
		if (ca.getLoggedClient() == null)
			finish();
	}

}
