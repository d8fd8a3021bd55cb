/*
 * Holds the state of a running parking event and fills it from a JSON reply. The event details sit
 * under an "event" object, while elapsedTime, actionLength, warningMessage and the start data are
 * read from the top level. Subclasses call deserialize after their own status check, and it
 * returns this cast to the subclass type T. Besides the parsed fields, it keeps client-side timer
 * values that other code reads and changes through the setters: milis, the circle countdown and
 * elapsed time, and the current and next TimerScheduler.
 */
package mobile.easypark.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.service.OutputData;

public class ActiveEventBase<T> extends OutputData<T> {
	public Long EventID;
	public Date StopTime;
	public StopPark StopPark;
	private StartPark startPark;
	private ParkingZone parkingZone;
	private MobileNumber mobileNumber;
	private MaxTime maxTime;
	private LPN activeLpn;
	public String warningMessage;

	

	public StartPark getStartPark() {
		return startPark;
	}

	public void setStartPark(StartPark startPark) {
		this.startPark = startPark;
	}

	public ParkingZone getParkingZone() {
		return parkingZone;
	}

	public void setParkingZone(ParkingZone parkingZone) {
		this.parkingZone = parkingZone;
	}

	public MobileNumber getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(MobileNumber mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	/**
	 * Starts at 0 and is never set by deserialize; only setMilis changes it.
	 */
	private long milis = 0;

	public long getMilis() {
		return milis;
	}

	public void setMilis(long milis) {
		this.milis = milis;
	}

	@Override
	public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonObject jsonObject = json.getAsJsonObject();
		// The reply must contain an "event" object; otherwise get returns null and getAsJsonObject
		// throws NullPointerException.
		jsonObject = jsonObject.get("event").getAsJsonObject();
		maxTime = new MaxTime(jsonObject);
		try {
			// StartPark is built from the whole reply, not from the event object. Its
			// ParseException is rethrown as JsonParseException because that is the only checked
			// exception deserialize may throw.
			this.startPark = new StartPark(json.getAsJsonObject());
		} catch (ParseException e) {
			throw new JsonParseException(e.getMessage());
		}
		if (jsonObject.has("parkingZone")) {
			JsonObject parkingZone = jsonObject.getAsJsonObject("parkingZone");
			this.parkingZone = new ParkingZone(parkingZone);
		}
		// The mobile object is read without a presence check, unlike parkingZone and lpn, which
		// keep their earlier values when absent.
		JsonObject mobileNumberObj = jsonObject.getAsJsonObject("mobile");
		this.mobileNumber = new MobileNumber(mobileNumberObj);
		if(json.getAsJsonObject().has("elapsedTime")){
			this.circleTimerElapsed = json.getAsJsonObject().get("elapsedTime").getAsLong();
		} else{
			// Reset to 0 when the key is absent, so no elapsed time from an earlier reply
			// survives.
			circleTimerElapsed = 0;
		}
		
		if (jsonObject.has("id")) {
			this.EventID = jsonObject.get("id").getAsLong();
		}
		if (jsonObject.has("stopTime")) {
			try {
				StopTime = Utils.getDate(jsonObject.get("stopTime").getAsString());
			} catch (ParseException e) {
				// An unparseable stop time falls back to the current time instead of failing the
				// whole event.
				StopTime = new Date();
			}
		}
		if (jsonObject.has("lpn")) {
			JsonObject lpnJson = jsonObject.getAsJsonObject("lpn");
			activeLpn = new LPN(lpnJson);
		}
		JsonObject activeEvent = json.getAsJsonObject();
		if (activeEvent.has("actionLength")) {
			// A new current scheduler is built from the top-level reply and any queued next
			// scheduler is dropped. Without actionLength, both keep their earlier values.
			currentTimerScheduler = new TimerScheduler(json.getAsJsonObject());
			nextTimerScheduler = null;
		}
		
		if(activeEvent.has("warningMessage")){
			warningMessage = activeEvent.get("warningMessage").getAsString();
		}

		// Unchecked cast; it holds because each subclass passes itself as T, as ActiveEvent does.
		return (T) this;
	}

	private TimerScheduler nextTimerScheduler = null;

	public TimerScheduler getNextTimerScheduler() {
		return nextTimerScheduler;
	}

	public void setNextTimerScheduler(TimerScheduler nextTimerScheduler) {
		this.nextTimerScheduler = nextTimerScheduler;
	}

	private TimerScheduler currentTimerScheduler = null;

	public TimerScheduler getCurrentTimerScheduler() {
		return currentTimerScheduler;
	}

	public void setCurrentTimerScheduler(TimerScheduler currentTimerScheduler) {
		this.currentTimerScheduler = currentTimerScheduler;
	}

	private long circleCountDownTime = 0;

	public long getCircleCountDownTime() {
		return circleCountDownTime;
	}

	public void setCircleCountDownTime(long circleCountDownTime) {
		this.circleCountDownTime = circleCountDownTime;
	}

	private long circleTimerElapsed = 0;

	public long getCircleTimerElapsed() {
		return circleTimerElapsed;
	}

	public void setCircleTimerElapsed(long circleTimerElapsed) {
		this.circleTimerElapsed = circleTimerElapsed;
	}

	public MaxTime getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(MaxTime maxTime) {
		this.maxTime = maxTime;
	}

	public LPN getActiveLpn() {
		return activeLpn;
	}

	public void setActiveLpn(LPN activeLpn) {
		this.activeLpn = activeLpn;
	}
	
}
