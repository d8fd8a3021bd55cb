/*
 * Turns a parking-event response into a start-parking record with its zone, mobile number, maximum
 * time, elapsed timer and current timer scheduler. The top-level object carries "event" and the
 * optional "paymentInfo" and "elapsedTime" keys. StartPark and TimerScheduler read the whole
 * response, while MaxTime, ParkingZone and MobileNumber read the nested event. deserialize fills
 * the fields of this instance and returns it cast to T, so subclasses call it and then read the
 * getters. Payment entries are split into discounts and fees, and StartPark is then asked to
 * compute its totals.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.service.OutputData;

/**
 * Domain object that represents an "Start" event for the parking (more parking info)
 */
public class ParkingInfoEventBase<T> extends OutputData<T>{

	private StartPark startPark;
	private ParkingZone parkingZone;
	private MobileNumber mobileNumber;
	private MaxTime maxTime;
	/**
	 * Cleared to null on every deserialize, so it only holds a value after a caller sets it.
	 */
	private TimerScheduler nextTimerScheduler = null;
	private TimerScheduler currentTimerScheduler = null;
	/**
	 * deserialize never touches this value; it stays 0 until setCircleCountDownTime is called.
	 */
	private long circleCountDownTime = 0;
	/**
	 * Taken from "elapsedTime", or reset to 0 when that key is absent, so a reused instance does
	 * not keep an old value.
	 */
	private long circleTimerElapsed=0;
	public Long EventID;
	public StopPark StopPark;
	public Date EndTime;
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
	 * Reads the nested "costItem" object. Code 5 maps to CONVENIENCE_FEE and any other code to
	 * PARKING_FEE; for example, code 1 gives PARKING_FEE. If "costItem", "code" or "name" is
	 * missing, Gson's get returns null and the chained call throws NullPointerException.
	 */
	public static CostItem getCostItem(JsonObject jsonObj) {
		JsonObject costItem = jsonObj.get("costItem").getAsJsonObject();
		CostItem item = new CostItem();
		item.setCode(costItem.get("code").getAsInt() == 5 ? CostItemType.CONVENIENCE_FEE : CostItemType.PARKING_FEE);
		item.setDescription(costItem.get("name").getAsString());
		return item;
	}
	@Override
	public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		
		// The "event" object is required and every event-based lookup below reads from it.
		// elapsedDuration is simply the top-level response object under another name.
		JsonObject event = json.getAsJsonObject().get("event").getAsJsonObject();
		JsonObject elapsedDuration= json.getAsJsonObject();
		maxTime = new MaxTime(event);
		try {
			// A date parse failure inside StartPark is rethrown as JsonParseException, so Gson
			// callers see a single exception type.
			startPark = new StartPark(json.getAsJsonObject());
		} catch (ParseException e) {
			throw new JsonParseException(e.getMessage());
		}
		if (event.has("parkingZone")) {
			JsonObject parkZone = event.getAsJsonObject("parkingZone");
			parkingZone = new ParkingZone(parkZone);
		}
		// Parse amount info
		if (elapsedDuration.has("paymentInfo")) {
			JsonArray array = elapsedDuration.getAsJsonArray("paymentInfo");
			int len = array.size();
			ArrayList<PaymentInfo> paymentInfoList = new ArrayList<PaymentInfo>();
			ArrayList<DiscountInfo> discountInfoList = new ArrayList<DiscountInfo>();
			for (int i = 0; i < len; i++) {
				JsonObject jsonObj = array.get(i).getAsJsonObject();
				// Discount entries follow the last ':' of the description, separated by ';' with fields separated by '-'
				if (jsonObj.has("description") && jsonObj.get("description").getAsString().startsWith("Discount")) {
					// Example: the description "Discount:A-2.5-X;B-1-Y" leaves "A-2.5-X;B-1-Y"
					// after the last ':', which yields DiscountInfo("A", 2.5, "X") and
					// DiscountInfo("B", 1.0, "Y"). A part with fewer than three '-' fields throws
					// ArrayIndexOutOfBoundsException, and a non-numeric middle field throws
					// NumberFormatException.
					String discountInfo = jsonObj.get("description").getAsString().substring(jsonObj.get("description").getAsString().lastIndexOf(":") + 1);
					String discountInfoSet[] = discountInfo.split(";");
					for (String s : discountInfoSet) {
						String discountDetail[] = s.split("-");
						discountInfoList.add(new DiscountInfo(discountDetail[0], Double.parseDouble(discountDetail[1]), discountDetail[2]));
					}
				} else {
					// Every non-discount entry must carry "amountGross" and a "costItem",
					// otherwise parsing throws.
					PaymentInfo paymentInfo = new PaymentInfo();
					paymentInfo.setAmountGross(jsonObj.get("amountGross").getAsDouble());
					paymentInfo.setCostItem(getCostItem(jsonObj));
					paymentInfoList.add(paymentInfo);
				}
			}
			// The lists and totals on StartPark are replaced only when "paymentInfo" exists;
			// otherwise StartPark keeps whatever its constructor produced.
			startPark.setPaymentInfos(paymentInfoList);
			startPark.setDiscountInfos(discountInfoList);
			startPark.setTotalCost();
			startPark.setTotalDiscount();
		}
		// "mobile" is read without a has() check, unlike the other optional event keys.
		mobileNumber = new MobileNumber(event.getAsJsonObject("mobile"));
		if(elapsedDuration.has("elapsedTime")){
			circleTimerElapsed = elapsedDuration.get("elapsedTime").getAsLong();
		}else{
			circleTimerElapsed = 0; 
		}
		if(event.has("id")){
			EventID=event.get("id").getAsLong();
		}
		// An unparseable endTime falls back to the current time instead of failing the whole
		// response; a missing key leaves EndTime unchanged.
		if(event.has("endTime"))
		{
			try {
				EndTime=Utils.getDate(event.get("endTime").getAsString());
			} catch (ParseException e) {
				
				EndTime=new Date();
			}

			
		}
		// The scheduler is built from the full response, not from the event object.
		currentTimerScheduler = new TimerScheduler(json.getAsJsonObject());
		nextTimerScheduler = null;
		// Unchecked cast; T must be this class or a subclass for callers to get a usable result.
		return (T) this;
	}

	public TimerScheduler getNextTimerScheduler() {
		return nextTimerScheduler;
	}

	public void setNextTimerScheduler(TimerScheduler nextTimerScheduler) {
		this.nextTimerScheduler = nextTimerScheduler;
	}

	public TimerScheduler getCurrentTimerScheduler() {
		return currentTimerScheduler;
	}

	public void setCurrentTimerScheduler(TimerScheduler currentTimerScheduler) {
		this.currentTimerScheduler = currentTimerScheduler;
	}

	public long getCircleCountDownTime() {
		return circleCountDownTime;
	}

	public void setCircleCountDownTime(long circleCountDownTime) {
		this.circleCountDownTime = circleCountDownTime;
	}
	
	public long getCircleTimerElapsed(){
		return circleTimerElapsed;
	}
	
	public void setCircleTimerElapsed(long timerElapsed){
		this.circleTimerElapsed= timerElapsed;
	}

	public MaxTime getMaxTime() {
		return maxTime;
	}

	public void setMaxTime(MaxTime maxTime) {
		this.maxTime = maxTime;
	}
}
