/*
 * Lists the payment gateways from the application's gateway collection and acts on the user's
 * choice in one of two modes. If no user is logged in, or the sender extra is "registration", the
 * chosen type becomes the subscription choice, is saved on the cached parking operator, and the
 * registration flow moves on. Otherwise the type is set on the logged client's operator and a
 * PaymentBalanceTask is started. The top bar and the back button follow the same mode test.
 */
package mobile.easypark.argentina.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mobile.easypark.argentina.activity.adapters.PaymentGatewayAdapter;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.RegisterTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.PaymentGateway;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bermuda.prod.R;

public class ChoiceGatweyActivity extends DefaultBaseActivity {

    private ListView mListView;

    private ClientApplication ca;

    private PaymentGatewayAdapter mAdapter;

    View unloggedUserTopBar;

    View loogedUserTopBar;

    View actionBar;

    private PagoExpresRefNumber mItem;

    PaymentBalanceTask balanceTask;

    /**
     * Holds the "sender" extra so that onBackPressed can apply the same registration test as
     * onResume.
     */
    String activityCaller = "";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gatwey_list);

        if (mListView == null) {
            mListView = (ListView) findViewById(R.id.lvGatwesList);
        }

        mAdapter = new PaymentGatewayAdapter(this);
        ca = ((ClientApplication) getApplication());

        // The result of this call is discarded; the lines below fetch the collection again each
        // time.
        ca.getPaymentGatewayCollection();

        // A null collection leaves the list empty.
        if(ca.getPaymentGatewayCollection() != null)
        {
            for(int ii=0; ii<ca.getPaymentGatewayCollection().paymentGateways.size(); ii++)
            {
                PaymentGateway gateway = ca.getPaymentGatewayCollection().paymentGateways.get(ii);
                mAdapter.addItem(gateway);
            }
        }

        loogedUserTopBar = findViewById(R.id.topBarLoggedUser);
        unloggedUserTopBar = findViewById(R.id.topBarUnlogedUser);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mode is decided on every resume from the intent extras. sender is null when the
        // extra is missing, which "registration".equals handles.
        Bundle extras = getIntent().getExtras();
        String sender="";
        if (extras != null) {
            sender = extras.getString("sender");
            activityCaller = sender;

        }

        // The registration path is also taken for a logged-in user when the sender is
        // "registration".
        if(!ca.userIsLoggedIn() || "registration".equals(sender)) {

            setUnloggedUserTopBar();
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The gateway's raw type value is converted to a PaymentGatewayType before it
                    // is stored.
                    PaymentGatewayType selectedType = PaymentGatewayType.getType(((PaymentGateway) mAdapter.getItem(position)).getPaymentGatewayType());

                    ca.setSelectedPaymentGatewayForUserSubscription(selectedType);
                    // The choice is written into the cached operator and saved back to the cache
                    // before registration continues.
                    ParkingOperator parkingOperator = ca.getParkingOperatorFromCache();
                    parkingOperator.PaymentGateway = selectedType;
                    ca.saveParkingOperatorToCache(parkingOperator);
                    // RegisterTask is not executed here; it is used only to open the next
                    // registration screen.
                    new RegisterTask(ChoiceGatweyActivity.this).startNextActivity();
                }
            });

        }else{
            // The drawer is set up only when there is a logged client.
            if(ca.getLoggedClient() != null)
                initDrawer(this.getTitle().toString(), this);
            setLogedUserTopBar();
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Client client = ca.getLoggedClient();
                    PaymentGateway selectedPG = (PaymentGateway)mAdapter.getItem(position);
                    client.getParkingOperator().PaymentGateway = PaymentGatewayType.getType(selectedPG.getPaymentGatewayType());
                    ca.setLoggedClient(client);
                    // A new balance task starts only if there is none yet or the last one is not
                    // running, so quick repeated taps do not stack requests.
                    if(balanceTask == null || !balanceTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        balanceTask = new PaymentBalanceTask(ChoiceGatweyActivity.this, true);
                        balanceTask.execute();
                    }
                }
            });
        }
    }

    public void setLogedUserTopBar(){
        loogedUserTopBar.setVisibility(View.VISIBLE);
        unloggedUserTopBar.setVisibility(View.GONE);
    }

    public void setUnloggedUserTopBar(){
        loogedUserTopBar.setVisibility(View.GONE);
        unloggedUserTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // A logged-in user outside registration gets the normal back behaviour. Everyone else is
        // asked whether to cancel registration.
        if (ca.userIsLoggedIn()&&!"registration".equals(activityCaller)) {
            super.onBackPressed();
            this.finish();
        } else {
            DialogHelpers.showCancelRegistrationDialog(this);
        }
    }
}
