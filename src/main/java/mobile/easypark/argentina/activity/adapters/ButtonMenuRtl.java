/*
 * Right-to-left variant of the bottom button bar. It inflates buttom_custom_rtl into itself and
 * wires four buttons: account, find-parking, route-to-car and city-info. There is no gate button.
 * Both constructors inflate and then wire the buttons, and one click handler routes by view id.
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
import mobile.easypark.argentina.activity.MyAccountActivity;
import mobile.easypark.argentina.activity.RouteToCarActivity;
import mobile.easypark.argentina.activity.tasks.GetCitiesTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.bermuda.prod.R;

public class ButtonMenuRtl extends LinearLayout implements View.OnClickListener{

	Button btnFindParking;
	Button btnFindCar;
	Button btnCityInfo;
	Button btnMyAccount;

	LinearLayout layout;
	
	/**
	 * Holds the last city-info task so that a tap starts a new one only when it has finished.
	 */
	GetCitiesTask cityInfoTaskInstance;


	
	public ButtonMenuRtl(Context context) {
		super(context);
		
		setupView(context);
		initElements();

	}

    public ButtonMenuRtl(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView(context);
		initElements();
    }
    
    /**
     * Inflates the mirrored layout with this view as root so its buttons become children.
     */
    private void setupView(Context context)
    {
    	LayoutInflater inflater = (LayoutInflater)
 			context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
 		inflater.inflate(R.layout.buttom_custom_rtl,this);
    }
    
    /**
     * Must follow setupView, because the buttons only exist after inflation.
     */
    public void initElements()
    {
    	this.btnFindParking = (Button)this.findViewById(R.id.btnFindParking);
    	this.btnFindCar = (Button)this.findViewById(R.id.btnFindCar);
    	this.btnCityInfo = (Button)this.findViewById(R.id.btnCityInfo);
    	this.btnMyAccount = (Button)this.findViewById(R.id.btnMyAccount);
    	this.layout = (LinearLayout)this.findViewById(R.id.buttonLayout);
    	this.btnFindCar.setOnClickListener(this);
    	this.btnCityInfo.setOnClickListener(this);
    	this.btnMyAccount.setOnClickListener(this);
    	this.btnFindParking.setOnClickListener(this);
    }
    
    
	@Override
	public void onClick(View v) {
		Context context = this.getContext();
		// Routes the four wired ids; any other id does nothing.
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
			// Skips the tap while a previous city-info fetch is running. Otherwise it starts a
			// fresh task, which needs the context to be a DefaultBaseActivity.
			if (!TaskHelper.isRunning(this.cityInfoTaskInstance))
			{
				this.cityInfoTaskInstance =new GetCitiesTask((DefaultBaseActivity)context);
				this.cityInfoTaskInstance.execute();
			}
			break;
		}
		
	}

}
