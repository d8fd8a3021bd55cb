/*
 * Runs the off-street parking screen: the user scans a QR code to start a parking event, and later
 * scans again to open the exit gate. Creating or resuming the screen starts an ActiveEventTask,
 * and its result comes back through servisCallbackActiveEvent, which switches the layout between
 * startedEvent and notStartedEvent and rebuilds the plate, city and zone pickers. Other async
 * tasks report through the servisCallback overrides. Selections and the active event live in the
 * ClientApplication, and a shared preferences file holds the paid time window used to decide
 * between starting a park and opening the gate. While an event runs, a per-minute Timer advances
 * the dial, and KillTimer must stop it on pause.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.Result;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.ActiveEventTask;
import mobile.easypark.argentina.activity.tasks.event.MaxTimeTask;
import mobile.easypark.argentina.activity.tasks.event.OpenGateTask;
import mobile.easypark.argentina.activity.tasks.event.ParkRatesTask;
import mobile.easypark.argentina.activity.tasks.event.ParkingInfoTask;
import mobile.easypark.argentina.activity.tasks.event.SetRemainderTask;
import mobile.easypark.argentina.activity.tasks.event.StartParkTask;
import mobile.easypark.argentina.activity.tasks.event.StartQRTask;
import mobile.easypark.argentina.activity.tasks.event.StopQRTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceDefaultTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.About;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CityList;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.Point;
import mobile.easypark.bean.Remainder;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.service.InputData;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LPNService;
import mobile.easypark.widget.ParkButton;
import mobile.easypark.widget.RotaryKnobListener;
import mobile.easypark.widget.RotaryKnobView;

/**
 * Listens to the accelerometer and magnetometer for a compass heading, to the rotary knob for time
 * selection, and to the scanner for decoded QR results.
 */
public class OffStreetMainActivity extends ExtendedServisCalback implements SensorEventListener, RotaryKnobListener, ZXingScannerView.ResultHandler {
    /**
     * Period of the elapsed-time timer: 60 × 1000 = 60,000 ms, so the dial moves one minute per
     * tick.
     */
    private static final int MINUTE_MILISEC = 60 * 1000;
    /**
     * Used in two ways: as the maximum-time value that locks the knob for daily events, and as the
     * duration passed to StartQRTask when a QR scan starts a park.
     */
    public static final int DAILY_PARKING_ONE_DAY = 1;
    /**
     * Intent extra key that checkException reads to show a message passed in by the previous
     * screen.
     */
    public static final String EXCEPTION_MESSAGE_EXTRA = "Exception";
    ClientApplication ca;

    /**
     * Latest accelerometer and magnetometer readings; both must be non-null before onSensorChanged
     * computes an orientation.
     */
    private float[] mGravity;
    private float[] mGeomagnetic;
    private SensorManager mSensorManager;
    private Sensor accelerometer;
    private Sensor magnetometer;

    RelativeLayout rlPage;
    RelativeLayout rlTop;
    LinearLayout rlBottom;
    LinearLayout llCityHolder;
    LinearLayout llZonesHolder;
    LinearLayout llLpnsHolder;
    LinearLayout llHeaderText;
    LinearLayout rlBottomCancel;
    Button btnNewPark, btnCancel;
    FrameLayout fmSpinnerWidget;
    FrameLayout fmRotaryKnobFrame;
    LinearLayout llLocation;
    LinearLayout llMaxTime;
    RotaryKnobView jogView;
    LinearLayout llScanQRCode;
    Button scannerButton;
    ParkButton btEvent;
    ZXingScannerView mScannerView;
    Spinner spCity;
    Spinner spZone;
    Spinner spLPN;
    ImageView gpsBtn;
    TextView tvMaxTime;
    TextView tvMaxTimeDate;
    /**
     * When true and GPS location is on, citySelection and zoneSelection take their IDs from the
     * GPS-derived values; zoneSelection resets it to false after each use.
     */
    boolean gpsClick = false;
    View glZones;
    Point point;
    Context context;
    private TextView scanQRCodeInfo;
    /**
     * Non-null only while an event timer is scheduled; KillTimer cancels it and sets it back to
     * null.
     */
    protected Timer mainTimer;
    TimerTask timerTask;
    /**
     * Built during activity construction, so it posts to the main thread; the Timer thread relies
     * on it to touch views.
     */
    final Handler handler = new Handler();
    /**
     * Back the three spinners' adapters; each init method replaces its list with a new instance
     * rather than clearing it.
     */
    List<City> cityList = new ArrayList<>();
    List<ParkingZone> pZones = new ArrayList<>();
    List<LPN> lpnsList = new ArrayList<>();
    LocationManager locManager;
    ArrayAdapter<LPN> sLPNAdapter;
    private ParkingInfoTask parkInfo;
    /**
     * True when there were no parking zones, so sensors were never registered; onPause checks it
     * before unregistering.
     */
    private boolean invisibleContentFlag = false;
    /**
     * The field used to disable back button when event started
     */
    private boolean disabledBackButton = false;
    SetRemainderTask setRemainderTask;
    /**
     * The flag set to true on every onResume event
     */
    boolean isInitFromResume = true;
    /**
     * Each task is kept in a field so TaskHelper.isRunning can stop a second copy from starting
     * while one is still in flight.
     */
    private MaxTimeTask maxTimeTask;
    private StartParkTask startParkTask;
    private StopQRTask stopParkTask;
    private ParkRatesTask parkRatesTaskInstance;
    private ActiveEventTask activeTask;
    private StartQRTask startQRParkTask;
    private OpenGateTask openGateTask;
    /**
     * The object used to start PaymentBalanceDefaultTask
     */
    private PaymentBalanceDefaultTask paymentBalanceDefaultTask;
    /**
     * Set to true by the max-time callback and back to false by the active-event callback.
     */
    boolean showProgres = false;
    /**
     * True while the scanner camera is open; onBackPressed then closes the scanner instead of
     * leaving the screen.
     */
    boolean cameraStatus;
    private SharedPreferences pref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(getClass(), getClass().getSimpleName() + ".onCreate(...) CALLED");
        // Set the exception handler.
        Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));
        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.parkmainoffstreet));

        ca = (ClientApplication) getApplication();
        context = this;

        checkException();

        // start Long running task
        if (!TaskHelper.isRunning(activeTask)) {
            activeTask = new ActiveEventTask(this);
            activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Turns on the GPS location flag that citySelection and zoneSelection check before using
        // GPS-derived IDs.
        ca.setLocationGPS(true);

        // The GPS prompt is shown only when a mobile number is selected and the intent marks this
        // as the first run.
        if (ca.getSelectedMobileNumber() != null && isFirstRun()) {
            EnableGPS();
        }

        Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this,
                SplashActivity.class));

        initUI();


        configOffStreetUI();

        initDrawer(getTitle().toString(), this);
        // Called only here, despite its name; it decides once whether the sensors are registered,
        // based on whether parking zones exist.
        doOnResume();
    }


    /**
     * This method asks the user to turn on GPS from the phone settings if it is off.
     */
    public void EnableGPS() {
        this.locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            DialogHelpers.ShowGPSConfirmDialog(this);
        }
    }

    private void displayContent(int visibility) {
        fmSpinnerWidget.setVisibility(visibility);
        glZones.setVisibility(visibility);
    }

    @Override
    protected void onResume() {
        super.onResume();
        pref = getApplicationContext().getSharedPreferences("PayLot", 0);
        String timePayment = pref.getString("timePaymentOffstreet", null);
        if (timePayment != null && !ca.checkIfIsTimeToOpenTheGate()) {
            // The minutes and the care phone number are read before editor.clear(), which removes
            // every key in the file, not only the payment ones.
            int timePaymentMinutes = pref.getInt("timePaymentOffstreetMinutes", 0);
            String carePhone = pref.getString("carePhoneNumber", null);
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
            // The expiry string is formatted with the stored minutes, and the phone number is
            // appended after a space.
            ca.setInfoMessage(context.getResources().getString(R.string.time_to_open_expired, timePaymentMinutes) + " " + carePhone);
            ChangeActivityListener.changeActivity(OffStreetMainActivity.this, ParkMainActivity.class, true);
        } else {
            isInitFromResume = true;
            if (ca.getLoggedClient() == null) {
                ChangeActivityListener.changeActivity(this, LoginActivity.class, true);
            } else {
                if (!TaskHelper.isRunning(activeTask)) {
                    activeTask = new ActiveEventTask(this);
                    activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                // The balance refresh runs only for clients that have a parking operator; its
                // result arrives in servisCallbackBalance.
                if (ca.getLoggedClient().getParkingOperator() != null && (balanceTask == null || !balanceTask.getStatus().equals(AsyncTask.Status.RUNNING))) {
                    paymentBalanceDefaultTask = new PaymentBalanceDefaultTask(this,
                            false);
                    paymentBalanceDefaultTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }

        }


    }

    private void configOffStreetUI() {
        // Starts with every section hidden; startedEvent and notStartedEvent later reveal the
        // parts each state needs.
        llCityHolder.setVisibility(View.GONE);
        llZonesHolder.setVisibility(View.GONE);
        llLpnsHolder.setVisibility(View.GONE);

        llMaxTime.setVisibility(View.INVISIBLE);
        fmRotaryKnobFrame.setVisibility(View.INVISIBLE);
        mScannerView.setVisibility(View.GONE);
        rlTop.setVisibility(View.GONE);
        rlBottom.setVisibility(View.GONE);
        rlBottomCancel.setVisibility(View.GONE);
        llHeaderText.setVisibility(View.GONE);
        llScanQRCode.setVisibility(View.GONE);
        // While an event runs, the park button's click stops it through StopQRTask; the result
        // arrives in servisCallbackParkingStop.
        btEvent.ButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (!TaskHelper.isRunning(stopParkTask)) {
                    stopParkTask = new StopQRTask(OffStreetMainActivity.this);
                    stopParkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

            }
        };
        // Keeps the application's selected plate in step with the spinner, so StartQRTask and
        // later screens see the current choice.
        spLPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ca.setSelectedLPN((LPN) spLPN.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnNewPark = (Button) findViewById(R.id.btnNewPark);
        btnNewPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Enters new-parking mode and reloads the active event. Here execute() runs on
                // AsyncTask's serial executor, while onCreate and onResume use the thread pool.
                ca.setNewParking(true);
                if (!TaskHelper.isRunning(activeTask)) {
                    activeTask = new ActiveEventTask(OffStreetMainActivity.this);
                    activeTask.execute();
                }

            }
        });
        // Cancel takes the same path as the hardware back button, including its new-parking and
        // disabled-back rules.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                onBackPressed();
            }
        });
    }

    private void initUI() {
        // Only looks up views; configOffStreetUI and the event methods depend on these fields
        // being set first.
        fmSpinnerWidget = (FrameLayout) findViewById(R.id.spinnerWidget);
        fmRotaryKnobFrame = (FrameLayout) findViewById(R.id.rotaryKnobFrame);
        glZones = findViewById(R.id.glZones);
        llLocation = (LinearLayout) findViewById(R.id.llLocation);
        jogView = (RotaryKnobView) findViewById(R.id.jogView);
        btEvent = (ParkButton) findViewById(R.id.btEvent);
        llCityHolder = (LinearLayout) findViewById(R.id.llCityHolder);
        llZonesHolder = (LinearLayout) findViewById(R.id.llZonesHolder);
        llLpnsHolder = (LinearLayout) findViewById(R.id.llLpnsHolder);
        llHeaderText = (LinearLayout) findViewById(R.id.llHeaderText);
        llMaxTime = (LinearLayout) findViewById(R.id.llMaxTime);
        rlTop = (RelativeLayout) findViewById(R.id.rlTop);
        rlPage = (RelativeLayout) findViewById(R.id.rlPage);
        rlBottom = (LinearLayout) findViewById(R.id.rlBottom);
        rlBottomCancel = (LinearLayout) findViewById(R.id.rlBottomCancel);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        llScanQRCode = (LinearLayout) findViewById(R.id.scanQRCode);
        scannerButton = (Button) findViewById(R.id.scannerButton);
        mScannerView = (ZXingScannerView) findViewById(R.id.mScannerView);
        spCity = (Spinner) findViewById(R.id.spCity);
        spZone = (Spinner) findViewById(R.id.spZone);
        spLPN = (Spinner) findViewById(R.id.spLPN);
        tvMaxTime = (TextView) findViewById(R.id.tvMaxTime);
        tvMaxTimeDate = (TextView) findViewById(R.id.tvMaxTimeDate);
        scanQRCodeInfo = (TextView) findViewById(R.id.scanQRCodeInfo);

        Utils.scaleRotaryKnobWithScaleFactor(fmSpinnerWidget, fmRotaryKnobFrame, true);
    }

    /**
     * Initializing sensors used by the screen.
     */
    protected void initSensors() {
        // getDefaultSensor returns null on devices without that sensor type.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void doOnResume() {
        // With zones present, content is shown and both sensors are registered at UI rate. Without
        // zones, a free-parking text replaces the max time and the spinner widget and zones are
        // hidden.
        List<ParkingZone> zones = ca.getParkingZones();
        if (zones != null && zones.size() != 0) {
            invisibleContentFlag = false;
            displayContent(View.VISIBLE);
            ca = (ClientApplication) getApplication();
            initSensors();
            mSensorManager.registerListener(this, accelerometer,
                    SensorManager.SENSOR_DELAY_UI);
            mSensorManager.registerListener(this, magnetometer,
                    SensorManager.SENSOR_DELAY_UI);
        } else {
            invisibleContentFlag = true;
            tvMaxTime = (TextView) findViewById(R.id.tvMaxTime);
            String noParking = getString(R.string.Free_Parking);
            tvMaxTime.setText(noParking);
            tvMaxTimeDate.setText("");
            displayContent(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this,
                SplashActivity.class));
        super.onPause();
        KillTimer();
        // Stop the sensors
        if (!invisibleContentFlag) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (cameraStatus) {
            cameraStatus = false;
            mScannerView.removeAllViews();
            mScannerView.stopCamera();
            mScannerView.setVisibility(View.GONE);
        } else if (!disabledBackButton) {
            if (ca.isNewParking()) {
                ca.setNewParking(false);
                if (!TaskHelper.isRunning(activeTask)) {
                    activeTask = new ActiveEventTask(this);
                    activeTask.execute();
                }
            } else {
                super.onBackPressed();
                StopLocationTracker();
                this.finish();
            }
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mGravity = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            mGeomagnetic = event.values;
        }
        if (mGravity != null && mGeomagnetic != null) {
            float R[] = new float[9];
            float I[] = new float[9];
            boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
            if (success) {
                float orientation[] = new float[3];
                SensorManager.getOrientation(R, orientation);
                azimut = orientation[0]; // orientation contains: azimut, pitch
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.hardware.SensorEventListener#onAccuracyChanged(android.hardware
     * .Sensor, int)
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void KillTimer() {
        // cancel stops future ticks, purge drops cancelled tasks from the queue, and nulling the
        // field makes later calls do nothing.
        if (!HelperUtil.isNull(mainTimer)) {
            mainTimer.cancel();
            mainTimer.purge();
            mainTimer = null;
        }
    }

    public void initCity() {
        // With no active event, it collects each distinct city from all zones, using
        // City.ExistsInArray to skip repeats, so the zone list must be non-null here. With an
        // active event, only that event's city is offered. It then chains to citySelection,
        // initZones and zoneSelection.
        cityList = new ArrayList<>();
        if (ca.getActiveParkEvent() == null) {
            cityList = new ArrayList<>();
            List<ParkingZone> pks = ca.getParkingZones();
            for (ParkingZone zone : pks) {
                if (!zone.getCity().ExistsInArray(cityList)) {
                    cityList.add(zone.getCity());
                }
            }
        } else {
            cityList = new ArrayList<>();
            cityList.add(ca.getActiveParkEvent().getParkingZone().getCity());
        }

        ArrayAdapter<City> adapter = new ArrayAdapter<>(OffStreetMainActivity.this,
                getRTLResourceId(R.layout.combo_box_row), cityList);
        spCity.setAdapter(adapter);
        citySelection();
    }

    public void citySelection() {
        // The selected city ID is resolved in priority order: the selected zone's city, then the
        // GPS city when gpsClick is set, then the active event's city, which overrides both. With
        // no match, position stays 0. Example: cities with IDs [7, 3, 9] and a target of 9 give
        // position 2, while a target of 5 gives position 0.
        int selectCityID = ca.getSelectedParkingZone() != null ? ca.getSelectedParkingZone().getCity().getIdCity() : 0;
        if (ca.isLocationGPS()) {
            if (gpsClick) {
                selectCityID = ca.getParkingZones().getSelectedCityID();
            }
        }
        if (ca.getActiveParkEvent() != null) {
            selectCityID = ca.getActiveParkEvent().getParkingZone().getCity().getIdCity();
        }

        int position = 0;
        for (int g = 0; g < cityList.size(); g++) {
            int aux = cityList.get(g).getIdCity();

            if (aux == selectCityID) {
                position = g;
                break;
            }
        }

        spCity.setSelection(position);
        // Requires at least one city in the list, because the item at the chosen position is
        // passed on to initZones.
        initZones((City) spCity.getItemAtPosition(position));

    }

    public void initZones(City selectedCity) {
        // Keeps only the zones whose city ID equals the selected city's ID, or just the active
        // event's zone when an event exists.
        pZones = new ArrayList<>();
        if (ca.getActiveParkEvent() == null) {
            List<ParkingZone> zones = ca.getParkingZones();
            for (ParkingZone z : zones) {
                if (z.getCity().getIdCity() == selectedCity.getIdCity()) {
                    pZones.add(z);
                }
            }
        } else {
            pZones.add(ca.getActiveParkEvent().getParkingZone());
        }

        Log.e("ZONE_SIZE", "" + pZones.size());
        ArrayAdapter<ParkingZone> adapter = new ArrayAdapter<>(OffStreetMainActivity.this,
                getRTLResourceId(R.layout.combo_box_row), pZones);
        spZone.setAdapter(adapter);
        zoneSelection();
    }

    public void zoneSelection() {
        // Follows the same priority as citySelection: the stored zone, then the GPS zone when
        // gpsClick is set, then the active event's zone. The spinner's resulting item is written
        // back to the application.
        ca.getRestoreParkMainStateParams();
        int selectZoneID = ca.getSelectedParkingZone() != null ? ca.getSelectedParkingZone().getIdParkingZone() : 0;
        if (ca.isLocationGPS()) {
            if (gpsClick) {
                selectZoneID = ca.getSelectedZoneGPS();
            }

        }
        if (ca.getActiveParkEvent() != null) {
            selectZoneID = ca.getActiveParkEvent().getParkingZone().getIdParkingZone();
        }

        int k = 0;
        for (int g = 0; g < pZones.size(); g++) {
            int nrZonee = pZones.get(g).getIdParkingZone();
            if (nrZonee == selectZoneID) {
                k = g;
                break;
            }
        }
        spZone.setSelection(k);
        // Storing the zone here is what lets citySelection find the matching city on the next
        // rebuild.
        ca.setSelectedParkingZone((ParkingZone) spZone.getSelectedItem());
        gpsClick = false;

    }

    private void initLPN() {
        // Offers the client's plates from LPNService, or only the active event's plate when one
        // exists.
        lpnsList = new ArrayList<>();
        if (ca.getActiveParkEvent() == null) {
            lpnsList.addAll(LPNService.getLPNs(ca));
        } else {
            lpnsList.add(ca.getActiveParkEvent().getActiveLpn());

        }

        Log.e("LPNS_SIZE", "" + lpnsList.size());
        sLPNAdapter = new ArrayAdapter<>(OffStreetMainActivity.this,
                getRTLResourceId(R.layout.combo_box_row), lpnsList);
        spLPN.setAdapter(sLPNAdapter);
        LPNSelection();
    }

    public void LPNSelection() {
        // Selects the spinner row whose ID matches the remembered plate, defaulting to the first
        // row. Example: a remembered ID of 12 among plates [4, 12] selects row 1. The chosen row
        // is then stored back in the application.
        LPN select = ca.getSelectedLPN();
        int selectedLPN = select != null ? ca.getSelectedLPN().getId() : 0;
        if (ca.getActiveParkEvent() != null) {
            ca.setSelectedLPN((LPN) spLPN.getSelectedItem());
        }

        int k = 0;
        for (int g = 0; g < lpnsList.size(); g++) {
            int nrZonee = lpnsList.get(g).getId();
            if (selectedLPN == nrZonee) {
                k = g;
                break;
            }
        }
        spLPN.setSelection(k);
        ca.setSelectedLPN((LPN) spLPN.getSelectedItem());
    }

    /**
     * Minutes from the knob, or the active event's max time; notStartedEvent also uses it to
     * compute the button text.
     */
    int mins;

    @Override
    public void onKnobChanged(float angle, int minutes) {
        mins = minutes;
        EventType evType = this.GetEventType();
        btEvent.setElapsedTimeText(evType == EventType.DAILY_EVENT ? String.valueOf(mins) : Utils.formatMinutes(minutes));
    }

    public void startTotal(int eventType) {
        // The event type's integer code travels to TotalActivity as an intent extra.
        Intent intent = new Intent(this, TotalActivity.class);
        intent.putExtra(InputData.Arguments.EVENT_TYPE.toString(), eventType);
        startActivity(intent);
    }

    @Override
    protected void servisCallbackMaxTime(TaskType taskType, Object result) {
        showProgres = true;
        ca.setEventExtraType(null);
    }

    @Override
    protected void servisCallbackStartParking(TaskType taskType, Object result) {

        ActiveEvent activeEvent = ca.getActiveParkEvent();
        if (activeEvent != null) {

            if (activeEvent.warningMessage != null) {
                DialogHelpers.showAlertDialog(context, activeEvent.warningMessage);
            }
            startedEvent();
        }
    }

    @Override
    protected void servisCallbackParkingStop(TaskType taskType, Object result) {
        // The active event must still be stored here, because its start data supplies the event
        // type for the total screen and its stop data is saved for later. The max-time reload runs
        // only when no active event is stored at that point; the screen then returns to the
        // not-started layout.
        KillTimer();
        this.startTotal(this.ca.getActiveParkEvent().getStartPark().getEvenType().getEvent());
        ca.setOffstreetStopOutput(ca.getActiveParkEvent().StopPark);
        if (!TaskHelper.isRunning(maxTimeTask)) {
            if (ca.getActiveParkEvent() == null) {
                maxTimeTask = new MaxTimeTask(this, true);
                maxTimeTask.execute();
            }
        }
        notStartedEvent();
    }

    @Override
    protected void servisCallbackAbout(TaskType taskType, Object result) {
        // A null result shows no dialog.
        if (result != null)
            DialogHelpers.showAboutDialog((About) result, OffStreetMainActivity.this);

    }

    @Override
    protected void servisCallbackCityInfo(TaskType taskType, Object result) {
        // The result is passed to CityInfoActivity as a CityList extra.
        Intent cityInfoIntent = new Intent(OffStreetMainActivity.this, CityInfoActivity.class);
        cityInfoIntent.putExtra(ExtrasDefinition.CITY_LIST.toString(), (CityList) result);
        startActivity(cityInfoIntent);
    }

    @Override
    protected void servisCallbackOpenGate(TaskType taskType, Object result) {
        // The result is unboxed, so it must be a non-null Boolean. On true, the stored payment
        // window is wiped and the user returns with the drive-safe message; on false, the screen
        // stays.
        if ((Boolean) result) {
            SharedPreferences pref = context.getSharedPreferences("PayLot", 0); // 0 - for private mode
            SharedPreferences.Editor editor = pref.edit();
            editor.clear();
            editor.commit();
            ca.setInfoMessage(context.getResources().getString(R.string.drive_safe));
            ChangeActivityListener.changeActivity(OffStreetMainActivity.this, ParkMainActivity.class, true);
        }

    }

    @Override
    protected void servisCallbackParkingInfo(TaskType taskType, Object result) {

    }

    @Override
    protected void servisCallbackParkingLotInfo(TaskType taskType, Object result) {

    }

    @Override
    protected void servisCallbackReminder(TaskType taskType, Object result) {

    }

    private void setActiveMaxTimeTextIsRTL(ActiveEvent activeEvent) {
        activeEvent.getStartPark().getEndTime();
    }

    @Override
    protected void servisCallbackActiveEvent(TaskType taskType, Object result) {
        showProgres = false;
        if (!HelperUtil.isNull(ca.getActiveParkEvent())) {
            startedEvent();

        } else {
            notStartedEvent();

        }

        initLPN();
        initCity();
    }

    @Override
    protected void servisCallbackBalance(TaskType taskType, Object result) {
        // The currency comes from the country of the operator's first city, so the operator needs
        // at least one city. The result must be a PaymentTransaction.
        Country currency = ((City) getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
        String balance = HelperUtil.addSumbol(((PaymentTransaction) result).Balance, currency, getClientApplication().getLoggedClient().ClientSettings);
        TextView creditText = (TextView) findViewById(R.id.tvCredit);
        creditText.setText(balance);
    }

    @Override
    protected void servisCallbackLastPark(TaskType taskType, Object result) {
        // Rebuilds the city, zone chain so the pickers reflect the last park.
        initCity();
    }

    /**
     * The method used to disable the jogView  time selection in some conditions.
     */
    private void disableJogViewTimeSelection() {
        // Time selection is turned off only for a daily event whose max time is exactly one day;
        // in every other case the knob can be turned.
        boolean timeSelectionEnabled = false;

        if (GetEventType() == EventType.DAILY_EVENT && !HelperUtil.isNull(ca.getMaxTime()) && ca.getMaxTime().getMaxTime() == DAILY_PARKING_ONE_DAY) {
            jogView.setEnableTimeSelection(timeSelectionEnabled);
        } else {
            jogView.setEnableTimeSelection(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The reminder's end time is now plus its
        // remaining time in ms; for example, 1,800,000 remaining gives an end 30 minutes from now.
        // Existing reminders are stopped before the new ones start, so they do not stack.
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            Bundle resultsFromRemindersActivity = data.getExtras();
            Remainder r = (Remainder) resultsFromRemindersActivity.
                    getSerializable(ExtrasDefinition.REMAINDER.toString());
            r.EndTime = System.currentTimeMillis() + r.EventRemainingTime;
            Logger.error("REMAINDER_EVENT_ENDTIME", r.EndTime + "");
            Logger.error("REMAINDER_EVENT_ENDTIME", r.EventRemainingTime + "");


            RemainderHelpers.stopReminders(OffStreetMainActivity.this);
            RemainderHelpers.startRemainders(OffStreetMainActivity.this, r);

            DialogHelpers.showAlertDialog(this, R.string.Reminders_are_set);
        }
    }

    public void startedEvent() {
        // Disables back and shows the running-event layout, with the pickers locked. The dial
        // switches to gate mode, starting at the minutes already elapsed and spanning four hours.
        disabledBackButton = true;
        rlTop.setVisibility(View.VISIBLE);
        rlBottom.setVisibility(View.VISIBLE);
        llLpnsHolder.setVisibility(View.VISIBLE);
        rlBottomCancel.setVisibility(View.GONE);
        llHeaderText.setVisibility(View.GONE);
        llScanQRCode.setVisibility(View.GONE);
        llMaxTime.setVisibility(View.VISIBLE);
        tvMaxTime.setText(getString(R.string.stop_with_qr_code_info));
        fmRotaryKnobFrame.setVisibility(View.VISIBLE);
        llCityHolder.setVisibility(View.VISIBLE);
        llZonesHolder.setVisibility(View.VISIBLE);

        ActiveEvent activeEvent = ca.getActiveParkEvent();

        mins = activeEvent.getMaxTime().getMaxTime();
        jogView.FirstTime = false;


        // Elapsed ms are narrowed to int before converting, so values above Integer.MAX_VALUE ms
        // (about 24.8 days) wrap. Example: 5,400,000 ms becomes an offset of 90 minutes.
        int offSetSec = Long.valueOf(activeEvent.getCircleTimerElapsed()).intValue();
        int offSet = (int) TimeUnit.MILLISECONDS.toMinutes(offSetSec);


        jogView.setOffsetMinutes(offSet);
        // The dial span starts at 4 × 60 = 240 minutes; each timer tick widens it by 240 once the
        // offset passes the span.
        jogView.setMinutes((int) TimeUnit.HOURS.toMinutes(4));
        jogView.setCircleToOpenGSMGateMode();
        // Removing the touch and knob listeners stops the user from changing the time while the
        // event runs.
        jogView.setOnTouchListener(null);
        jogView.setKnobListener(null);
        jogView.invalidate();

        // Stops any earlier timer first, so two timers never advance the dial at once.
        KillTimer();
        mainTimer = new Timer();

        spCity.setEnabled(false);
        spZone.setEnabled(false);
        spLPN.setEnabled(false);

        btEvent.setStartedEvent(true);

        mainTimer = new Timer();
        String elapsedTime = Utils.formatMinutes(jogView.getOffsetMinutes());
        btEvent.setElapsedTimeText(elapsedTime);

        initializeTimerTask();
        // With a delay of 0, the first tick runs at once, so the offset rises by one minute right
        // after the initial text is set.
        mainTimer.schedule(timerTask, 0, MINUTE_MILISEC);

    }

    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            public void run() {

                // advance the elapsed minutes on the UI thread
                handler.post(new Runnable() {
                    public void run() {
                        int offsetMinutes = jogView.getOffsetMinutes();
                        jogView.setOffsetMinutes(jogView.getOffsetMinutes() + 1);
                        if (offsetMinutes > jogView.getMinutes()) {
                            jogView.setMinutes(jogView.getMinutes() + 240);
                        }
                        String elapsedTime = Utils.formatMinutes(jogView.getOffsetMinutes());

                        btEvent.setElapsedTimeText(elapsedTime);

                        jogView.invalidate();
                    }
                });
            }
        };

    }

    private void notStartedEvent() {
        // The stored payment time uses the pattern dd.MM.yyyy HH:mm:ss, and only its hour and
        // minute are shown; a time part of 14:30:00 yields 14:30.
        String timePayment;
        pref = getApplicationContext().getSharedPreferences("PayLot", 0);
        timePayment = pref.getString("timePaymentOffstreet", null);
        if (timePayment != null) {
            String endTime;
            try {
                Date date = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").parse(timePayment);
                endTime = new SimpleDateFormat("HH:mm").format(date);
                String timeNowFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss").format(new Date());
                // Inside the gate window, back is disabled and the instruction gives the exit
                // deadline. Otherwise the normal scan-to-start layout is shown with the pickers
                // enabled.
                if (ca.checkIfIsTimeToOpenTheGate()) {
                    disabledBackButton = true;
                    rlTop.setVisibility(View.VISIBLE);
                    rlBottom.setVisibility(View.VISIBLE);
                    llLpnsHolder.setVisibility(View.GONE);
                    rlBottomCancel.setVisibility(View.GONE);
                    llHeaderText.setVisibility(View.GONE);
                    scanQRCodeInfo.setText(getString(R.string.stop_with_qr_code_open_gate) + getString(R.string.stop_with_qr_code_o_clock) + " " + endTime.toString() + " " + getString(R.string.para_salir));
                } else {
                    disabledBackButton = false;
                    rlBottomCancel.setVisibility(View.VISIBLE);
                    llHeaderText.setVisibility(View.VISIBLE);
                    llScanQRCode.setVisibility(View.VISIBLE);
                    scanQRCodeInfo.setText(getString(R.string.scan_qr_code_info));
                    spCity.setEnabled(true);
                    spZone.setEnabled(true);
                    spLPN.setEnabled(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            disabledBackButton = false;
            rlBottomCancel.setVisibility(View.VISIBLE);
            llHeaderText.setVisibility(View.VISIBLE);
            scanQRCodeInfo.setText(getString(R.string.scan_qr_code_info));
            spCity.setEnabled(true);
            spZone.setEnabled(true);
            spLPN.setEnabled(true);
        }

        // Common to every branch: hide the dial, max time, city and zone sections, and show the QR
        // scan panel.
        llMaxTime.setVisibility(View.GONE);
        fmRotaryKnobFrame.setVisibility(View.GONE);
        llCityHolder.setVisibility(View.GONE);
        llZonesHolder.setVisibility(View.GONE);
        llScanQRCode.setVisibility(View.VISIBLE);

        jogView.FirstTime = true;
        // The dial is reset to span the max time, or 0 when no max time is known, with no elapsed
        // offset, and the knob listener is attached again.
        mins = HelperUtil.isNull(ca.getMaxTime()) ? 0 : ca.getMaxTime().getMaxTime();
        jogView.setMinutes(mins);
        jogView.setOffsetMinutes(0);
        jogView.setTimerMinutes(0);
        jogView.setAngles();
        jogView.initialize();
        jogView.setKnobListener(this);
        jogView.invalidate();

        btnNewPark.setVisibility(View.GONE);

        this.btEvent.setStartedEvent(false);

        if (this.GetEventType() == EventType.DAILY_EVENT) {
            // The shown value adds the knob's share of a full turn. Example: mins 60 at angle 90
            // gives 60 + 60 × 90 / 360 = 75.
            int m = mins + (int) (mins * jogView.getAngle() / 360);
            this.btEvent.setElapsedTimeText(String.valueOf(m));
            this.btEvent.setEndTimeText("");
        } else {
            ParkButton parkButton = this.btEvent;
            int m = mins + (int) (mins * jogView.getAngle() / 360);
            parkButton.setElapsedTimeText(Utils.formatMinutes(m));
            parkButton.setEndTimeText("");
        }
        disableJogViewTimeSelection();

    }


    /**
     * Shows the exception message passed in the intent extras, if any.
     */
    protected void checkException() {
        String message = null;
        Bundle resultsFromLastActivity = getIntent().getExtras();
        if (resultsFromLastActivity != null) {
            if (resultsFromLastActivity.containsKey(EXCEPTION_MESSAGE_EXTRA)) {
                message = resultsFromLastActivity.getString(EXCEPTION_MESSAGE_EXTRA);
            }
        }
        if (!HelperUtil.isNullOrEmptyString(message)) {
            DialogHelpers.showAlertDialog(this, message);

        }
    }

    /**
     * Reads the first run flag from the intent extras.
     *
     * @return The first run flag, false if there are no extras
     */
    public Boolean isFirstRun() {
        Boolean isFirstRun = false;
        Bundle data = getIntent().getExtras();

        if (!HelperUtil.isNull(data))
            isFirstRun = data.getBoolean(ExtrasDefinition.FIRST_RUN.toString());
        return isFirstRun;
    }

    public void barcodeScanner(View view) {
        // The result handler is registered before the camera starts, so a decoded code reaches
        // handleResult.
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();
        mScannerView.setVisibility(View.VISIBLE);
        cameraStatus = true;

    }

    @Override
    public void handleResult(Result result) {
        Log.e("qr", result.getText());
        mScannerView.removeAllViews();
        mScannerView.stopCamera();
        cameraStatus = false;
        mScannerView.setVisibility(View.GONE);

        if (ca.checkIfIsTimeToOpenTheGate()) {
            // Skips the scan if a gate request is already in flight.
            if (!TaskHelper.isRunning(openGateTask)) {
                // A non-numeric code is ignored and no task starts.
                Long qrCode = qrCode(result);
                if (qrCode == null)
                    return;
                openGateTask = new OpenGateTask(this, qrCode, true);
                openGateTask.execute();
            }
        } else {
            SharedPreferences pref = context.getSharedPreferences("PayLot", 0); // 0 - for private mode
            int timePaymentMinutes = pref.getInt("timePaymentOffstreetMinutes", 0);
            String timePayment = pref.getString("timePaymentOffstreet", null);
            String carePhone = pref.getString("carePhoneNumber", null);
            if (timePayment != null) {
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();
                ca.setInfoMessage(context.getResources().getString(R.string.time_to_open_expired, timePaymentMinutes) + " " + carePhone);
                ChangeActivityListener.changeActivity(OffStreetMainActivity.this, ParkMainActivity.class, true);

            } else {
                // Skips the scan if a start request is already in flight; the result arrives in
                // servisCallbackStartParking.
                if (!TaskHelper.isRunning(startQRParkTask)) {
                    Long qrCode = qrCode(result);
                    if (qrCode == null)
                        return;
                    startQRParkTask = new StartQRTask(this, (LPN) spLPN.getSelectedItem(), qrCode, DAILY_PARKING_ONE_DAY);
                    startQRParkTask.execute();

                }
            }
        }
    }

    /** The QR text as a long, or null when the code is not a number. */
    private static Long qrCode(Result result) {
        try {
            return Long.parseLong(result.getText());
        } catch (NumberFormatException e) {
            Log.e("qr", "Non-numeric QR code", e);
            return null;
        }
    }

}
