/*
 * Holds the data for stopping a parking session: the plate, timing, mobile number and payment
 * records set by callers, plus values from the server's JSON reply. Instances are Serializable, so
 * serializing one only succeeds if the LPN, MobileNumber, EventType and PaymentInfo objects it
 * holds are serializable too.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class StopPark implements Serializable{
	/**
	 * This class represents Stop Park data. which include POJO of the input 
	 * data and the parsed Json data
	 * 
	 */
	private static final long serialVersionUID = 1L;
	private LPN lpn;
	private Date startTime;
	private Date endTime;
	private int presetDuration;
	private Date realStartTime;
	private MobileNumber mobileNumber ;
	/**
	 * The getter returns this list itself, not a copy, so changes a caller makes to it change this
	 * object.
	 */
	private ArrayList<PaymentInfo> paymentInfos;

	public int getPresetDuration() {
		return presetDuration;
	}

	public void setPresetDuration(int presetDuration) {
		this.presetDuration = presetDuration;
	}

	public EventType evenType ;
	public String JsonResposeString;
	
	/**
	 * Stays 0 until setTimeToOpen is called.
	 */
	int timeToOpen = 0;
	String customerCareNumber;

	public LPN getLpn() {
		return lpn;
	}

	public void setLpn(LPN lpn) {
		this.lpn = lpn;
	}

	public Date getStartTime() {
		return startTime;
	}
	
	public Date getRealStartTime() {
		return realStartTime;
	}

	public void setRealStartTime(Date realStartTime) {
		this.realStartTime = realStartTime;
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

	public EventType getEvenType() {
		return evenType;
	}
	
	/**
	 * Takes the raw int event code. Only the value equal to DAILY_EVENT.getEvent() gives
	 * DAILY_EVENT; every other int, including unknown codes, gives HOURLY_EVENT.
	 */
	public void setEvenType(int evenType) {
		this.evenType = evenType == EventType.DAILY_EVENT.getEvent() ? EventType.DAILY_EVENT:EventType.HOURLY_EVENT;
	}

	public int getTimeToOpen() {
		return timeToOpen;
	}

	public void setTimeToOpen(int timeToOpen) {
		this.timeToOpen = timeToOpen;
	}

	public String getCustomerCareNumber() {
		return customerCareNumber;
	}

	public void setCustomerCareNumber(String customerCareNumber) {
		this.customerCareNumber = customerCareNumber;
	}
	
}
