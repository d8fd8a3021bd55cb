/*
 * Lets a signed-in user extend the active parking event. Each onResume reads the active event from
 * the application object and computes the minutes still allowed. It fills the city, zone and plate
 * combos with that event's values only, then primes the rotary knob. Turning the knob updates the
 * shared mins field and the button label. Pressing the event button starts one AddDurationTask
 * with mins and the event type. initUI must bind the views in onCreate before onResume writes to
 * them.
 */
package mobile.easypark.argentina.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.activity.tasks.event.AddDurationTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.ActiveEventBase;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.helpers.EventHelpers;
import mobile.easypark.service.LPNService;
import mobile.easypark.widget.ComboBox;
import mobile.easypark.widget.RotaryKnobListener;
import mobile.easypark.widget.RotaryKnobView;

public class AddDurationActivity extends DefaultBaseActivity implements View.OnClickListener, RotaryKnobListener {
	Button btEvent;
	ComboBox cbCity,cbLPN,cbZone;
	Button bClose;
	ImageView gpsBtn;
	TextView tvParkMaxTime;
	RotaryKnobView jogView;	
	/**
	 * Minutes for the extension: seeded in onResume from the remaining allowance, overwritten by
	 * every knob change, and sent to AddDurationTask on click.
	 */
	int mins;	 
	StartPark start = null;
	StopPark stop = null;
	FrameLayout fmSpinnerWidget,fmRotaryKnobFrame;
	private AddDurationTask addDurationTaskInstance;
	ActiveEventBase<?> acitveEvent = null;
	/**
	 * Event type of the active start event; DAILY_EVENT puts the knob in daily mode and makes
	 * labels show a bare number instead of formatted minutes.
	 */
	EventType eventTypeSender;
	/**
	 * Label prefix set in notStartedEvent; the knob listener is registered in that same method, so
	 * onKnobChanged never runs before this is set.
	 */
	private String buttonText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getRTLResourceId(R.layout.add_duration));
		
		// Needs an active park event with a start park; if either is null, this call throws before
		// the UI is built.
		eventTypeSender = getClientApplication().getActiveParkEvent().getStartPark().getEvenType();
			
		initUI();
		initDrawer(getTitle().toString(), this);			
	}
	
	private void notStartedEvent(EventType eventType)
	{
		// Called from onResume right after setMinutes. It resets the knob offset and registers
		// this activity as the knob's listener.
		jogView.FirstTime = true;		
		jogView.setOffsetMinutes(0);			
		jogView.initialize();
		jogView.setKnobListener(this);
		buttonText = getString(R.string.Add_Duration);
		// Screens at or below low density get the shorter LDPI label.
		if(getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW){
			buttonText = getString(R.string.Add_Duration_LDPI);
		}
		
		// Daily events show the count as a bare number; all other types go through
		// Utils.formatMinutes.
		if (eventType == EventType.DAILY_EVENT){
			btEvent.setText(buttonText + "\n" + mins);}
		else{
			btEvent.setText(buttonText + "\n" + Utils.formatMinutes(mins));}
	}
	
	@Override
	public void onKnobChanged(float angle, int minutes) {
		// Stored so that a later click sends the last knob value.
		mins = minutes;
		if (eventTypeSender == EventType.DAILY_EVENT){
			btEvent.setText(buttonText + "\n" + minutes);}
		else{
			btEvent.setText(buttonText + "\n" + Utils.formatMinutes(minutes));}
	}
		

	private void initUI() {
		fmSpinnerWidget = (FrameLayout) findViewById(R.id.spinnerWidget);
		fmRotaryKnobFrame = (FrameLayout) findViewById(R.id.rotaryKnobFrame);
		jogView = (RotaryKnobView) findViewById(R.id.jogView);		
		// The mode comes from the type read in onCreate; onResume rereads the type but never
		// switches the knob's mode again.
		if (eventTypeSender == EventType.DAILY_EVENT)
		{jogView.setCircleToDailyMode();}
		btEvent = (Button) findViewById(R.id.btEvent);
		btEvent.setOnClickListener(this);
		
		bClose = (Button) findViewById(R.id.bClose);
		bClose.setOnClickListener(this);
		
		tvParkMaxTime = (TextView) findViewById(R.id.tvParkMaxTime);
		
		cbCity = (ComboBox)findViewById(R.id.cbCity);
		
		cbZone = (ComboBox)findViewById(R.id.cbZone);
		
		cbLPN = (ComboBox)findViewById(R.id.cbLPN);
		
		gpsBtn = (ImageView) findViewById(R.id.gpsBtn);
		// The GPS button stays disabled because city and zone are fixed to the active event.
		gpsBtn.setEnabled(false);
		
		Utils.scaleRotaryKnobWithScaleFactor(fmSpinnerWidget, fmRotaryKnobFrame, false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		ClientApplication clientApplication = (ClientApplication)getApplication();	
		// Without a logged-in client the screen closes, and none of the event data below is read.
		if (clientApplication.getLoggedClient()==null)
		{		
			finish();
		}		
		else
		{
			eventTypeSender = getClientApplication().getActiveParkEvent().getStartPark().getEvenType();
			
			if (eventTypeSender == EventType.DAILY_EVENT)
			{
				// Remaining allowance is the max time minus the start's preset duration. For
				// example, a max of 120 and a preset of 30 give 90 minutes on the knob.
				mins = clientApplication.getActiveParkEvent().getMaxTime().getMaxTime()-clientApplication.getActiveParkEvent().getStartPark().getPresetDuration();
				// For daily events the label adds a day word, which EventHelpers.getDayString
				// builds from the max time.
				tvParkMaxTime.setText(getString(R.string.Max_Time) + " "  + clientApplication.getActiveParkEvent().getMaxTime().toString() + " " + EventHelpers.getDayString(this, clientApplication.getActiveParkEvent().getMaxTime().getMaxTime()));
			}
			else	
			{
				mins = clientApplication.getActiveParkEvent().getMaxTime().getMaxTime()-clientApplication.getActiveParkEvent().getStartPark().getPresetDuration();
				tvParkMaxTime.setText(getString(R.string.Max_Time) + " "  +  Utils.formatMinutes(clientApplication.getActiveParkEvent().getMaxTime().getMaxTime()));
			}
			
			ActiveEvent event = clientApplication.getActiveParkEvent();
			List<LPN> lpns = new ArrayList<LPN>();
			// Only the plate whose id matches the active event's plate is listed, so the combo
			// offers no other car.
			for (LPN lpn : LPNService.getLPNs(clientApplication))
			{
				if (event.getStartPark().getLpn().getId() == lpn.getId())
				{
					lpns.add(lpn);
				}
			}
			ArrayAdapter<LPN> ADAlpn = new ArrayAdapter<LPN>(this, getRTLResourceId(R.layout.combo_box_row), lpns);
			cbLPN.setAdapter(ADAlpn);
			String text = this.getString(R.string.Licence_Plate_Number);
			cbLPN.setText(text);
						
			// The city and zone combos likewise hold a single entry each, taken from the active
			// event's parking zone.
			List<Object> cities = new ArrayList<Object>();
			cities.add(event.getParkingZone().getCity());			
			ArrayAdapter<Object> ADAZones = new ArrayAdapter<Object>(this, getRTLResourceId(R.layout.combo_box_row), cities);
			cbCity.setAdapter(ADAZones);
			String cityText = this.getString(R.string.City);
			cbCity.setText(cityText);
			
			List<Object> zones = new ArrayList<Object>();
			zones.add(event.getParkingZone());			
			ArrayAdapter<Object> ADA = new ArrayAdapter<Object>(this, getRTLResourceId(R.layout.combo_box_row), zones);
			cbZone.setAdapter(ADA);
			
			// Must run before notStartedEvent, which builds the button label from mins.
			jogView.setMinutes(mins);
			notStartedEvent(eventTypeSender);
		}	
	}

	@Override
	public void onClick(View v) {
		ClientApplication clientApplication = (ClientApplication)getApplication();
		switch (v.getId()) 
		{
			case R.id.bClose:
			{
				finish();
				break;
			}
			case R.id.btEvent:
			{
				acitveEvent = clientApplication.getActiveParkEvent();
				start = (acitveEvent.getStartPark());
				stop = acitveEvent.StopPark;
				
				// An AsyncTask can execute only once, so each press builds a new task. A press
				// while the previous task is RUNNING is ignored, which prevents duplicate
				// requests.
				if(addDurationTaskInstance == null || 
						!addDurationTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING)){
					addDurationTaskInstance = new AddDurationTask(this, mins,eventTypeSender);
					addDurationTaskInstance.execute();
				}				
				break;
			}
			
		}
	}
}
