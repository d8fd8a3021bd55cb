/*
 * Holds the app-wide state shared by every screen, as the Android Application object created
 * before any activity. Values live in three places: plain fields that exist only in memory,
 * entries in ClientApplicationCache keyed by CacheKey, and JSON strings stored through ObjectDAO
 * under integer DbKey values, most of them written by saveObjectToCache and read back by
 * getObjectFromCache with Gson. Several getters, such as getSelectedCity and getMaxTime, reload a
 * null field from the database on first use. onCreate restores saved values, builds the cache and
 * opens the "PayLot" preferences. The pay-lot methods write gate-opening times to those
 * preferences, and checkTimeDifference and checkIfIsTimeToOpenTheGate read them back, so methods
 * that use ApplicationCache or pref depend on onCreate having run first.
 */
package mobile.easypark.argentina.general;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.AdvertismentItem;
import mobile.easypark.bean.AvailablePermit;
import mobile.easypark.bean.CCInfo;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Client;
import mobile.easypark.bean.CreditCardType;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.GateItem;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.Invoice;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.MaxTime;
import mobile.easypark.bean.MobileNumber;
import mobile.easypark.bean.MyPermit;
import mobile.easypark.bean.NavigationHistory;
import mobile.easypark.bean.OutputDataCollection;
import mobile.easypark.bean.PagoExpresRefNumber;
import mobile.easypark.bean.PagoExpressReferenceNumbersCollection;
import mobile.easypark.bean.ParkingLotInfoEvent;
import mobile.easypark.bean.ParkingOperator;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.ParkingZonesCollection;
import mobile.easypark.bean.PayLotOutput;
import mobile.easypark.bean.PaymentGatewayCollection;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.PermitPaymentResponse;
import mobile.easypark.bean.PinsCollection;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bean.Term;
import mobile.easypark.bean.VersionInfo;
import mobile.easypark.bean.ViewRates;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.cache.ClientApplicationCache;
import mobile.easypark.db.DbAdapter;
import mobile.easypark.db.DbKey;
import mobile.easypark.db.ObjectDAO;
import mobile.easypark.exception.NoResultsException;
import mobile.easypark.exception.NullOrFalseSuccess;
import mobile.easypark.integration.faspark.data.ParkingOutput;
import mobile.easypark.integration.faspark.service.FasParkValetService;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.MaxTimeService;
import mobile.easypark.service.ParkingOperatorService;
import mobile.easypark.service.ViewRatesService;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientApplication extends Application {
	/**
	 * Name of the private SharedPreferences file in which subscribeToMessagingTopic records each
	 * subscribed topic as a boolean keyed by the topic name.
	 */
	public static final String SETTINGS_TITLE = "settings";
	public static final String SETTING_NOTIFICATION_TOKEN = "notification_token";
	public static final String SETTING_ALREADY_SUBSCRIBED = "already_subscribed";

	/**
	 * In-memory copy of the SELECTED_CITY database entry; getSelectedCity reloads it from the
	 * database whenever this is null.
	 */
	public City selectedCity;
	public ParkingZonesCollection lastParkZones;
	public ArrayList<LPN> lastLPNs;
	public String lastBarcode;
	public PagoExpressReferenceNumbersCollection referenceNumbers;
	public List<AvailablePermit> availablePermits;
	public List<MyPermit> myPermits;
	/**
	 * Filled in onCreate from the SUBSCRIPTION_PACKET_FEES database row; the setter only changes
	 * this field and does not write the database.
	 */
	public ParkingOperator subscriptionPacketFees = null;

	public GateItem selectedGate;

	/**
	 * getParkingZones and setParkingZones read and write the database under PARKING_ZONES_CODE and
	 * never touch this field; only cleanAllResources resets it here.
	 */
	public ParkingZonesCollection parkingZones = null;
	/**
	 * Created in onCreate; every CacheKey getter and setter below dereferences it, so they depend
	 * on onCreate having run.
	 */
	public ClientApplicationCache ApplicationCache;
	private CreditCardType _ccTypes;
	public CreditCardType ccTypesFromRegistration;
	/**
	 * Parsed from the MAX_TIME JSON string; the same string also yields selectedParkingZone
	 * whenever it is parsed.
	 */
	private MaxTime maxTime;
	public List<Term> terms = null;
	public List<Term> convenienceFees = null;
	public ParkingZone selectedParkingZone;
	private PaymentGatewayType selectedPaymentGatewayForUserSubscription;

	public LPN selectedLPN;
	private ActiveEvent activeParkEvent = null;
	private ViewRates viewRatesItems;
	public EventType eventType = null;
	public EventType eventExtraType = null;
	/**
	 * Declarators run left to right: oneTime is declared without a value, then repeat = (oneTime =
	 * 9) assigns 9 to oneTime and copies it into repeat, so both start at 9.
	 */
	private Integer oneTime, repeat = oneTime = 9;
	/**
	 * Boxed flags that start false; the boolean getters below unbox them.
	 */
	private Boolean reminder = false, activeReminder = false, reminderEvery = false;
	public Boolean reminderTime = false;
	public AdvertismentItem Advertisments;
	public String fasParkUserId = null;
	public ParkingOutput parkingOutput = null;
	/**
	 * Starts true, so location is taken as GPS until setLocationGPS(false) is called.
	 */
	private boolean locationGPS = true;
	public boolean lpnWatcher = false;
	private Integer parkOrDuration;
	private PermitPaymentResponse payResponse;
	/**
	 * The accessors for zone and pin hash codes store the values under ZONES_HASH_CODE and
	 * PINS_HASH_CODE in the database instead of in these two fields.
	 */
	private Integer zonesHashCode;
	private Integer pinsHashCode;
	/**
	 * Starts as an empty map; the setter replaces the whole map reference rather than merging
	 * entries.
	 */
	private HashMap <String,Integer> restoreParkMainStateParams =new HashMap<>();
	public boolean newParking = false;
	public boolean IsPayLotForm = false;
	public boolean replaceDefault = false;
	public String ServerURL;
	public int selectedListItem;
	private PayLotOutput payLotOutput;
	/**
	 * The "PayLot" preferences opened in onCreate; editor is replaced by a fresh edit() on every
	 * write below.
	 */
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	public PagoExpresRefNumber pagoExpresRefNumber;
	/**
	 * Rebuilt from scratch by each call to setParkingZonesJson.
	 */
	List<ParkingZone> pZones;
	/**
	 * Starts as HOURLY_EVENT until setCurrentEventType changes it.
	 */
	EventType currentEventType = EventType.HOURLY_EVENT;
	private List<CCInfo> ccInfo;
	public String userPassword = "";

	public EventType getCurrentEventType() {
		return currentEventType;
	}

	public void setCurrentEventType(EventType currentEventType) {
		this.currentEventType = currentEventType;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before anything else so that the static context() accessor can return this
		// instance's application context.
		cApp = this;
		Logger.error("METHOD_CALL", "ClientApplication.onCreate");
		/* Get data from database */
		try {
			// All reads, the cache creation and the preferences lookup share one try block. An
			// exception at any step skips every later step, so ApplicationCache and pref can be
			// left unset here; the block below sets them in that case.
			DbAdapter dbAdapter = new DbAdapter(this);
			// The adapter stays open for the four reads below and is closed only after the last
			// one.
			dbAdapter.open();
			// Each of the four reads follows the same pattern: fetch the row for a DbKey, take the
			// "value" column of the first row, parse it and close the cursor. A missing row or a
			// null value leaves the field unchanged.
			Cursor objCursor = dbAdapter.fetchItem(DbKey.SUBSCRIPTION_PACKET_FEES
					.getKey());
			if (objCursor != null) {
				if (objCursor.moveToFirst()) {
					String jObj = objCursor.getString(objCursor.getColumnIndex("value"));
					if (jObj != null) {
						// The stored value is a JSON object whose "data" member is passed as both
						// arguments to ParkingOperatorService.parseOne.
						JSONObject json = new JSONObject(jObj);
						JSONObject data = json.getJSONObject("data");
						this.subscriptionPacketFees = ParkingOperatorService
								.parseOne(data, data);
					}
				}
				objCursor.close();
			}
			objCursor = dbAdapter.fetchItem(DbKey.MAX_TIME.getKey());
			if (objCursor != null) {
				if (objCursor.moveToFirst()) {
					String jObj = objCursor.getString(objCursor.getColumnIndex("value"));
					if (jObj != null) {
						MaxTimeService maxTimeServ = new MaxTimeService(null);
						// One JSON string gives both maxTime and selectedParkingZone; the zone set
						// here is replaced again by the SELECTED_PARKING_ZONE read in the second
						// block.
						this.maxTime = maxTimeServ.parse(jObj);
						this.selectedParkingZone = maxTimeServ.parseZone(jObj);
					}
				}
				objCursor.close();
			}

			objCursor = dbAdapter.fetchItem(DbKey.FASPARK_USER_ID.getKey());
			if (objCursor != null) {
				if (objCursor.moveToFirst()) {
					String jObj = objCursor.getString(objCursor.getColumnIndex("value"));
					if (jObj != null) {
						// Stored as a plain string, so it is used without any parsing.
						fasParkUserId = jObj;
					}
				}
				objCursor.close();
			}

			objCursor = dbAdapter.fetchItem(DbKey.FASPARK_PARKING_OUTPUT.getKey());
			if (objCursor != null) {
				if (objCursor.moveToFirst()) {
					String jObj = objCursor.getString(objCursor.getColumnIndex("value"));
					if (jObj != null) {
						parkingOutput = new FasParkValetService().parse(jObj);
					}
				}
				objCursor.close();
			}

			dbAdapter.close();
			ApplicationCache = new ClientApplicationCache(this);
			ApplicationCache.refreshCahce();

			pref =  getApplicationContext().getSharedPreferences("PayLot", 0);

		} catch (JSONException e) {
			Logger.error("JSONException", e.getMessage());
		} catch (NullOrFalseSuccess e) {
			Logger.error("NullOrFalseSuccess", e.getMessage());
		} catch (NoResultsException e) {
			Logger.error("NoResultsException", e.getMessage());
		} catch (Exception e) {
			// Any other exception is logged under the tag "ParseException", whatever its real
			// type.
			Logger.error("ParseException", e.getMessage());
		}
		// Runs whether or not the first block failed, so ApplicationCache and pref are in place
		// after onCreate even when the database reads threw.
		try {
			if (pref == null) {
				pref = getApplicationContext().getSharedPreferences("PayLot", 0);
			}
			if (ApplicationCache == null) {
				ApplicationCache = new ClientApplicationCache(this);
				ApplicationCache.refreshCahce();
			}

			// Re-reads MAX_TIME through ObjectDAO. The next line then overwrites
			// selectedParkingZone with the SELECTED_PARKING_ZONE entry, so when that entry yields
			// null, the zone parsed from MAX_TIME is replaced by null.
			parseMaxTimeFromCache();
			this.selectedParkingZone = getObjectFromCache(DbKey.SELECTED_PARKING_ZONE.getKey(), ParkingZone.class);
			this.selectedCity = getObjectFromCache(DbKey.SELECTED_CITY.getKey(), City.class);
		} catch (Exception e) {

		}

	}

	/**
	 * Resets the session fields and empties ApplicationCache. Database entries such as
	 * SELECTED_CITY and LPN are not removed, so lazy getters like getSelectedCity and
	 * getSelectedLPN load them again on their next call. oneTime and repeat become null rather
	 * than 9, and lastBarcode becomes an empty string rather than null.
	 */
	public void cleanAllResources() {
		viewRatesItems = null;
		eventType = null;
		Advertisments = null;
		subscriptionPacketFees = null;
		selectedParkingZone = null;
		selectedCity = null;
		maxTime = null;
		selectedLPN = null;
		parkingZones = null;
		lastBarcode = "";
		terms = null;
		convenienceFees = null;
		activeParkEvent = null;
		_ccTypes = null;
		oneTime = null;
		repeat = null;
		fasParkUserId = null;
		parkingOutput = null;
		ServerURL = null;
		parkOrDuration = null;
		newParking = false;
		ApplicationCache.clearCache();

	}

	public boolean isNewParking() {
		return this.newParking;
	}

	public void setNewParking(boolean newParking) {
		this.newParking = newParking;
	}

	/**
	 * Read from ApplicationCache under LOGGED_CLIENT and cast to Client.
	 */
	public Client getLoggedClient() {
		return (Client) this.ApplicationCache.getObjectFromCache(
				CacheKey.LOGGED_CLIENT, Client.class);
	}

	public void setLoggedClient(Client loggedClient) {
		this.ApplicationCache.putObjectToCahce(CacheKey.LOGGED_CLIENT, loggedClient);
	}

	/**
	 * Reads and deserializes the database entry on every call; no copy is kept in memory.
	 */
	public ParkingZonesCollection getParkingZones() {
		return this.getObjectFromCache(DbKey.PARKING_ZONES_CODE.getKey(), ParkingZonesCollection.class);
	}

	public void setParkingZones(ParkingZonesCollection parkingGroups) {
		this.saveObjectToCache(DbKey.PARKING_ZONES_CODE.getKey(), parkingGroups);
	}
	/**
	 * Kept under its own key, PARKING_ZONES_GPS_CODE, separate from the zones returned by
	 * getParkingZones.
	 */
	public ParkingZonesCollection getParkingZonesGPS() {
		return this.getObjectFromCache(DbKey.PARKING_ZONES_GPS_CODE.getKey(),
				ParkingZonesCollection.class);
	}

	public PagoExpresRefNumber getPagoExpresRefNumber() {
		return this.getObjectFromCache(DbKey.REFERENCE_NUMBER.getKey(),
				PagoExpresRefNumber.class);
	}

	public void setPagoExpresRefNumber(PagoExpresRefNumber referenceNumber) {
		this.saveObjectToCache(DbKey.REFERENCE_NUMBER.getKey(), referenceNumber);

	}

	public PagoExpressReferenceNumbersCollection getReferenceNumbers() {
		return this.getObjectFromCache(DbKey.REFERENCE_NUMBERS.getKey(),
				PagoExpressReferenceNumbersCollection.class);
	}

	public void setReferenceNumbers(PagoExpressReferenceNumbersCollection referenceNumbers) {
		this.saveObjectToCache(DbKey.REFERENCE_NUMBERS.getKey(), referenceNumbers);

	}

	public PaymentGatewayCollection getPaymentGatewayCollection() {
		return this.getObjectFromCache(DbKey.PAYMENT_GATEWAYS.getKey(),
				PaymentGatewayCollection.class);
	}

	public void setPaymentGatewayCollection(PaymentGatewayCollection paymentGatewayCollection ) {
		this.saveObjectToCache(DbKey.PAYMENT_GATEWAYS.getKey(), paymentGatewayCollection);

	}

	public void setParkingZonesGPS(ParkingZonesCollection parkingGroups) {
		this.saveObjectToCache(DbKey.PARKING_ZONES_GPS_CODE.getKey(), parkingGroups);
	}

	public PaymentGatewayType getSelectedPaymentGatewayForUserSubscription() {
		return this.selectedPaymentGatewayForUserSubscription;
	}

	public void setSelectedPaymentGatewayForUserSubscription(PaymentGatewayType gateway) {
		this.selectedPaymentGatewayForUserSubscription = gateway;
	}

	public void saveParkingOperatorToCache(ParkingOperator parkingOperator) {
		this.ApplicationCache.putObjectToCahce(CacheKey.OPERATOR,
				parkingOperator);

	}

	public ParkingOperator getParkingOperatorFromCache() {
		return (ParkingOperator) this.ApplicationCache.getObjectFromCache(
				CacheKey.OPERATOR, ParkingOperator.class);
	}

	/**
	 * Reads LAST_PARKS from ApplicationCache; the lastParkZones field is neither read nor written
	 * by this method or by setLastParkZones.
	 */
	public ParkingZonesCollection getLastPZ() {
		return (ParkingZonesCollection) this.ApplicationCache
				.getObjectFromCache(CacheKey.LAST_PARKS,
						ParkingZonesCollection.class);
	}

	/**
	 * lastLPNs lives only in memory, unlike the parking zones, which go to the cache or the
	 * database.
	 */
	public ArrayList<LPN> getLastLPNs() {
		return lastLPNs;
	}

	public void setLastParkZones(ParkingZonesCollection parks) {
		this.ApplicationCache.putObjectToCahce(CacheKey.LAST_PARKS, parks);
	}

	public void setLastLPNs(ArrayList<LPN> lpns) {
		this.lastLPNs = lpns;
	}

	public void setLastBarcode(String barcode) {
		this.lastBarcode = barcode;
	}

	public String getLastBarcode() {
		return this.lastBarcode;
	}

	public PinsCollection getPins() {
		return this.getObjectFromCache(DbKey.PINS_CODE.getKey(), PinsCollection.class);
	}

	/**
	 * Writes the collection and its hash code together; the one-argument overload below leaves the
	 * stored hash unchanged.
	 */
	public void setPins(PinsCollection pinsCollection, Integer hashCode) {
		this.saveObjectToCache(DbKey.PINS_CODE.getKey(), pinsCollection);
		this.setPinsHashCode(hashCode);
	}

	public void setIsChangeLPNDisabled(boolean isChangeLPNDisabled) {
		this.saveObjectToCache(DbKey.IS_CHANGE_LPN_DISABLED.getKey(), isChangeLPNDisabled);
	}

	/**
	 * A missing or unparsable entry comes back as null, which is reported as false.
	 */
	public boolean getIsChangeLPNDisabled() {
		Boolean isChangeLPNDisabled = this.getObjectFromCache(DbKey.IS_CHANGE_LPN_DISABLED.getKey(), Boolean.class);
		return isChangeLPNDisabled != null && isChangeLPNDisabled;
	}

	public void setPins(PinsCollection pinsCollection) {
		this.saveObjectToCache(DbKey.PINS_CODE.getKey(), pinsCollection);
	}

	public ParkingOperator getSubscriptionPacketFees() {
		return subscriptionPacketFees;
	}

	public void setSubscriptionPacketFees(
			ParkingOperator subscriptionPacketFees) {
		this.subscriptionPacketFees = subscriptionPacketFees;
	}

	/**
	 * Lazily parses MAX_TIME from the database; as a side effect, this also resets
	 * selectedParkingZone from the same JSON.
	 */
	public MaxTime getMaxTime() {
		if(HelperUtil.isNull(this.maxTime)) {
			this.parseMaxTimeFromCache();
		}
		return maxTime;
	}

	public void setMaxTime(MaxTime maxTime) {
		// Stores the raw server JSON kept in JsonResponseString rather than a Gson dump, so
		// getMaxTime can re-parse it with MaxTimeService. Passing null saves null.
		String jsonStr = HelperUtil.isNull(maxTime) ? null : maxTime.JsonResponseString;
		ObjectDAO.SaveJsonStringToDB(this, DbKey.MAX_TIME.getKey(), jsonStr);
		this.maxTime = maxTime;
	}

	/**
	 * Lazy load: a null field triggers a database read. If the stored entry is also null, the read
	 * is repeated on each call.
	 */
	public ParkingZone getSelectedParkingZone() {
		if(HelperUtil.isNull(this.selectedParkingZone)) {
			this.selectedParkingZone = this.getObjectFromCache(DbKey.SELECTED_PARKING_ZONE.getKey(), ParkingZone.class);
		}
		return selectedParkingZone;
	}

	public City getSelectedCity() {
		if(HelperUtil.isNull(this.selectedCity)) {
			this.selectedCity = this.getObjectFromCache(DbKey.SELECTED_CITY.getKey(), City.class);
		}
		return selectedCity;
	}

	public GateItem getSelectedGate() {
		if(HelperUtil.isNull(this.selectedGate)) {
			this.selectedGate = this.getObjectFromCache(DbKey.SELECTED_GATE.getKey(), GateItem.class);
		}
		return selectedGate;
	}
	public void setSelectedParkingZone(
			ParkingZone selectedParkingZone) {
		// The database entry is written before the field, so later lazy reads return the same
		// zone.
		this.saveObjectToCache(DbKey.SELECTED_PARKING_ZONE.getKey(), selectedParkingZone);
		this.selectedParkingZone = selectedParkingZone;
	}

	public void setSelectedCity(City selectedCity) {
		this.saveObjectToCache(DbKey.SELECTED_CITY.getKey(), selectedCity);
		this.selectedCity = selectedCity;
	}

	public void setSelectedGate(GateItem selectedGate) {
		this.saveObjectToCache(DbKey.SELECTED_GATE.getKey(), selectedGate);
		this.selectedGate = selectedGate;
	}

	/**
	 * Stored as a Gson-encoded Integer under SELECTED_ZONE_GPS and unboxed to int on return.
	 */
	public int getSelectedZoneGPS() {
		return this.getObjectFromCache(DbKey.SELECTED_ZONE_GPS.getKey(), Integer.class);
	}



	public void setSelectedZoneGPS(int selectedZone) {
		this.saveObjectToCache(DbKey.SELECTED_ZONE_GPS.getKey(), selectedZone);
	}

	public OutputDataCollection<MobileNumber> getClientMobileNumbers() {
		// The class passed is the raw OutputDataCollection class taken from a new instance, so the
		// element type comes only from the unchecked cast.
		return (OutputDataCollection<MobileNumber>) this.ApplicationCache
				.getObjectFromCache(CacheKey.MOBILE_NUMBERS,
						new OutputDataCollection<MobileNumber>().getClass());
	}

	public void setClientMobileNumbers(
			OutputDataCollection<MobileNumber> mobileNumbers) {
		this.ApplicationCache.putObjectToCahce(CacheKey.MOBILE_NUMBERS,
				mobileNumbers);
	}

	public MobileNumber getSelectedMobileNumber() {
		return (MobileNumber) this.ApplicationCache.getObjectFromCache(
				CacheKey.SELCTED_MOBILE_NUMBER, MobileNumber.class);
	}

	public NavigationHistory getLastActivity() {
		return (NavigationHistory) this.ApplicationCache.getObjectFromCache(
				CacheKey.LAST_ACTIVITY, NavigationHistory.class);
	}

	public Integer getZonesHashCode() {
		return this.getObjectFromCache(DbKey.ZONES_HASH_CODE.getKey(), Integer.class);
	}

	public void setZonesHashCode(Integer hashCode) {
		this.saveObjectToCache(DbKey.ZONES_HASH_CODE.getKey(), hashCode);
	}

	public Integer getPinsHashCode() {
		return this.getObjectFromCache(DbKey.PINS_HASH_CODE.getKey(), Integer.class);
	}

	public void setPinsHashCode(Integer hashCode) {
		this.saveObjectToCache(DbKey.PINS_HASH_CODE.getKey(), hashCode);
	}

	public void setSelectedMobileNumber(MobileNumber mn) {
		this.ApplicationCache.putObjectToCahce(CacheKey.SELCTED_MOBILE_NUMBER,
				mn);
	}

	/**
	 * Same lazy pattern as the zone and city getters, using the database key LPN.
	 */
	public LPN getSelectedLPN() {
		if(HelperUtil.isNull(this.selectedLPN)) {
			this.selectedLPN = this.getObjectFromCache(DbKey.LPN.getKey(), LPN.class);
		}
		return selectedLPN;
	}

	public void setSelectedLPN(LPN lpn) {
		this.saveObjectToCache(DbKey.LPN.getKey(), lpn);
		this.selectedLPN = lpn;
	}

	public void setInvoices(OutputDataCollection<Invoice> invoices) {
		this.ApplicationCache.putObjectToCahce(CacheKey.INVOICES, invoices);
	}

	/**
	 * Permits are held only in memory and are lost when the process ends.
	 */
	public void setMyPermits(List<MyPermit> myPermits) {
		this.myPermits = myPermits;
	}

	public List<MyPermit> getMyPermits() {
		return this.myPermits;
	}

	public void setAvailablePermits(List<AvailablePermit> availablePermits) {
		this.availablePermits = availablePermits;
	}

	public List<AvailablePermit> getAvailablePermits() {
		return this.availablePermits;
	}

	public OutputDataCollection<Client> getClients() {
		return (OutputDataCollection<Client>) this.ApplicationCache
				.getObjectFromCache(CacheKey.CLIENTS,
						new OutputDataCollection<Client>().getClass());
	}

	public void setClients(OutputDataCollection<Client> clients) {
		this.ApplicationCache.putObjectToCahce(CacheKey.CLIENTS, clients);
	}

	public Integer getOneTime() {
		return oneTime;
	}

	public void setOneTime(Integer oneTime) {
		this.oneTime = oneTime;
	}

	public Integer getRepeat() {
		return repeat;
	}

	/**
	 * Writes repeat, the value that getRepeat returns.
	 */
	public void seBefore(Integer before) {
		this.repeat = before;
	}

	public ActiveEvent getActiveParkEvent() {
		return activeParkEvent;
	}

	public void setActiveParkEvent(ActiveEvent activeParkEvent) {
		this.activeParkEvent = activeParkEvent;
	}

	public boolean isLocationGPS() {
		return locationGPS;
	}

	public void setLocationGPS(boolean locationGPS) {
		this.locationGPS = locationGPS;
	}

	public boolean reminderTime() {
		return reminderTime;
	}

	public void setReminderTime(boolean reminderTime) {
		this.reminderTime = reminderTime;
	}

	public boolean activeReminder() {
		return activeReminder;
	}

	public void setActiveReminder(boolean activeReminder) {
		this.activeReminder = activeReminder;
	}

	public boolean isReminder() {
		return reminder;
	}

	public void setReminder(boolean reminder) {
		this.reminder = reminder;
	}

	public boolean reminderEvery() {
		return reminderEvery;
	}

	public void setReminderEvery(boolean reminderEvery) {
		this.reminderEvery = reminderEvery;
	}

	public EventType getEventType() {
		return eventType;
	}

	public void setEventExtraType(EventType et) {
		this.eventExtraType = et;
	}

	public EventType getEventExtraType() {
		return this.eventExtraType;
	}

	public void setEventType(EventType et) {
		this.eventType = et;
	}

	public String getFasParkUserId() {
		return fasParkUserId;
	}

	public void setFasParkUserId(String fasParkUserId) {
		this.fasParkUserId = fasParkUserId;
	}

	public ParkingOutput getParkingOutput() {
		return parkingOutput;
	}

	public void setParkingOutput(ParkingOutput parkingOutput) {
		this.parkingOutput = parkingOutput;
	}

	/**
	 * Errors from parsing are swallowed, which leaves maxTime and selectedParkingZone at their
	 * previous values. A null or missing string leaves them untouched as well.
	 */
	private void parseMaxTimeFromCache() {

		MaxTimeService maxTimeServ = new MaxTimeService(null);
		String jObj = ObjectDAO.GetJsonStringFromDB(this, DbKey.MAX_TIME.getKey());
		try {
			if(!HelperUtil.isNull(jObj)) {
				this.maxTime = maxTimeServ.parse(jObj);
				this.selectedParkingZone = maxTimeServ.parseZone(jObj);
			}
		} catch (Exception e) { }
	}

	public void setViewRateItems(ViewRates viewRatesItems) {
		// Same scheme as setMaxTime: the raw JsonResponseString is saved under VIEW_RATES so that
		// getViewRateItems can rebuild the object with ViewRatesService.
		String jsonStr = HelperUtil.isNull(viewRatesItems) ? null : viewRatesItems.JsonResponseString;
		ObjectDAO.SaveJsonStringToDB(this, DbKey.VIEW_RATES.getKey(), jsonStr);
		this.viewRatesItems = viewRatesItems;
	}

	public ViewRates getViewRateItems() {
		if(HelperUtil.isNull(this.viewRatesItems)) {
			this.parseViewRateItemsFromCache();
		}
		return viewRatesItems;
	}

	private void parseViewRateItemsFromCache() {
		ViewRatesService viewRatesServ = new ViewRatesService();
		String jObj = ObjectDAO.GetJsonStringFromDB(this, DbKey.VIEW_RATES.getKey());
		try {
			if(!HelperUtil.isNull(jObj)) {
				this.viewRatesItems = viewRatesServ.parse(jObj);
			}
		} catch (Exception e) { }
	}

	public PaymentTransaction getTransaction() {
		return (PaymentTransaction) this.ApplicationCache.getObjectFromCache(
				CacheKey.TRANSACTION, PaymentTransaction.class);
	}

	public void setTransaction(PaymentTransaction transaction) {
		this.ApplicationCache.putObjectToCahce(CacheKey.TRANSACTION,
				transaction);
	}

	@SuppressWarnings("static-access")
	public void setVersion(String version) {
		// The version string is wrapped in a VersionInfo before caching; getVersion returns an
		// empty string when no entry is found.
		this.ApplicationCache.putObjectToCahce(CacheKey.APPLICATION_VERSION,
				new VersionInfo(version));
	}

	public String getVersion() {
		VersionInfo version = (VersionInfo) this.ApplicationCache
				.getObjectFromCache(CacheKey.APPLICATION_VERSION,
						VersionInfo.class);
		return HelperUtil.isNull(version) ? "" : version.Version;
	}

	/**
	 * Lazy copy of the CCTYPES database entry, kept in _ccTypes once it is loaded.
	 */
	public CreditCardType getCCTypes() {
		if (HelperUtil.isNull(this._ccTypes)) {
			this._ccTypes = this.getObjectFromCache(DbKey.CCTYPES.getKey(), CreditCardType.class);
		}
		return this._ccTypes;
	}

	public void setCCTypes(CreditCardType ccTypes) {
		this.saveObjectToCache(DbKey.CCTYPES.getKey(), ccTypes);
		this._ccTypes = ccTypes;
	}

	/*
     *  Generic methods
     */

	public <T> void saveObjectToCache(int dbKey, T obj) {
		// Serializes obj with a default Gson and stores the string under dbKey; a null obj stores
		// null, so calling a setter with null clears the entry. Example: setSelectedZoneGPS(3)
		// stores the string "3".
		GsonBuilder gsonBld = new GsonBuilder();
		Gson gson = gsonBld.create();
		ObjectDAO.SaveJsonStringToDB(this,
				dbKey,
				HelperUtil.isNull(obj) ? null : gson.toJson(obj));
	}

	public <T> T getObjectFromCache(int dbKey, Class<T> clazz) {
		GsonBuilder gsonBld = new GsonBuilder();
		Gson gson = gsonBld.create();
		// The lookup and parsing errors end in a null result rather than an exception, so every
		// getter built on this method can return null.
		String jObj = ObjectDAO.GetJsonStringFromDB(this, dbKey);
		T res = null;
		try {
			res = gson.fromJson(jObj, clazz);
		}catch(Exception e){

		}
		return res;
	}

	public ArrayList<Invoice> getInvoices() {
		OutputDataCollection<Invoice> invoices = (OutputDataCollection<Invoice>) this.ApplicationCache
				.getObjectFromCache(CacheKey.INVOICES,
						new OutputDataCollection<Invoice>().getClass());

		// Copies the cached collection into a new ArrayList, so callers can change the list
		// without affecting the cache.
		ArrayList<Invoice> result = new ArrayList<Invoice>();

		for (Invoice invoice : invoices) {
			result.add(invoice);
		}

		return result;
	}

	public Integer getParkOrDuration() {
		// Always re-reads the database and overwrites the field, so the field is never served
		// alone.
		this.parkOrDuration = this.getObjectFromCache(
				DbKey.PARK_OR_DURATION.getKey(), Integer.class);
		return this.parkOrDuration;
	}

	public void setParkOrDuration(Integer parkOrDuration) {
		this.saveObjectToCache(DbKey.PARK_OR_DURATION.getKey(), parkOrDuration);
		this.parkOrDuration = parkOrDuration;
	}

	public PermitPaymentResponse getPayResponse() {
		return payResponse;
	}

	public void setPayResponse(PermitPaymentResponse payResponse) {
		this.payResponse = payResponse;
	}

	public String getDateFormat() {
		// Taken from the logged client in ApplicationCache, so a client must be cached first.
		return this.getLoggedClient().DateFormat;
	}

	public HashMap <String,Integer>getRestoreParkMainStateParams(){

		return restoreParkMainStateParams;
	}
	public void setRestoreParkMainStateParams(HashMap <String,Integer>restoreParkMainStateParams){
		this.restoreParkMainStateParams = restoreParkMainStateParams;
	}

	public PayLotOutput getPayLotOutput() {
		return this.payLotOutput;
	}
	public void setPayLotOutput(PayLotOutput payLotOutput) {
		// also save payLotOutput to local sharedPreferences
		this.payLotOutput = payLotOutput;
		// timePayment is now plus timeToOpen minutes. Example: at 10:00:00 with timeToOpen 15 it
		// becomes 10:15:00, stored as dd.MM.yyyy HH:mm:ss; checkTimeDifference reads it back.
		Calendar cal =  Calendar.getInstance();
		cal.add(Calendar.MINUTE, payLotOutput.getTimeToOpen());

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		// The lot name saved below comes from the ParkingLotInfoEvent held in ApplicationCache
		// under PARKING_LOT_INFO_EVENT.
		ParkingLotInfoEvent pkglot = (ParkingLotInfoEvent) ApplicationCache.getObjectFromCache(CacheKey.PARKING_LOT_INFO_EVENT, ParkingLotInfoEvent.class);

		// pref is opened in onCreate; commit on the last line writes all six values synchronously.
		editor = pref.edit();
		editor.putInt("timeToOpen", payLotOutput.getTimeToOpen()); 		// Storing integer
		editor.putString("timePayment",sdf.format(cal.getTime())); // Storing strings
		editor.putString("exitGates", payLotOutput.getExitGatesJson()); // Storing arrays of all exitgates for parking lot
		editor.putString("parkingLot", pkglot.getlotName()); // Storing string
		editor.putLong("eventId", payLotOutput.getEventId()); // Storing long
		// The selected zone is stored as a JSON array holding that single zone, built by
		// setParkingZonesJson.
		editor.putString("parkingZone", setParkingZonesJson(getSelectedParkingZone()));
		editor.commit(); // commit changes
	}
	public void setOffstreetStopOutput(StopPark offstreetStop) {
		// Same timing scheme as setPayLotOutput, but under separate keys;
		// checkIfIsTimeToOpenTheGate reads timePaymentOffstreet.
		Calendar cal =  Calendar.getInstance();
		cal.add(Calendar.MINUTE,offstreetStop.getTimeToOpen());

		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

		editor = pref.edit();
		editor.putInt("timePaymentOffstreetMinutes", offstreetStop.getTimeToOpen()); 		// Storing integer
		editor.putString("timePaymentOffstreet",sdf.format(cal.getTime())); // Storing strings
		editor.putString("carePhoneNumber", offstreetStop.getCustomerCareNumber());
		editor.commit(); // commit changes
	}
	/**
	 * Despite its name it returns a string: the zone is wrapped in a one-element list, pZones is
	 * replaced by that list, and the TypeToken keeps the List<ParkingZone> type. Example: zone Z
	 * gives "[{...Z...}]".
	 */
	public String setParkingZonesJson(ParkingZone obj){
		Gson gson = new Gson();
		pZones = new ArrayList<>();
		pZones.add(obj);
		String myJson = gson.toJson(pZones, new TypeToken<List<ParkingZone>>() {}.getType());
		return myJson;
	}
	/**
	 * Returns the whole minutes until the stored timePayment, or 0 when no time is stored, the
	 * time has passed, or Utils.getDate throws. Example: payment at 10:15:00 and now 10:02:30 give
	 * 750000 ms / 60000 = 12, which is also saved as elapsedTime.
	 */
	public int checkTimeDifference() {
		int diffMinutes = 0;
		String timeRemo =pref.getString("timePayment", null);

		if(timeRemo != null) {
			try {
				Calendar timeNow = Calendar.getInstance();

				Calendar remove = Calendar.getInstance();
				remove.setTime( Utils.getDate(timeRemo));
				long timeNowInMillisec = timeNow.getTimeInMillis();
				long removeInMillisec = remove.getTimeInMillis();

				if (timeNowInMillisec < removeInMillisec) {
					long difference = removeInMillisec - timeNowInMillisec;
					long secondsInMilli = 1000;
					long minutesInMilli = secondsInMilli * 60;

					// whole minutes left until the payment time
					diffMinutes = Long.valueOf(difference / minutesInMilli).intValue();
					editor = pref.edit();
					editor.putInt("elapsedTime", diffMinutes); // Storing integer
					editor.commit();
				}
			} catch (ParseException e) {
				Log.e("error",e.getMessage());
			}
		}
		return diffMinutes;
	}

	public boolean isPayLotForm() {
		return IsPayLotForm;
	}
	public void  setPayLotForm(boolean isPayLotForm) {
		IsPayLotForm = isPayLotForm;
	}
	/**
	 * Returns false in every case.
	 */
	public boolean isOffStreetDefault() {

		return false;

	}

	public void setLpnWatcherStatus(boolean flag){
		this.lpnWatcher = flag;
	}
	/**
	 * Returns the flag set by setLpnWatcherStatus.
	 */
	public boolean checkForLpnRegex(){
		return this.lpnWatcher;
	}

	public boolean isReplaceDefault() {
		return replaceDefault;
	}

	public void setReplaceDefault(boolean IsReplaceDefault) {
		this.replaceDefault = IsReplaceDefault;
	}
	/**
	 * Reopens the "PayLot" preferences directly instead of using pref. It returns true only while
	 * the stored off-street time is still in the future. A missing key gives "", which fails to
	 * parse and yields false.
	 */
	public boolean checkIfIsTimeToOpenTheGate(){
		String timePayment = getApplicationContext().getSharedPreferences("PayLot", 0).getString("timePaymentOffstreet", ""); // getting String
		try{
			DateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			Date timeString  = df.parse(timePayment);
			SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
			Date newdate = new Date();
			String date = sdf.format(newdate);
			if(timeString.after(newdate)){
				return true;
			}else{
				return false;
			}
		}catch ( ParseException ex ){
			ex.printStackTrace();
		}

		return false;
	}
	String infoMessage;

	public String getInfoMessage() {
		return infoMessage;
	}

	public void setInfoMessage(String infoMessage) {
		this.infoMessage = infoMessage;
	}

	public void clearInfoMessage() {
		this.infoMessage = null;
	}

	/**
	 * Used both as the intent action and as the class name inside this app's package.
	 */
	private static final String FENRONOR_SERVICE ="fenronor.pd.service.MobilityService";

	public void startFenronorMobilityService(){
		// Explicit intent carrying the extra "test" set to true.
		Intent mobilityService = new Intent(FENRONOR_SERVICE);
		mobilityService.setClassName(getApplicationContext().getPackageName(),FENRONOR_SERVICE);
		mobilityService.putExtra("test", true);
		startService(mobilityService);

	}

	public List<CCInfo> getCCInfo() {
		return ccInfo;
	}

	public void setCCInfo(List<CCInfo> ccInfo) {
		this.ccInfo = ccInfo;
	}

	public int getSelectedListItem() {
		return selectedListItem;
	}

	public void setSelectedListItem(int selectedListItem) {
		this.selectedListItem = selectedListItem;
	}

	public boolean userIsLoggedIn() {
		// getLoggedClient is called twice, each a cache read; the result is true only when a
		// client exists and it has a parking operator.
		return getLoggedClient() !=null && getLoggedClient().getParkingOperator() !=null;
	}

	/**
	 * Set in onCreate; context() relies on that assignment having happened.
	 */
	private static ClientApplication cApp;

	public static Context context() {
		return cApp.getApplicationContext();
	}


	public void subscribeToMessagingTopic(final String topic) {
		final SharedPreferences settings = getSharedPreferences(SETTINGS_TITLE, Context.MODE_PRIVATE);
		// A topic already recorded as true is skipped without contacting Firebase.
		if (settings.getBoolean(topic, false)) {
			return;
		}
		FirebaseMessaging.getInstance().subscribeToTopic(topic)
				.addOnSuccessListener(new OnSuccessListener<Void>() {
					// The flag is written only on success, so a failed subscription is tried again
					// on the next call. Two calls made before the first succeeds both subscribe.
					@Override
					public void onSuccess(Void aVoid) {
						SharedPreferences.Editor editor = getSharedPreferences(SETTINGS_TITLE, Context.MODE_PRIVATE).edit();
						editor.putBoolean(topic, true);
						editor.apply();
					}
				});
	}

	String infoTitle;

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	/**
	 * Held only in memory, with no database or cache copy.
	 */
	private String tempPass;
	private String tempLPN;

	public String getTempPass() {
		return tempPass;
	}

	public void setTempPass(String tempPass) {
		this.tempPass = tempPass;
	}

	public String getTempLPN() {
		return tempLPN;
	}

	public void setTempLPN(String tempLPN) {
		this.tempLPN = tempLPN;
	}
}
