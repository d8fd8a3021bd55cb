/*
 * Runs the countdown shown while a gate is open so the user can leave an active event. onCreate
 * restores the lot, zones, exit gates, event id, selected gate and minute values from the "PayLot"
 * shared preferences. initUI then fills read-only lot and zone spinners and a gate spinner, and
 * starts a one-second timer that shrinks the knob's offset. When the offset reaches zero, or when
 * an OPEN_GATE task reports completion, the timer stops, the pay-lot flag is cleared and the user
 * is sent to ParkMainActivity.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import mobile.easypark.argentina.activity.adapters.GatesAdapter;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.tasks.event.ActiveEventTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.GateItem;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.NavigationHistory;
import mobile.easypark.bean.ParkingLotInfoEvent;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.widget.ParkButton;
import mobile.easypark.widget.RotaryKnobView;

/**
 *
 * The Activity represent the open gate and exit gate when the user want to exit from his
 * active event.
 *
 */
public class OpenGateActivity extends DefaultBaseActivity implements SensorEventListener {

    /** Shared pref editor - used to store user pref info. */
    SharedPreferences.Editor editor;

    /** Gson JSON string mapper. */
    Gson gson;

    /** App global variables. */
    ClientApplication ca;
    
    /** Exception given message. */
    public static final String EXCEPTION_MESSAGE_EXTRA = "Exception";

    /** Parking lot string name. */
    String parkingLot;

    /** Parking zones list. */
    List<ParkingZone> pZones;

    /** Gates list. */
    List<GateItem> pGates;

    /** Dialog context. */
    Context context;
    /**
     * Minutes read from "timeToOpen"; after conversion to milliseconds, passed to the knob as its
     * total span.
     */
    int mins;
    /**
     * Minutes read from "elapsedTime", or mins when that preference is 0; this becomes the
     * starting countdown offset.
     */
    int elapsedMins;
    
    /** Active event ID. */
    long eventId;

    ParkingLotInfoEvent parkingLotInfoEvent;
    ParkingZone parkingZone;
    NavigationHistory lastActivity;
    GateItem selectedGate;
    private ActiveEventTask activeTask;

    /** Rotary Knob widget. */
    RotaryKnobView jogView;
    /** Open gate button. */
    ParkButton btEvent;
    /**
     * The timer whose task counts down; KillTimer cancels it and sets it to null so it can be
     * created again.
     */
    private Timer mainTimer;
    /**
     * Created on the thread that builds the activity, so posted runnables touch the views on the
     * main thread rather than on the Timer thread.
     */
    final Handler handler = new Handler();
    TimerTask timerTask;

    Spinner spLot, spZone, spGate;
    /**
     * Exit gates restored from JSON; this must be non-null for initGates and for the gate-matching
     * loop in onCreate.
     */
    ArrayList<GateItem> exitGates;
    private SharedPreferences pref;

    FrameLayout fmSpinnerWidget;
    FrameLayout fmRotaryKnobFrame;
    TextView tvUntil;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.open_gate));
        ca = (ClientApplication) getApplication();
        context = this;
        
        checkException();
        // These preference reads must happen before initUI, which uses mins, elapsedMins,
        // parkingLot, pZones and exitGates right away.
        pref = getApplicationContext().getSharedPreferences("PayLot", Context.MODE_PRIVATE);
        mins = pref.getInt("timeToOpen", 0);
        elapsedMins =pref.getInt("elapsedTime",0);
        // Example: timeToOpen 10 and elapsedTime 0 give elapsedMins 10, so the countdown starts at
        // the full 10 minutes.
        if(elapsedMins==0){
            elapsedMins =mins;
        }
        // Getting info
        parkingLot = pref.getString("parkingLot", null);
        gson = new Gson();
        String jsonPZones = pref.getString("parkingZone", null);
        Type listType = new TypeToken<List<ParkingZone>>() {
        }.getType();
        // Gson returns null for a missing preference, and initZones needs a list here, so the
        // "parkingZone" preference must be present.
        pZones = gson.fromJson(jsonPZones, listType);
        
        // Gates list

        String jsonEGates = pref.getString("exitGates", null);
        Type listType2 = new TypeToken<ArrayList<GateItem>>() {
        }.getType();
        exitGates = gson.fromJson(jsonEGates, listType2);

        // Event ID
        eventId = pref.getLong("eventId", 0);
        initUI();
        initDrawer(getTitle().toString(), this);

        // A gate already held by the application wins and is written back to preferences.
        // Otherwise the stored JSON gate is restored and pushed into the application, so both
        // copies agree.
        if (ca.getSelectedGate() != null) {
            selectedGate = ca.getSelectedGate();
            selectGateInPreferences(ca.getSelectedGate());
        } else {
            String jsonSelectedGate = pref.getString("selectedGate", null);
            Type type = new TypeToken<GateItem>() {
            }.getType();
            selectedGate = gson.fromJson(jsonSelectedGate, type);
            ca.setSelectedGate(selectedGate);
        }
        // The gate spinner starts on the restored gate, so its first selection keeps that gate.
        for (int i = 0; selectedGate != null && i < exitGates.size(); i++)
            if (exitGates.get(i).getGateId() == selectedGate.getGateId())
                spGate.setSelection(i);
        // Records this screen as the last visited activity in the application cache; onResume
        // repeats this.
        lastActivity = new NavigationHistory();
		lastActivity.LastActivityName = OpenGateActivity.class.getName();		
		ca.ApplicationCache.putObjectToCahce(CacheKey.LAST_ACTIVITY, lastActivity);
		  
    }
    
    /**
     * Initialize elements.
     */
    private void initUI() {

        ImageButton ibMenu = (ImageButton) findViewById(R.id.nav_button);
        // The navigation menu button is disabled, so the drawer cannot be opened from it during
        // the countdown.
        ibMenu.setEnabled(false);
        /** Add Spinners Widget */

        fmSpinnerWidget = (FrameLayout) findViewById(R.id.spinnerWidget);
        fmRotaryKnobFrame = (FrameLayout) findViewById(R.id.rotaryKnobFrame);

        tvUntil = (TextView) findViewById(R.id.tvUntil);
        /** Add gate Widget */
        jogView = (RotaryKnobView) findViewById(R.id.jogView);
        // Set first; the setKnobType call in openGateStatus runs afterwards and leaves the knob in
        // hourly mode.
        jogView.setCircleToOpenGateMode();
        /** Add event Event button. */
        btEvent = (ParkButton) findViewById(R.id.btEvent);

        /**
         * Init spinners.
         *
         */
        spGate = (Spinner) findViewById(R.id.gate);
        spZone = (Spinner) findViewById(R.id.zone);
        spLot = (Spinner) findViewById(R.id.parkingLot);

        Utils.scaleRotaryKnobWithScaleFactor(fmSpinnerWidget, fmRotaryKnobFrame, false);

        // Needs jogView, btEvent and tvUntil, which are all looked up above, and starts the
        // countdown.
        openGateStatus();
        initZones();
        initLot();
        initGates();

        spGate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Item selected
                selectedGate = (GateItem) spGate.getItemAtPosition(position);
                ca.setSelectedGate((GateItem) spGate.getItemAtPosition(position));
                selectGateInPreferences((GateItem) spGate.getItemAtPosition(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /**
         * Open Gate.
         */
        btEvent.ButtonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog receives the full gate list with the current choice and the event id
                // from preferences, which is 0 when none was stored.
                DialogHelpers.openGateConfirmDialog(OpenGateActivity.this, exitGates, selectedGate,
                        eventId);
            }
        };

    }

     public void initGates(){
     
    	 GatesAdapter gAdapt = new GatesAdapter(OpenGateActivity.this, getRTLResourceId(R.layout.combo_box_row),
    			 exitGates);
    	 
    	 spGate.setAdapter(gAdapt);
     
     }

     public void initLot(){

     	ArrayList<String> spinnerArray = new ArrayList<String>();
     	// A single entry holding the stored lot name; the spinner is then disabled, so it only
     	// displays that name.
     	spinnerArray.add(parkingLot);

         ArrayAdapter<String> adapter = new ArrayAdapter<String>(OpenGateActivity.this, getRTLResourceId(R.layout.combo_box_row), spinnerArray);

         adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
         spLot.setAdapter(adapter);
         spLot.setEnabled(false);

     }

     public void initZones() {

     	Log.e("ZONE_SIZE", pZones.size()+ "");
     	ArrayAdapter<ParkingZone> adapter = new ArrayAdapter<ParkingZone>(OpenGateActivity.this,
         		getRTLResourceId(R.layout.combo_box_row), pZones);
     	spZone.setAdapter(adapter);
     	
     	zoneSelection();
         spZone.setEnabled(false);
         
     }

     public void zoneSelection() {
         // Requires a selected zone in the application. If no zone in pZones has its id, index
         // stays 0 and the first zone is selected and written back; for example, id 7 over zones
         // with ids 3 and 5 selects zone 3.
         int id = ca.getSelectedParkingZone().getIdParkingZone();
         int index = 0;
         for (int i = 0; i < pZones.size(); i++) {
             if (pZones.get(i).getIdParkingZone() == id) {
                 index = i;
                 break;
             }
         }
         // Syncing selected zone with the one in the application
         spZone.setSelection(index);
         ca.setSelectedParkingZone((ParkingZone) spZone.getSelectedItem());
     }

     private void selectGateInPreferences(GateItem gate) {
         // Also stores the editor in the field that the countdown later uses to clear these
         // preferences.
         editor = pref.edit();
         Type type = new TypeToken<GateItem>() {
         }.getType();
         String jsonSelectedGate = gson.toJson(gate, type);
         editor.putString("selectedGate", jsonSelectedGate);
         editor.commit();
     }
    
    private void openGateStatus() {

        btEvent.setGateStatus(true);

        // The minute count is converted to milliseconds and narrowed to int. For example, 5
        // minutes gives 300000, which the knob then holds as its offset.
        long untilOffset = Long.valueOf(TimeUnit.MINUTES.toMillis(elapsedMins)).intValue();
        jogView.setOffsetMinutes((int)untilOffset);
        jogView.setMinutes((int) TimeUnit.MINUTES.toMillis(mins));
        setKnobType(EventType.HOURLY_EVENT.getEvent());

        jogView.setOnTouchListener(null);
        jogView.setKnobListener(null);
        jogView.invalidate();
        KillTimer();

        mainTimer = new Timer();
        // The end time is now plus the offset, shown as the "open until" time without seconds.
        long untilTime = System.currentTimeMillis() +untilOffset;
        Date date = new Date(untilTime);
        btEvent.setElapsedTimeText(Utils.formatMinutesToSeconds((int)untilOffset));
        tvUntil.setText(ca.getString(R.string.open_until_txt) + Utils.getFullFormatedDateByType(date, ca, DateFormatType.TIME_NO_SEC));
        this.startTimer();

    }

    // Reset Main Timer
    public void KillTimer() {
        if (!HelperUtil.isNull(mainTimer)) {
            mainTimer.cancel();
            // purge() drops cancelled tasks from the queue, and nulling the field lets isNull
            // report that no timer exists.
            mainTimer.purge();
            mainTimer = null;
        }

    }

    /**
     * Start total activity (after the event is totaly end).
     *
     * @param type
     *            - Active event type - Hourly/Daily.
     */
    public void startTotal(int type) {
        // Passes the event type under the EVENT_TYPE argument name for TotalActivity to read.
        Intent intent = new Intent(OpenGateActivity.this, TotalActivity.class);
        intent.putExtra(InputData.Arguments.EVENT_TYPE.toString(), type);
        startActivity(intent);
    }

    public void setKnobType(int event) {
        // Any value other than the daily event value selects hourly mode.
        if (event == EventType.DAILY_EVENT.getEvent()) {
            jogView.setCircleToDailyMode();
        } else {
            jogView.setCircleToHourlyMode();
        }
    }

    /**
     * Check for a given exception message - show it in a dialog.
     */
    protected void checkException() {
        String errorMessage = null;
        Bundle extras = getIntent().getExtras();
        // A dialog is shown only when the extra exists and is non-empty.
        if (extras != null && extras.containsKey(EXCEPTION_MESSAGE_EXTRA)) {
            errorMessage = extras.getString(EXCEPTION_MESSAGE_EXTRA);
        }

        if (!HelperUtil.isNullOrEmptyString(errorMessage)) {
            DialogHelpers.showAlertDialog(OpenGateActivity.this, errorMessage);
        }
    }
    
    public void startTimer() {
        // set a new Timer
        mainTimer = new Timer();
        // initialize the TimerTask's job
        initializeTimerTask();
        // schedule the timer, after the first second the TimerTask will run
        // every second
        mainTimer.schedule(timerTask, 1000, 1000);

    }

    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {

                handler.post(new Runnable() {
                    public void run() {
                        // Each tick subtracts exactly 1000 ms from a value that started as whole
                        // minutes in milliseconds, so it lands on exactly 0. For example, 300000
                        // becomes 0 after 300 ticks, about five minutes.
                        if (jogView.getOffsetMinutes()==0) {
                            timerTask.cancel();
                            KillTimer();

                            ca.setPayLotForm(false);
                            // Clears every key in the "PayLot" preferences, not just the selected
                            // gate, through the editor set by selectGateInPreferences.
                            editor.clear().commit();
                            ChangeActivityListener.changeActivity((OpenGateActivity)context, ParkMainActivity.class);
                           
                        } else {
                            jogView.setOffsetMinutes(jogView.getOffsetMinutes() - 1000);
                            btEvent.setElapsedTimeText(Utils.formatMinutesToSeconds(jogView.getOffsetMinutes() - 1000));

                            jogView.invalidate();
                        }
                    }
                });
            }
        };
    }
    
    @Override
    public void TaskCompleted(TaskType task, Object payload) {
        // Other task types are ignored.
        if (task == TaskType.OPEN_GATE) {
            KillTimer();
            ca.setPayLotForm(false);
            ChangeActivityListener.changeActivity((OpenGateActivity)context, ParkMainActivity.class);
            ((OpenGateActivity) context).finish();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();

        if (ca.getLoggedClient() == null) {
            // Before login the application was close - user can't premium lot
            // without login
            ChangeActivityListener.changeActivity((OpenGateActivity) context, LoginActivity.class,
                    true);

        }
        lastActivity = new NavigationHistory();
		lastActivity.LastActivityName = OpenGateActivity.class.getName();		
		ca.ApplicationCache.putObjectToCahce(CacheKey.LAST_ACTIVITY, lastActivity);
		
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

    	switch (keyCode) {
    	    case KeyEvent.KEYCODE_BACK:

    	        // Returning true marks the back key as handled here instead of passing it on to
    	        // the default handling.
    	        return true;
    	}

       	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
        
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        
        
    }

}
