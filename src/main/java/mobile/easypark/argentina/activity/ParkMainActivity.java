/*
 * Runs the main parking screen. The user picks a city, zone and licence plate from three linked
 * spinners, picks a duration on a rotary knob, and then starts or stops a parking session through
 * background tasks. The servisCallback overrides react when that work finishes, and they rebuild
 * the screen. Most state is shared through ClientApplication (ca): the active event, the selected
 * city, zone and plate, the event type and the max time. Choosing a city fills the zone list, and
 * choosing a zone sets the event type and fetches the max time. When an event is active,
 * startedEvent locks the inputs and drives a countdown Timer. Otherwise notStartedEvent re-arms
 * the knob. Compass sensors, the notification permission and the messaging token are handled on
 * the side.
 */
package mobile.easypark.argentina.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import mobile.easypark.argentina.activity.exception.GenericExceptionHandler;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.argentina.activity.helper.ParkingHelper;
import mobile.easypark.argentina.activity.helper.RemainderHelpers;
import mobile.easypark.argentina.activity.tasks.LastParksTask;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.UpdateFirebaseTokenTask;
import mobile.easypark.argentina.activity.tasks.event.ActiveEventTask;
import mobile.easypark.argentina.activity.tasks.event.DayScheduleTimerTask;
import mobile.easypark.argentina.activity.tasks.event.MaxTimeTask;
import mobile.easypark.argentina.activity.tasks.event.ParkRatesTask;
import mobile.easypark.argentina.activity.tasks.event.ParkingInfoTask;
import mobile.easypark.argentina.activity.tasks.event.ScheduleTimerTask;
import mobile.easypark.argentina.activity.tasks.event.SetRemainderTask;
import mobile.easypark.argentina.activity.tasks.event.StartParkTask;
import mobile.easypark.argentina.activity.tasks.event.StopParkTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceDefaultTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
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
import mobile.easypark.cache.CacheKey;
import mobile.easypark.helpers.EventHelpers;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.LPNService;
import mobile.easypark.widget.ParkButton;
import mobile.easypark.widget.RotaryKnobListener;
import mobile.easypark.widget.RotaryKnobView;

/**
 * Listens to accelerometer and magnetometer events for the compass heading, to knob drags for the
 * duration, and to runtime permission results.
 */
public class ParkMainActivity extends ExtendedServisCalback implements SensorEventListener, RotaryKnobListener, ActivityCompat.OnRequestPermissionsResultCallback
{
	FrameLayout fmSpinnerWidget;

	FrameLayout fmRotaryKnobFrame;

	ParkButton btEvent;

	RotaryKnobView jogView;

	ImageView gpsBtn;

	/**
	 * Set only by the GPS button when the GPS provider is on. It makes citySelection and
	 * zoneSelection prefer the GPS-derived city and zone, and zoneSelection clears it after one
	 * pass.
	 */
	boolean gpsClick = false;

	/**
	 * When a permission result arrives with this code and the first entry is granted, the mobility
	 * service is started.
	 */
	public static final int PERMISSION_REQUEST_CODE = 101;

	public static final int DAILY_PARKING_ONE_DAY = 1;

	/**
	 * Intent extra key that checkException reads; a non-empty value is shown to the user in an
	 * alert.
	 */
	public static final String EXCEPTION_MESSAGE_EXTRA = "Exception";

	/**
	 * Created in startedEvent and setLastMinTimerStop. KillTimer cancels, purges and nulls it, so
	 * each new countdown replaces the previous one instead of running beside it.
	 */
	protected Timer mainTimer;

	Context context;

	Spinner spCity, spZone, spLPN;

	/**
	 * Backing lists for the three spinner adapters. Each init method replaces its list with a
	 * fresh one before building a new adapter.
	 */
	List<City> cityList = new ArrayList<City>();

	List<ParkingZone> pZones = new ArrayList<ParkingZone>();

	List<LPN> lpnsList = new ArrayList<LPN>();

	ArrayAdapter<LPN> sLPNAdapter;

	TextView tvMaxTime, tvMaxTimeDate;

	LocationManager locManager;

	private SensorManager mSensorManager;

	ClientApplication ca;

	LinearLayout llLocation, llMaxTime;

	View glZones;

	Point point;

	/**
	 * Duration last chosen on the knob, in minutes for hourly parking or as a plain count for
	 * daily parking. It is handed to ParkingInfoTask and StartParkTask when the event button is
	 * tapped.
	 */
	int mins;

	/**
	 * True when there are no parking zones. In that case doOnResume returns before registering
	 * sensor listeners, so onPause must not unregister them.
	 */
	private boolean invisibleContentFlag = false;

	private StartParkTask startParkTask;

	private StopParkTask stopParkTask;

	private ParkRatesTask parkRatesTaskInstance;

	private LastParksTask lastParksTask;

	private PaymentBalanceDefaultTask paymentBalanceDefaultTask;

	private ParkingInfoTask parkInfo;

	private ActiveEventTask activeTask;

	private Sensor accelerometer;

	private Sensor magnetometer;

	private float[] mGeomagnetic;

	private float[] mGravity;

	private static final int REQUEST_POST_NOTIFICATIONS = 102;
	private MaxTimeTask maxTimeTask;

	ImageButton btnReminder, btnInfo;

	Button btnNewPark, btnExtendPark, btnHourlyPark, btnDailyPark;

	boolean isInitFromResume = true;
	/**
	 * Passed to the MaxTimeTask started by the zone listener. It is false right after the
	 * active-event callback and true after the first max-time callback.
	 */
	boolean showProgres = false;
	/**
	 * One minute in milliseconds. It converts elapsed milliseconds to whole minutes and paces the
	 * hourly countdown ticks.
	 */
	private static final int MINUTE_MILISEC = 60000;

	SetRemainderTask setRemainderTask;

	boolean isZoneGated = false; //flag to indicate if the current selected zone is gated

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Logger.info(getClass(), getClass().getSimpleName() + ".onCreate(...) CALLED");
		// Installs a process-wide default handler for uncaught exceptions, built with this
		// activity and SplashActivity. The same handler is installed again later in onCreate and
		// in onPause.
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));
		super.onCreate(savedInstanceState);
        this.setContentView(this.getRTLResourceId(R.layout.parkmain));

		ca = (ClientApplication)getApplication();
		context = this;

		// Shows any error message passed in the launching intent before the rest of the screen is
		// set up.
		checkException();

		// POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices skip the
		// request.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			checkAndRequestNotificationPermission();
		}

		// Loads the active parking event on the thread pool. The guard stops a second
		// ActiveEventTask from starting while one is still running.
		if (!TaskHelper.isRunning(activeTask))
		{
			activeTask = new ActiveEventTask(this);
			activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		// A non-zero time difference reported by the application sends the user to
		// OpenGateActivity on top of this screen.
		if (ca.checkTimeDifference()!=0)
			startActivity(new Intent(this, OpenGateActivity.class));

        ca.setLocationGPS(true);

		// The GPS prompt appears only when a mobile number is selected and the launching intent
		// carried FIRST_RUN set to true.
		if (ca.getSelectedMobileNumber() != null)
			if (isFirstRun())
			{
				EnableGPS();
			}

		// Fetches the Firebase Cloud Messaging token asynchronously. On failure it only logs. On
		// success with a non-null token it stores the token in the private "settings" preferences
		// under "notification_token" and sends it to the server with UpdateFirebaseTokenTask.
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener(new OnCompleteListener<String>()
				{
					@Override
					public void onComplete(Task<String> task)
					{
						if (!task.isSuccessful())
						{
							Log.w("getInstanceId failed", task.getException());
							return;
						}
						if (task.getResult() != null)
						{
							String token = task.getResult();
							SharedPreferences.Editor editor = ParkMainActivity.this.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
							editor.putString("notification_token", token);
							editor.apply();
							Log.d("THE TOKEN IS ", token);
							new UpdateFirebaseTokenTask(ParkMainActivity.this, token).execute();
						}
					}
				});

		this.getClientApplication().subscribeToMessagingTopic("ANDROID");

		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));

		// initUI must run before doOnResume, because doOnResume uses fmSpinnerWidget, glZones and
		// tvMaxTimeDate, which are bound in initUI.
		initUI();
		initDrawer(getTitle().toString(), this);
		doOnResume();
	}

	/**
	 * Asks for POST_NOTIFICATIONS only when it is not yet granted. The answer arrives in
	 * onRequestPermissionsResult with REQUEST_POST_NOTIFICATIONS.
	 */
	private void checkAndRequestNotificationPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			// Request the permission
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS},
					REQUEST_POST_NOTIFICATIONS);
		}
	}

	/**
	 * Shows or hides the knob frame and the zone block together. doOnResume hides them when no
	 * zones exist.
	 */
	private void displayContent(int visibility)
	{
		fmSpinnerWidget.setVisibility(visibility);
		glZones.setVisibility(visibility);
	}

	/**
	 * Without a logged-in client, onResume sends the user to LoginActivity. Otherwise it reloads
	 * the active event, refreshes the balance when the client has a parking operator, and repeats
	 * the time-difference check from onCreate.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		this.isInitFromResume = true;

		if (ca.getLoggedClient()==null)
		{
			ChangeActivityListener.changeActivity(this, LoginActivity.class, true);
		}
		else
		{

			if (!TaskHelper.isRunning(activeTask))
			{
				activeTask = new ActiveEventTask(this);
				activeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}



				if (ca.getLoggedClient().getParkingOperator() != null)
				{
					// The balance refresh starts unless the base class's balanceTask exists and is
					// running.
					if (this.balanceTask==null || (!this.balanceTask.getStatus().equals(AsyncTask.Status.RUNNING)))
					{
						paymentBalanceDefaultTask = new PaymentBalanceDefaultTask(this, false);
						paymentBalanceDefaultTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}

				if (ca.checkTimeDifference()!=0)
					startActivity(new Intent(this, OpenGateActivity.class));
		}


	}

	/**
	 * Binds the views and wires every listener. The spinners form a chain: a city selection calls
	 * initZones, which sets the zone adapter; the zone listener then sets the event type and
	 * fetches the max time.
	 */
	private void initUI()
	{
		fmSpinnerWidget = (FrameLayout)findViewById(R.id.spinnerWidget);
		fmRotaryKnobFrame = (FrameLayout)findViewById(R.id.rotaryKnobFrame);
		glZones = findViewById(R.id.glZones);

		llLocation = (LinearLayout)findViewById(R.id.llLocation);
		llMaxTime = (LinearLayout)findViewById(R.id.llMaxTime);
		jogView = (RotaryKnobView)findViewById(R.id.jogView);
		btEvent = ((ParkButton)findViewById(R.id.btEvent));
		// Scales the knob and its frame to the screen before any listener can draw on them.
		Utils.scaleRotaryKnobWithScaleFactor(fmSpinnerWidget, fmRotaryKnobFrame, true);
		gpsBtn = (ImageView)this.findViewById(R.id.gpsBtn);
		// With GPS off, this shows the enable-GPS dialog. With GPS on, it sets gpsClick and
		// rebuilds the city list so that citySelection and zoneSelection follow the GPS-derived
		// ids.
		gpsBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
				if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				{
					DialogHelpers.ShowGPSConfirmDialog(ParkMainActivity.this);
				}
				else
				{
					ca.setLocationGPS(true);
					gpsClick = true;
					initCity();
				}
			}
		});

		// Chooses one of three actions. In a gated zone it opens OffStreetMainActivity with
		// request code 1. With no active event it starts ParkingInfoTask, and a tap while that
		// task still runs starts StartParkTask directly. With an active event it stops parking
		// using the event's own type.
		this.btEvent.ButtonClickListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if(!isZoneGated) {
					if(ca.getActiveParkEvent() == null) {
						// Any type other than DAILY_EVENT is sent as HOURLY_EVENT.
						if (GetEventType() == EventType.DAILY_EVENT) {
							if (!TaskHelper.isRunning(parkInfo)) {
								parkInfo = new ParkingInfoTask(ParkMainActivity.this, (LPN) spLPN.getSelectedItem(), mins, EventType.DAILY_EVENT);
								parkInfo.execute();
							} else {
								if (!TaskHelper.isRunning(startParkTask)) {
									startParkTask = new StartParkTask(ParkMainActivity.this, (LPN) spLPN.getSelectedItem(), mins, EventType.DAILY_EVENT);
									startParkTask.execute();
								}
							}
						} else {
							if (!TaskHelper.isRunning(parkInfo)) {
								parkInfo = new ParkingInfoTask(ParkMainActivity.this, (LPN) spLPN.getSelectedItem(), mins, EventType.HOURLY_EVENT);
								parkInfo.execute();
							} else {
								if (!TaskHelper.isRunning(startParkTask)) {
									startParkTask = new StartParkTask(ParkMainActivity.this, (LPN) spLPN.getSelectedItem(), mins, EventType.HOURLY_EVENT);
									startParkTask.execute();
								}
							}
						}
					} else {
						if (!TaskHelper.isRunning(stopParkTask))
						{
							stopParkTask = new StopParkTask(ParkMainActivity.this, ca.getActiveParkEvent().getStartPark().getEvenType());
							stopParkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					}
				} else {
					Intent intent = new Intent(ParkMainActivity.this, OffStreetMainActivity.class);
					startActivityForResult(intent, 1);
				}
			}

		};

		spCity = (Spinner)findViewById(R.id.spCity);
		spZone = (Spinner)findViewById(R.id.spZone);
		spLPN = (Spinner)findViewById(R.id.spLPN);

		//CITY LISTENER
		spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id)
			{
				// Stores the city in ca and rebuilds the zone list for it. That in turn fires the
				// zone listener through zoneSelection.
				City city = (City)spCity.getItemAtPosition(pos);
				ca.setSelectedCity(city);

				initZones(((City)spCity.getItemAtPosition(pos)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter)
			{

			}
		});

		//ZONE LISTENER
		spZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id)
			{
				ParkingZone zone = (ParkingZone)spZone.getItemAtPosition(pos);
				ca.setSelectedParkingZone(zone);
				// The gated flag follows the selected zone (the server's isGatedLot), before the
				// event type and max time are worked out.
				isZoneGated = zone.isGatedLot();
				EventType eventType;
				// A zone counts as daily only when it has daily rates and no hourly rates. For
				// example, DailyRates true with HourlyRates true gives HOURLY_EVENT.
				eventType = zone.DailyRates && !zone.HourlyRates ? EventType.DAILY_EVENT : EventType.HOURLY_EVENT;
				ca.setCurrentEventType(eventType);

				// The max time is fetched only while no session is active. A running session keeps
				// the knob values that startedEvent set.
				if (!TaskHelper.isRunning(maxTimeTask) && ca.getActiveParkEvent()==null)
				{
					maxTimeTask = new MaxTimeTask(ParkMainActivity.this, showProgres);
					maxTimeTask.execute();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter)
			{

			}
		});


		//LPN LISTENER
		spLPN.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
			@Override
			public void onItemSelected(AdapterView<?> adapter, View v, int pos, long id)
			{
				// Keeps ca's selected plate in step with the spinner, because the start tasks and
				// LPNSelection read it from there.
				ca.setSelectedLPN(((LPN)spLPN.getItemAtPosition(pos)));
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter)
			{

			}
		});

		tvMaxTime = (TextView)findViewById(R.id.tvMaxTime);
		tvMaxTimeDate = (TextView)findViewById(R.id.tvMaxTimeDate);

		//REMAINDER BUTTON SECTION
		btnReminder = (ImageButton)findViewById(R.id.btnReminder);
		btnReminder.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Reminders need an active event. ReminderActivity is opened with request code 1,
				// and its result is handled in onActivityResult.
				if (ca.getActiveParkEvent()!=null)
				{
					Intent intent = new Intent(ParkMainActivity.this, ReminderActivity.class);
					intent.putExtra(ExtrasDefinition.EVENT_ID.toString(), ca.getActiveParkEvent().EventID);
					startActivityForResult(intent, 1);
				}
				else
				{
					DialogHelpers.showAlertDialog(ParkMainActivity.this, R.string.No_Active_Parking_Session);
				}
			}
		});

		btnInfo = (ImageButton)findViewById(R.id.btnInfo);
		btnInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!TaskHelper.isRunning(parkRatesTaskInstance))
				{
					// Sends park id 0 when there is no active event.
					long parkId = HelperUtil.isNull(ca.getActiveParkEvent()) ? 0 : ca.getActiveParkEvent().EventID;
					// saveState runs before the task so the current city, zone, plate and event
					// type are stored in ca for later restoration.
					saveState();
					parkRatesTaskInstance = new ParkRatesTask(ParkMainActivity.this, parkId, GetEventType());
					parkRatesTaskInstance.execute();
				}
			}
		});

		btnHourlyPark = (Button)findViewById(R.id.btnHourlyPark);
		btnHourlyPark.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Switching to hourly stores the new type, saves the selection and refetches the
				// max time with progress shown. The fetch is skipped while a MaxTimeTask is
				// already running.
				ca.setCurrentEventType(EventType.HOURLY_EVENT);

				if (!TaskHelper.isRunning(maxTimeTask))
				{
					saveState();
					maxTimeTask = new MaxTimeTask(ParkMainActivity.this, true);
					maxTimeTask.execute();
				}
				
				
			}
		});

		btnDailyPark = (Button)findViewById(R.id.btnDailyPark);
		btnDailyPark.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same as the hourly button, but it stores DAILY_EVENT first.
				ca.setCurrentEventType(EventType.DAILY_EVENT);

				if (!TaskHelper.isRunning(maxTimeTask))
				{
					saveState();
					maxTimeTask = new MaxTimeTask(ParkMainActivity.this, true);
					maxTimeTask.execute();
				}
			}
		});

		btnNewPark = (Button)findViewById(R.id.btnNewPark);
		btnNewPark.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Marks new-parking mode and reloads the active event. onBackPressed leaves this
				// mode by clearing the flag and reloading again.
				ca.setNewParking(true);
				if (!TaskHelper.isRunning(activeTask))
				{
					activeTask = new ActiveEventTask(ParkMainActivity.this);
					activeTask.execute();
				}
			}
		});

		btnExtendPark = (Button)findViewById(R.id.btnExtendPark);
		btnExtendPark.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ParkingHelper.addDuration(ca, ParkMainActivity.this);
			}
		});
	}

	protected void initSensors()
	{
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	/**
	 * Requires every spinner to have a selected item, because each selected object is dereferenced
	 * for its id. The four ids are stored in ca as an Integer map.
	 */
	private void saveState()
	{
		HashMap<String, Integer> stateParams = new HashMap<String, Integer>();

		stateParams.put("city", ((City)spCity.getSelectedItem()).getIdCity());
		stateParams.put("zone", ((ParkingZone)spZone.getSelectedItem()).getIdParkingZone());
		stateParams.put("lpn", ((LPN)spLPN.getSelectedItem()).getId());
		stateParams.put("eventType", GetEventType().getEvent());
		
		ca.setRestoreParkMainStateParams(stateParams);
	}

	private void hideWhenIsNotready()
	{
		invisibleContentFlag = true;
		invisibleContentFlag = false;
		displayContent(View.VISIBLE);
	}

	private void doOnResume()
	{
		// A null or empty zone list means free parking. The label is set, the content is hidden,
		// and the method returns before any sensor listener is registered.
		List<ParkingZone> parkingZones = ca.getParkingZones();
		if (parkingZones == null || parkingZones.size() == 0)
		{
			invisibleContentFlag = true;
			tvMaxTime = (TextView)findViewById(R.id.tvMaxTime);
			tvMaxTime.setText(getString(R.string.Free_Parking));
			tvMaxTimeDate.setText("");
			displayContent(View.INVISIBLE);
			return;
		}
		else
		{
			invisibleContentFlag = false;
		}
		displayContent(View.VISIBLE);
		// Sensors are created and registered only when zones exist. Both listeners use the UI
		// delay, so onSensorChanged gets readings from each.
		ca = (ClientApplication)getApplication();

		initSensors();

		mSensorManager.registerListener(ParkMainActivity.this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		mSensorManager.registerListener(ParkMainActivity.this, magnetometer, SensorManager.SENSOR_DELAY_UI);
	}

	@Override
	protected void onPause()
	{
		// The exception handler is reinstalled, and any countdown timer is cancelled while the
		// screen is not visible.
		Thread.setDefaultUncaughtExceptionHandler(new GenericExceptionHandler(this, SplashActivity.class));
		super.onPause();
		KillTimer();
		// The listener is unregistered only when doOnResume registered it, which is when
		// invisibleContentFlag is false.
		if (!invisibleContentFlag)
		{
			mSensorManager.unregisterListener(this);
		}
	}

	/**
	 * In new-parking mode, back leaves that mode and reloads the active event instead of closing
	 * the screen. Otherwise it stops location tracking and finishes the activity.
	 */
	@Override
	public void onBackPressed()
	{

		if (ca.isNewParking())
		{
			ca.setNewParking(false);
			if (!TaskHelper.isRunning(activeTask))
			{
				activeTask = new ActiveEventTask(ParkMainActivity.this);
				activeTask.execute();
			}
		}
		else
		{
			super.onBackPressed();
			StopLocationTracker();
			finish();
		}
	}

	/**
	 * Keeps the latest accelerometer and magnetometer values. Once both are present, it builds a
	 * rotation matrix and stores the azimuth, orientation[0] in radians, into azimut. When
	 * getRotationMatrix reports failure, azimut keeps its previous value.
	 */
	@Override
	public void onSensorChanged(SensorEvent event)
	{

		boolean success = false;
		float[] mRotationMatrix;

		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
		{
			mGravity = event.values;
		}

		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
		{
			mGeomagnetic = event.values;
		}
		if (mGravity != null && mGeomagnetic != null)
		{

			mRotationMatrix = new float[9];

			success = SensorManager.getRotationMatrix(mRotationMatrix, new float[9], mGravity, mGeomagnetic);

			if (success)
			{
				float orientation[] = new float[3];
				SensorManager.getOrientation(mRotationMatrix, orientation);
				azimut = orientation[0];
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * Does nothing when no timer exists. Otherwise it cancels the timer, drops its cancelled tasks
	 * and clears the field, so startedEvent and setLastMinTimerStop can create a new one.
	 */
	public void KillTimer()
	{
		if (!HelperUtil.isNull(mainTimer))
		{
			this.mainTimer.cancel();
			this.mainTimer.purge();
			this.mainTimer = null;
		}
	}

	/**
	 * Without an active event, this collects the distinct cities of all zones in order of first
	 * appearance, deduplicating with ExistsInArray. With an active event, only that event's city
	 * is offered. Setting the adapter and calling citySelection then leads through the city
	 * listener to initZones.
	 */
	public void initCity()
	{
        cityList = new ArrayList<City>();

		if (ca.getActiveParkEvent()==null)
		{
			cityList = new ArrayList<City>();
			for (ParkingZone zone : ca.getParkingZones())
			{
				if (!zone.getCity().ExistsInArray(cityList))
					cityList.add(zone.getCity());
			}
		}
		else
		{
			cityList = new ArrayList<City>();
			cityList.add(ca.getActiveParkEvent().getParkingZone().getCity());
		}

		ArrayAdapter<City> adapter = new ArrayAdapter<City>(this, getRTLResourceId(R.layout.combo_box_row), cityList);
		spCity.setAdapter(adapter);
		citySelection();
	}

	/**
	 * Picks the city id in rising priority: the selected zone's city, then the GPS city after a
	 * GPS tap, then the active event's city. Later assignments win. For example, a selected zone
	 * in city 5 with a GPS tap pointing at city 7 selects 7, but an active event in city 3 selects
	 * 3. When no entry matches, position 0 is used.
	 */
	public void citySelection()
	{
		int pos = 0, cityId = 0;

		if (ca.getSelectedParkingZone() != null)
		{
			cityId = ca.getSelectedParkingZone().getCity().getIdCity();
		}

	    if (ca.isLocationGPS() && gpsClick)
	    {
			cityId = ca.getParkingZones().getSelectedCityID();
	    }

		if (ca.getActiveParkEvent()!=null)
			cityId = ca.getActiveParkEvent().getParkingZone().getCity().getIdCity();

		for (int i = 0; i < cityList.size(); i++)
		{
			if (cityList.get(i).getIdCity() == cityId)
			{
				pos = i;
				break;
			}
		}
		spCity.setSelection(pos);
	}

	/**
	 * Lists only the zones whose city id matches the chosen city, or only the active event's zone
	 * when a session runs. zoneSelection then picks the entry.
	 */
	public void initZones(City city)
	{
		pZones = new ArrayList<ParkingZone>();

		if (ca.getActiveParkEvent()==null)
		{
			for (ParkingZone zone : ca.getParkingZones())
			{
				if (zone.getCity().getIdCity()==city.getIdCity())
					pZones.add(zone);
			}
		}
		else
		{
			pZones.add(ca.getActiveParkEvent().getParkingZone());
		}

		Log.e("ZONE_SIZE", "" + pZones.size());

		ArrayAdapter<ParkingZone> adapter = new ArrayAdapter<ParkingZone>(this, getRTLResourceId(R.layout.combo_box_row), pZones);
		spZone.setAdapter(adapter);
		zoneSelection();
	}

	/**
	 * Uses the same priority as citySelection: the selected zone, then the GPS zone after a GPS
	 * tap, then the active event's zone. It falls back to position 0.
	 */
	public void zoneSelection()
	{
		int pos = 0, zoneId = 0;

		ca.getRestoreParkMainStateParams();

		if (ca.getSelectedParkingZone() != null)
			zoneId = ca.getSelectedParkingZone().getIdParkingZone();

		if (ca.isLocationGPS() && gpsClick)
		{
			zoneId = ca.getSelectedZoneGPS();
		}

		if (ca.getActiveParkEvent()!=null)
			zoneId = ca.getActiveParkEvent().getParkingZone().getIdParkingZone();

		for (int i = 0; i < pZones.size(); i++)
		{
			if (pZones.get(i).getIdParkingZone() == zoneId)
			{
				pos = i;
				break;
			}
		}
        // ca receives the spinner's current item before setSelection changes it. The zone listener
        // stores the final choice when it fires.
        ca.setSelectedParkingZone(((ParkingZone)spZone.getSelectedItem()));
		spZone.setSelection(pos);
		// Clearing the flag means a GPS tap steers only one pass of city and zone selection.
		gpsClick = false;
	}

	/**
	 * Plates come from LPNService when no session is active. Otherwise only the active event's
	 * plate is listed, so it cannot be changed.
	 */
	private void initLPN()
	{

		lpnsList = new ArrayList<LPN>();

		if (ca.getActiveParkEvent()==null)
		{
			lpnsList.addAll(LPNService.getLPNs(ca));
		}
		else
		{
			lpnsList.add(ca.getActiveParkEvent().getActiveLpn());
		}
		Log.e("LPNS_SIZE", "" + lpnsList.size());

		sLPNAdapter = new ArrayAdapter<LPN>(this, getRTLResourceId(R.layout.combo_box_row), lpnsList);
		spLPN.setAdapter(sLPNAdapter);
		LPNSelection();
	}

	/**
	 * Reselects the plate whose id matches ca's previous choice, or the first plate when none
	 * matches. It then stores the final selection back in ca.
	 */
	public void LPNSelection()
	{
		int pos = 0, lpnId = 0;
		if (ca.getSelectedLPN() != null)
			lpnId = ca.getSelectedLPN().getId();

		if (ca.getActiveParkEvent()!=null)
			ca.setSelectedLPN(((LPN)spLPN.getSelectedItem()));

		for (int i = 0; i < lpnsList.size(); i++)
		{
			if (lpnId == lpnsList.get(i).getId())
			{
				pos = i;
				break;
			}
		}
		spLPN.setSelection(pos);
        ca.setSelectedLPN(((LPN)spLPN.getSelectedItem()));
	}

	// Updates the text on the screen when the knob is dragged
	@Override
	public void onKnobChanged(float arg0, int mins)
	{
		this.mins = mins;

		btEvent.setElapsedTimeText((GetEventType() == EventType.DAILY_EVENT) ? String.valueOf(this.mins) : Utils.formatMinutes(this.mins));
	}

	/**
	 * Called while the hourly type is current. Both type buttons appear only when the zone also
	 * has daily rates, which lets the user switch to daily.
	 */
	protected void InitDailyParking(ParkingZone zone)
	{
		if (zone.DailyRates)
		{
			//Visible Daily and Hourly Buttons
			btnDailyPark.setVisibility(View.VISIBLE);
			btnHourlyPark.setVisibility(View.VISIBLE);
		}
		else
		{
			btnDailyPark.setVisibility(View.GONE);
			btnHourlyPark.setVisibility(View.GONE);
		}
	}

	/**
	 * Called while the daily type is current. Both type buttons appear only when the zone also has
	 * hourly rates.
	 */
	protected void InitHourlyParking(ParkingZone zone)
	{
		if (zone.HourlyRates)
		{
			//Visible Daily and Hourly Buttons
			btnDailyPark.setVisibility(View.VISIBLE);
			btnHourlyPark.setVisibility(View.VISIBLE);
		}
		else
		{
			btnDailyPark.setVisibility(View.GONE);
			btnHourlyPark.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens TotalActivity and passes the finished event's type as an int extra.
	 */
	public void startTotal(int eventType)
	{
		Intent intent = new Intent(this, TotalActivity.class);
		intent.putExtra(InputData.Arguments.EVENT_TYPE.toString(), eventType);
		this.startActivity(intent);
	}

	/**
	 * After the first max-time callback, later zone-triggered fetches show progress. The knob is
	 * reset for a new session, and the extra event type is cleared.
	 */
	@Override
	protected void servisCallbackMaxTime(TaskType taskType, Object data)
	{
		showProgres = true;
		notStartedEvent();
		this.ca.setEventExtraType(null);
	}

	/**
	 * Switches the screen to the running session and stops location tracking. It shows the end
	 * time and total amount. When the current timer action is 1, it adds the next-payable-hour
	 * notice.
	 */
	@Override
	protected void servisCallbackStartParking(TaskType taskType, Object data)
	{
		ActiveEvent event = ca.getActiveParkEvent();
		startedEvent();
		//Stop location tracker
		StopLocationTracker();
		DialogHelpers.showInfoParkDialog(ParkMainActivity.this, Utils.getFullFormatedDateByType(event.getStartPark().getEndTime(), ca, DateFormatType.DATE_FOMAT_TIME_NO_SEC),  ParkingHelper.totalAmount(ca, event.getStartPark(), event.StopPark), false);
		if (event.getCurrentTimerScheduler().getAction().getAction() == 1)
		{
			DialogHelpers.showAlertDialog(this, R.string.Next_payable_hour_message);
		}
		this.ca.isReminder();

	}

	@Override
	protected void servisCallbackParkingInfo(TaskType taskType, Object data)
	{
		Intent intent = new Intent(ParkMainActivity.this, StartParkConfirmAcitivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void servisCallbackParkingLotInfo(TaskType taskType, Object data)
	{
		Intent intent = new Intent(ParkMainActivity.this, GateControlConfirmActivity.class);
		startActivity(intent);
	}

	/**
	 * Stops the countdown and reminders, and shows totals using the event type. That requires ca
	 * to still hold the stopped event here. A new max-time fetch runs only when ca no longer holds
	 * an active event.
	 */
	@Override
	protected void servisCallbackParkingStop(TaskType taskType, Object data)
	{
		KillTimer();
		RemainderHelpers.stopReminders(ParkMainActivity.this);
		startTotal(this.ca.getActiveParkEvent().getStartPark().getEvenType().getEvent());

		getClientApplication().ApplicationCache.putObjectToCahce(CacheKey.REMAINDER_ACTIVE, null);

		this.ca.setActiveReminder(false);

		if (!TaskHelper.isRunning(maxTimeTask) && ca.getActiveParkEvent()==null)
		{
			maxTimeTask = new MaxTimeTask(ParkMainActivity.this, true);
			maxTimeTask.execute();
		}
		
	}

	@Override
	protected void servisCallbackAbout(TaskType taskType, Object data)
	{
		// The about dialog is shown only when the task returned data.
		if (data != null)
			DialogHelpers.showAboutDialog((About)data, this);
	}

	@Override
	protected void servisCallbackCityInfo(TaskType taskType, Object data)
	{
		Intent intent = new Intent(this, CityInfoActivity.class);
		intent.putExtra(ExtrasDefinition.CITY_LIST.toString(), (CityList)data);
		startActivity(intent);

	}

	/**
	 * Takes the cached active reminder and sets its end time to now plus the remaining
	 * milliseconds. For example, 1,800,000 ms remaining gives an end 30 minutes from now.
	 * Reminders are then restarted and the screen is refreshed through startedEvent. Without a
	 * cached reminder, a dialog is shown instead.
	 */
	@Override
	protected void servisCallbackReminder(TaskType taskType, Object data)
	{
		Remainder remainder = (Remainder)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER_ACTIVE, Remainder.class);
		if (remainder != null)
		{
			remainder.EndTime = System.currentTimeMillis() + remainder.EventRemainingTime;
			Logger.error("REMAINDER_EVENT_ENDTIME", "" + remainder.EndTime);
			Logger.error("REMAINDER_EVENT_ENDTIME", "" + remainder.EventRemainingTime);
			RemainderHelpers.stopReminders(ParkMainActivity.this);
			RemainderHelpers.startRemainders(ParkMainActivity.this, remainder);
			this.ca.setReminderTime(false);
			this.ca.setActiveReminder(true);

			startedEvent();
		}
		else
		{
			DialogHelpers.showStopReminderDialog(ParkMainActivity.this, "Reminders can not be started");
		}
	}

	// set the text on the active parking
	private void setActiveMaxTimeTextIsRTL(ActiveEvent activeEvent)
	{

		Date end = activeEvent.getStartPark().getEndTime();

		tvMaxTime.setText(getString(R.string.parking_event_will_end_on));
		tvMaxTimeDate.setText(Utils.getFullFormatedDateByType(end, ca, DateFormatType.DATE_FOMAT_TIME_NO_SEC));
	}

	// set the text on the active parking
	private void setActiveMaxTimeText(ActiveEvent activeEvent)
	{
		int timerMinute = this.jogView.getTimerMinutes();
		int offsetMinutes = this.jogView.getOffsetMinutes();

		if (activeEvent.getStartPark().getEvenType() == EventType.HOURLY_EVENT)
		{
			// For example, a 120 minute preset with 45 elapsed gives 75. The circle countdown is
			// then 75 × 60,000 = 4,500,000 ms.
			int minutesLeft = offsetMinutes - timerMinute;

			btEvent.setElapsedTimeText(Utils.formatMinutes(minutesLeft));

			activeEvent.setCircleCountDownTime(minutesLeft * (long) MINUTE_MILISEC);

			// The first tick is aligned to the next whole minute of elapsed time, then repeats
			// every minute. For example, 2,710,000 ms elapsed leaves 10,000 ms past the minute, so
			// the first tick comes after 50,000 ms.
			mainTimer.schedule(new ScheduleTimerTask(this, this.jogView, btEvent, 1), MINUTE_MILISEC - activeEvent.getCircleTimerElapsed() % MINUTE_MILISEC, MINUTE_MILISEC);

		}
		else
		{
			btnNewPark.setVisibility(View.VISIBLE);

			int minutesLeft = offsetMinutes - timerMinute;

			btEvent.setElapsedTimeText(this.getString(R.string.Days) + " " + String.valueOf(this.jogView.getOffsetMinutes() - this.jogView.getTimerMinutes()));

			// In daily mode, the same difference is passed without scaling. A single
			// DayScheduleTimerTask runs after the current scheduler action's length.
			activeEvent.setCircleCountDownTime(minutesLeft);

			mainTimer.schedule(new DayScheduleTimerTask(this, this.jogView, btEvent), activeEvent.getCurrentTimerScheduler().getActionLength());

		}

		setActiveMaxTimeTextIsRTL(activeEvent);
	}


	/**
	 * Resets the knob to the max time with zero offset and zero elapsed, so it is ready for a new
	 * choice. It re-enables the inputs and hides the extend and new-parking buttons.
	 */
	public void setNotStartedEvent()
	{
		jogView.setKnobListener(this);
		jogView.FirstTime = true;
		mins = HelperUtil.isNull(ca.getMaxTime()) ? 0 : ca.getMaxTime().getMaxTime();
		this.jogView.setMinutes(mins);
		this.jogView.setOffsetMinutes(0);
		this.jogView.setTimerMinutes(0);
		this.jogView.setAngles();
		this.jogView.initialize();

		this.jogView.invalidate();
		this.jogView.setKnobListener(this);

		setIsEnabledViews(true);

		btnExtendPark.setVisibility(View.GONE);
		btnNewPark.setVisibility(View.GONE);

		btEvent.setStartedEvent(false);
	}


	public void setKnobType(int type)
	{
		if (type == EventType.DAILY_EVENT.getEvent())
		{
			jogView.setCircleToDailyMode();
		}
		else
		{
			jogView.setCircleToHourlyMode();
		}
	}

	/**
	 * Rebuilds the knob from the max time in the chosen mode and sets the labels. For daily mode,
	 * it offers the hourly switch through InitHourlyParking; for hourly mode, the daily switch
	 * through InitDailyParking.
	 */
	public void initMaxTime()
	{
		jogView.setKnobListener(this);
		jogView.FirstTime = true;
		mins = HelperUtil.isNull(ca.getMaxTime()) ? 0 : ca.getMaxTime().getMaxTime();
		this.jogView.setMinutes(mins);
		this.jogView.setOffsetMinutes(0);
		this.jogView.setTimerMinutes(0);
		this.jogView.setAngles();
		this.jogView.initialize();

		this.jogView.invalidate();

		int type = GetEventType().getEvent();

		if (type == EventType.DAILY_EVENT.getEvent())
			jogView.setCircleToDailyMode();
		else
			jogView.setCircleToHourlyMode();

		setKnobType(type);

		if (type == EventType.DAILY_EVENT.getEvent())
		{
			// The shown value is mins plus its share of the knob angle. For example, mins 120 at a
			// 90° angle gives 120 + 120·90/360 = 150.
			btEvent.setElapsedTimeText(String.valueOf(mins + (int)(mins * jogView.getAngle() / 360)));
			btEvent.setEndTimeText("");
			tvMaxTime.setText(this.getString(R.string.Max_Time) + " " + String.valueOf(mins) + " " + EventHelpers.getDayString(this, mins));
			InitHourlyParking(ca.getSelectedParkingZone());
		}
		else
		{
			btEvent.setElapsedTimeText(Utils.formatMinutes(mins + (int)(mins * jogView.getAngle() / 360)));
			btEvent.setEndTimeText("");
			tvMaxTime.setText(this.getString(R.string.Max_Time) + " " + Utils.formatMinutes(ca.getMaxTime().getMaxTime()));
			InitDailyParking(ca.getSelectedParkingZone());
		}

		disableJogViewTimeSelection();

	}

	public void setIsEnabledViews(boolean isEnabled)
	{
		gpsBtn.setEnabled(isEnabled);
		spCity.setEnabled(isEnabled);
		spZone.setEnabled(isEnabled);
		spLPN.setEnabled(isEnabled);
		jogView.setEnabled(isEnabled);
	}

	/**
	 * Clearing showProgres makes the next zone-triggered max-time fetch run without progress.
	 * startedEvent runs before the spinners are rebuilt, and initCity and initLPN then limit them
	 * to the active event's values when one exists.
	 */
	@Override
	protected void servisCallbackActiveEvent(TaskType taskType, Object data)
	{
		showProgres = false;
		if (!HelperUtil.isNull(ca.getActiveParkEvent()))
		{
			startedEvent();
		}
		initCity();
		initLPN();
	}

	@Override
	protected void servisCallbackBalance(TaskType taskType, Object data)
	{

		// Get ParkingOperator Country ---- For Local Currency
		Country country = ((City)getClientApplication().getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();

		String balance = HelperUtil.addSumbol(((PaymentTransaction)data).Balance, country, getClientApplication().getLoggedClient().ClientSettings);

		TextView tvCredit = (TextView)this.findViewById(R.id.tvCredit);
		tvCredit.setText(balance);
	}

	/**
	 * A last-park result only rebuilds the city list, which cascades to zones and max time.
	 */
	@Override
	protected void servisCallbackLastPark(TaskType taskType, Object data)
	{
		initCity();
	}

	/**
	 * Time selection is locked for a gated zone, or for daily parking whose max time is exactly 1.
	 * Otherwise the knob can be turned.
	 */
	private void disableJogViewTimeSelection()
	{
		if((GetEventType() == EventType.DAILY_EVENT && ca.getMaxTime().getMaxTime()==1) || isZoneGated) {
			jogView.setEnableTimeSelection(false);
		}  else {
			jogView.setEnableTimeSelection(true);
		}
	}
	
	/**
	 * Copies Before and Every from the cached default reminder into a new one tied to the active
	 * event, marks the client as using mobile reminders, and sends it with SetRemainderTask. It
	 * needs both the cache entry and an active event.
	 */
	private void reminderUI()
	{
		ActiveEvent activeEvent = ca.getActiveParkEvent();

		Remainder remainder = (Remainder)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER, Remainder.class);

		Remainder rem = new Remainder();
		rem.ActiveEventId = activeEvent.EventID;
		rem.Before = remainder.Before;
		rem.Every = remainder.Every;

		// set logged client reminder flag on true
		ca.getLoggedClient().setMobileRemainder(true);

		setRemainderTask = new SetRemainderTask(ParkMainActivity.this, rem);
		setRemainderTask.execute();
	}

	/**
	 * Restarts local reminders from the cached default reminder and confirms this to the user. The
	 * cache entry must exist.
	 */
	private void setReminderFromDefault()
	{
		Remainder remainder = (Remainder)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER, Remainder.class);
		Logger.error("REMAINDER_EVENT_ENDTIME", "" + remainder.EndTime);
		Logger.error("REMAINDER_EVENT_ENDTIME", "" + remainder.EventRemainingTime);
		RemainderHelpers.stopReminders(ParkMainActivity.this);
		RemainderHelpers.startRemainders(ParkMainActivity.this, remainder);
		DialogHelpers.showAlertDialog(this, R.string.Reminders_are_set);
	}

	/**
	 * Same as reminderUI, but it copies from the cached active reminder instead of the default
	 * one.
	 */
	private void reminderActive()
	{
		ActiveEvent activeEvent = ca.getActiveParkEvent();

		Remainder remainder = (Remainder)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER_ACTIVE, Remainder.class);

		Remainder rem = new Remainder();
		rem.ActiveEventId = activeEvent.EventID;
		rem.Before = remainder.Before;
		rem.Every = remainder.Every;

		// set logged client reminder flag on true
		ca.getLoggedClient().setMobileRemainder(true);

		setRemainderTask = new SetRemainderTask(ParkMainActivity.this, rem);
		setRemainderTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is shared by the reminder screen and the gated-zone screen. A successful
		// result is read as a serialized reminder whose end time is set to now plus its remaining
		// milliseconds, and then the reminders are restarted.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			Remainder remainder = (Remainder)data.getExtras().getSerializable(ExtrasDefinition.REMAINDER.toString());
			remainder.EndTime = System.currentTimeMillis() + remainder.EventRemainingTime;
			Logger.error("REMAINDER_EVENT_ENDTIME", "" + remainder.EndTime);
			Logger.error("REMAINDER_EVENT_ENDTIME", "" + remainder.EventRemainingTime);
			RemainderHelpers.stopReminders(ParkMainActivity.this);
			RemainderHelpers.startRemainders(ParkMainActivity.this, remainder);
			DialogHelpers.showAlertDialog(this, R.string.Reminders_are_set);
		}
	}
	
	/**
	 * Loads the running session into the knob: its max time, preset duration and elapsed time. It
	 * then removes the touch and knob listeners and disables the spinners, so nothing can change
	 * while the session runs.
	 */
	public void startedEvent()
	{
		ActiveEvent activeEvent = ca.getActiveParkEvent();

		this.mins = activeEvent.getMaxTime().getMaxTime();
		jogView.FirstTime = false;
		this.jogView.setMinutes(mins);
		this.jogView.setOffsetMinutes(activeEvent.getStartPark().getPresetDuration());

		if (ca.getActiveParkEvent().getStartPark().getEvenType() == EventType.DAILY_EVENT)
		{
			this.jogView.setTimerMinutes((int)activeEvent.getCircleTimerElapsed());
		}
		else
		{
			// Hourly elapsed time is kept in milliseconds and shown as whole minutes. For example,
			// 2,710,000 ms gives 45.
			int timePos = (int)(activeEvent.getCircleTimerElapsed() / MINUTE_MILISEC);
			this.jogView.setTimerMinutes(timePos);
		}

		setKnobType(activeEvent.getStartPark().getEvenType().getEvent());

		jogView.setOnTouchListener(null);
		jogView.setKnobListener(null);
		jogView.invalidate();

		spCity.setEnabled(false);
		spZone.setEnabled(false);
		spLPN.setEnabled(false);


		btEvent.setStartedEvent(true);

		this.jogView.getOffsetMinutes();
		this.jogView.getTimerMinutes();

		//Timer
		KillTimer();
		mainTimer = new Timer();
		btnDailyPark.setVisibility(View.GONE);
		btnHourlyPark.setVisibility(View.GONE);
		btnExtendPark.setVisibility(View.VISIBLE);

		// The reminder icon shows as activated only while an active reminder is cached.
		Remainder remainderReminderActive = (Remainder)getClientApplication().ApplicationCache.getObjectFromCache(CacheKey.REMAINDER_ACTIVE, Remainder.class);
		if (remainderReminderActive == null)
		{
			btnReminder.setImageResource(R.drawable.btn_reminder);
		}
		else
		{
			btnReminder.setImageResource(R.drawable.btn_reminder_activated);

		}

		setActiveMaxTimeText(ca.getActiveParkEvent());

		// When ca's reminderTime flag is set, the active reminder is sent again for this event.
		if (this.ca.reminderTime)
		{
			reminderActive();

		}





	}
	/**
	 * Restores the screen for choosing a new session. It resets the knob to the max time, enables
	 * the spinners, hides the extend and new-parking buttons, and sets the labels for the current
	 * type.
	 */
	private void notStartedEvent()
	{
		jogView.FirstTime = true;
		mins = HelperUtil.isNull(ca.getMaxTime()) ? 0 : ca.getMaxTime().getMaxTime();
		this.jogView.setMinutes(mins);
		this.jogView.setOffsetMinutes(0);
		this.jogView.setTimerMinutes(0);
		this.jogView.setAngles();
		this.jogView.initialize();
		jogView.setKnobListener(this);

		this.jogView.invalidate();

		this.spCity.setEnabled(true);
		this.spZone.setEnabled(true);
		this.spLPN.setEnabled(true);

		llMaxTime.setVisibility(View.VISIBLE);
		//Visible Reminder Button
		btnReminder.setImageResource(R.drawable.btn_reminder);

		//Hidden Extend Button
		btnExtendPark.setVisibility(View.GONE);
		btnNewPark.setVisibility(View.GONE);

		setKnobType(GetEventType().getEvent());

		btEvent.setStartedEvent(false);

		if (GetEventType() == EventType.DAILY_EVENT)
		{
			btEvent.setElapsedTimeText(String.valueOf(mins + (int)(mins * jogView.getAngle() / 360)));
			btEvent.setEndTimeText("");
			tvMaxTime.setText(getString(R.string.Max_Time));
			tvMaxTimeDate.setText(String.valueOf(mins) + " " + EventHelpers.getDayString(this, mins));
			InitHourlyParking(ca.getSelectedParkingZone());
		}
		else
		{
			btEvent.setElapsedTimeText(Utils.formatMinutes(mins + (int)(mins * jogView.getAngle() / 360)));
			btEvent.setEndTimeText("");
			tvMaxTime.setText(getString(R.string.Max_Time));
			tvMaxTimeDate.setText("" + Utils.formatMinutes(ca.getMaxTime().getMaxTime()));
			InitDailyParking(ca.getSelectedParkingZone());
		}
		disableJogViewTimeSelection();

		// A gated zone has no duration to choose. The knob text, the max-time block and both type
		// buttons are hidden after the normal setup.
		if (isZoneGated)
		{
			btEvent.setElapsedTimeText(""); // remove text on the circle
			llMaxTime.setVisibility(View.GONE); // hide text

			// disable hourly & daily buttons
			btnDailyPark.setVisibility(View.GONE);
			btnHourlyPark.setVisibility(View.GONE);
		}

	}

	protected void checkException()
	{
		Bundle extras = this.getIntent().getExtras();
		String exception = null;

		if (extras != null && extras.containsKey(EXCEPTION_MESSAGE_EXTRA))
			exception = extras.getString(EXCEPTION_MESSAGE_EXTRA);

		if (!HelperUtil.isNullOrEmptyString(exception))
			DialogHelpers.showAlertDialog(this, exception);
	}

	/**
	 * Returns false when the intent has no extras or lacks the FIRST_RUN key.
	 */
	public Boolean isFirstRun()
	{
		Boolean isFirst = false;

		Bundle extras = this.getIntent().getExtras();

		if (!HelperUtil.isNull(extras))
			isFirst = extras.getBoolean(ExtrasDefinition.FIRST_RUN.toString());

		return isFirst;
	}

	/**
	 * Only prompts the user. When the GPS provider is already on, nothing happens.
	 */
	public void EnableGPS()
	{
		locManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);

		if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			DialogHelpers.ShowGPSConfirmDialog(ParkMainActivity.this);
		}
	}
	/**
	 * Logs the screen size in density-independent units. For example, 1920 px at density 3 is 640.
	 */
	private void scaleFactor()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float screenHeight = dm.heightPixels / dm.density;
		float screenWidth = dm.widthPixels / dm.density;

		Log.d("SCALEFACTOR", "" + screenHeight + " " + screenWidth);
	}

	/**
	 * Replaces any running countdown with ScheduleTimerTask in mode 2, first after 1 second and
	 * then every second.
	 */
	public void setLastMinTimerStop(long secondsRemaining)
	{
		KillTimer();
		mainTimer = new Timer();
		mainTimer.schedule(new ScheduleTimerTask(this, this.jogView, btEvent, 2), 1000, 1000);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Each request code is handled separately. An empty grant array, which a cancelled request
		// produces, leaves both cases without effect.
		switch (requestCode) {
			case ParkMainActivity.PERMISSION_REQUEST_CODE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					ca.startFenronorMobilityService();
				}
				break;
			}
			case REQUEST_POST_NOTIFICATIONS: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					boolean notificationsPermissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
				}
				break;
			}
		}
	}

	@Override
	protected void servisCallbackOpenGate(TaskType taskType, Object data)
	{

	}

}
