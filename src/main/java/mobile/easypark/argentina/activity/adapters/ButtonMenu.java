/*
 * Bottom button bar that inflates buttom_custom into itself and wires five buttons. The buttons
 * open the account, find-parking, route-to-car and gate-control activities, or start a city-info
 * fetch task. Both constructors inflate the layout and then look up the buttons, so it works
 * whether built in code or from XML. One click handler, this class itself, routes every button by
 * view id.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.FindParkingActivity;
import mobile.easypark.argentina.activity.GateControlActivity;
import mobile.easypark.argentina.activity.MyAccountActivity;
import mobile.easypark.argentina.activity.RouteToCarActivity;
import mobile.easypark.argentina.activity.tasks.GetCitiesTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.bermuda.prod.R;

public class ButtonMenu extends LinearLayout implements View.OnClickListener{

	Button btnFindParking;
	Button btnFindCar;
	Button btnCityInfo;
	Button btnMyAccount;
	Button btnGate;
	
	LinearLayout layout;
	
	/**
	 * The last city-info task started. It is kept so a new one starts only when this one is no
	 * longer running.
	 */
	GetCitiesTask cityInfoTaskInstance;


	
	public ButtonMenu(Context context) {
		super(context);
		
		setupView(context);
		initElements();

	}

    /**
     * The XML constructor runs the same setup, so a menu declared in a layout file also gets its
     * buttons and listeners.
     */
    public ButtonMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView(context);
		initElements();
    }
    
    /**
     * Inflates with this view as root, so the layout's buttons become children that findViewById
     * can reach.
     */
    private void setupView(Context context)
    {
    	LayoutInflater inflater = (LayoutInflater)
 			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 		inflater.inflate(R.layout.buttom_custom,this);
    }
    
    /**
     * Must run after setupView. Before inflation the lookups return null and setting the listeners
     * would fail.
     */
    public void initElements()
    {
    	this.btnFindParking = (Button)this.findViewById(R.id.btnFindParking);
    	this.btnFindCar = (Button)this.findViewById(R.id.btnFindCar);
    	this.btnCityInfo = (Button)this.findViewById(R.id.btnCityInfo);
    	this.btnMyAccount = (Button)this.findViewById(R.id.btnMyAccount);
    	this.btnGate = (Button)this.findViewById(R.id.btnGate);
    	
    	this.layout = (LinearLayout)this.findViewById(R.id.buttonLayout);
    	this.btnFindCar.setOnClickListener(this);
    	this.btnCityInfo.setOnClickListener(this);
    	this.btnMyAccount.setOnClickListener(this);
    	this.btnFindParking.setOnClickListener(this);
    	this.btnGate.setOnClickListener(this);
    	// Shows the gate button whatever visibility the layout gives it.
    	btnGate.setVisibility(VISIBLE);
    }
    
    
	@Override
	public void onClick(View v) {
		Context context = this.getContext();
		// Each case starts the activity for the tapped button. An id with no case does nothing.
		switch(v.getId())
		{
		case R.id.btnMyAccount:
			context.startActivity(new Intent(context,MyAccountActivity.class));
			break;
		case R.id.btnFindParking:
			context.startActivity(new Intent(context,FindParkingActivity.class));
			break;
		case R.id.btnFindCar:
			context.startActivity(new Intent(context,RouteToCarActivity.class));
			break;
		case R.id.btnCityInfo:	
			// Starts a new GetCitiesTask only when the previous one is not still running, so
			// repeated taps do not start parallel fetches.
			if (!TaskHelper.isRunning(this.cityInfoTaskInstance))
			{
				// The task needs a DefaultBaseActivity, so the menu's context must be one; any
				// other context fails the cast.
				this.cityInfoTaskInstance =new GetCitiesTask((DefaultBaseActivity)context);
				this.cityInfoTaskInstance.execute();
			}
			break;
		case R.id.btnGate:
			context.startActivity(new Intent(context,GateControlActivity.class));
			break;
		}
		
	}

}
