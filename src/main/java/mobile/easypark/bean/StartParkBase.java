/*
 * Parses the reply to a parking start into event times, duration, plate, mobile number, event type
 * and payment lines. The constructor requires an "event" object with startTime, endTime,
 * presetDuration, mobile, lpn and type. currentTime, paymentInfo and realStartTime are optional.
 * Parsing does not fill totalCost or totalDiscount: setTotalCost and setTotalDiscount must be
 * called for that, and each call adds to the current sum.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import mobile.easypark.argentina.general.Utils;

public class StartParkBase implements Serializable{
	
	private long currentTime;
	private int presetDuration;
	private LPN lpn;
	private MobileNumber mobileNumber;
	private Date startTime;
	private Date endTime;
	private int type;
	private EventType evenType;
	public Date RealStartTime;
	
	/**
	 * Null when the reply had no paymentInfo array; setTotalCost iterates over it without
	 * checking.
	 */
	private ArrayList<PaymentInfo> paymentInfos;
	/**
	 * Starts empty and the constructor does not fill it; only setDiscountInfos replaces it.
	 */
	ArrayList<DiscountInfo> discountInfos = new ArrayList<DiscountInfo>();
	
	double totalCost = 0.0;
	double totalDiscount = 0.0;
	
	
	public StartParkBase(){}
	
	public StartParkBase(JsonObject jsonObject) throws ParseException{
		JsonObject eventObject = jsonObject.getAsJsonObject("event");
		JsonArray paymentArray = jsonObject.getAsJsonArray("paymentInfo");
		if(jsonObject.has("currentTime")){
			currentTime = jsonObject.get("currentTime").getAsLong();
		}
		// A bad startTime or endTime string passes ParseException to the caller, unlike
		// realStartTime below.
		startTime = Utils.getDate(eventObject.get("startTime").getAsString());
		endTime = Utils.getDate(eventObject.get("endTime").getAsString());
		presetDuration = eventObject.get("presetDuration").getAsInt();
		mobileNumber = new MobileNumber(eventObject.getAsJsonObject("mobile"));
		lpn = new LPN(eventObject.getAsJsonObject("lpn"));
		type =  eventObject.get("type").getAsInt();
		// Must run after type is read, because the event type is derived from it.
		setEvenType(type);
		
		if(paymentArray != null){
			paymentInfos = new ArrayList<PaymentInfo>();
			for(JsonElement jElement : paymentArray){
				PaymentInfo pInfo = new PaymentInfo(jElement.getAsJsonObject());
				paymentInfos.add(pInfo);
			}
		}
		
		if (eventObject.has("realStartTime")) {
			try {
				RealStartTime = Utils.getDate(eventObject.get(
						"realStartTime").getAsString());
			} catch (ParseException e) {
				// An unparsable realStartTime falls back to the current time instead of failing
				// the whole parse; when the key is absent, it stays null.
				RealStartTime = new Date();
			}
		}
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public MobileNumber getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(MobileNumber mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public ArrayList<PaymentInfo> getPaymentInfos() {
		return paymentInfos;
	}

	public void setPaymentInfos(ArrayList<PaymentInfo> paymentInfos) {
		this.paymentInfos = paymentInfos;
	}

	public ArrayList<DiscountInfo> getDiscountInfos() {
		return discountInfos;
	}

	public void setDiscountInfos(ArrayList<DiscountInfo> discountInfos) {
		this.discountInfos = discountInfos;
	}
	
	public void setTotalCost(){
		// Each call adds to the existing total: lines of 2.0 and 3.0 give 5.0, and a second call
		// makes it 10.0.
		for(PaymentInfo info : paymentInfos){
			this.totalCost += info.getAmountGross();
		}
	}
	
	public double getTotalCost(){
		return totalCost;
	}
	public void setTotalDiscount(){
		for(DiscountInfo info : discountInfos){
			this.totalDiscount += info.getDiscountAmount();
		}
	}
	
	public double getTotalDiscount(){
		return totalDiscount;
	}


	public long getCurrentTime() {
		return currentTime;
	}


	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public int getPresetDuration() {
		return presetDuration;
	}

	public void setPresetDuration(int presetDuration) {
		this.presetDuration = presetDuration;
	}

	public LPN getLpn() {
		return lpn;
	}

	public void setLpn(LPN lpn) {
		this.lpn = lpn;
	}

	public EventType getEvenType() {
		return evenType;
	}

	private void setEvenType(int type) {
		// Any code other than DAILY_EVENT's maps to HOURLY_EVENT, unknown codes included.
		this.evenType = type == EventType.DAILY_EVENT.getEvent() ? EventType.DAILY_EVENT : EventType.HOURLY_EVENT; 
	}
	
	
	

}
