/*
 * Holds one past parking session. Start and end times, zone, mobile number and LPN are reached
 * through getters; event type, duration and price are public fields.
 */
package mobile.easypark.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class History implements Serializable{

	private static final long serialVersionUID = 1L;

	private Date startTime;
	private Date endTime;
	private ParkingZone parkingZone;
	private MobileNumber mobileNumber;
	private LPN lpn;
	public EventType EventType;
	/**
	 * A plain long field that defaults to 0; it is not the Duration class in this package.
	 */
	public long Duration;
	public BigDecimal Price;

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

	public LPN getLpn() {
		return lpn;
	}

	public void setLpn(LPN lpn) {
		this.lpn = lpn;
	}

}
