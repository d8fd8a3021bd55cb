/*
 * Holds one parking event parsed from a Gson response: plate, zone, mobile number, preset
 * duration, start, real start and end times, payment type and the summed cost of its payments.
 * deserialize fills these from the "paymentInfo" array and the "event" object, and subclasses pass
 * themselves as T, so the returned this is typed as the subclass. The timer schedulers, countdown
 * and elapsed values, current time and start millis are not touched by the parser and change only
 * through their setters.
 */
package mobile.easypark.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Date;

import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.service.OutputData;

@SuppressWarnings("serial")
public class ParkingDurationEventBase<T> extends OutputData<T> {

    private LPN Lpn;
    public int paymentType;
    private int presetDuration;
    private Date endTime;
    private Date startTime;
    private Date realStartTime;
    private ParkingZone parkingZone;
    private MobileNumber mobileNumber;
    /**
     * Sum of amountGross over all payment entries, recomputed from zero on each deserialize.
     */
    private Double totalCost;
    private int type;
   
    /**
     * Client-side timer state, starting as null or 0 on a new instance and set only by callers.
     */
    private TimerScheduler nextTimerScheduler = null;
    private TimerScheduler currentTimerScheduler = null;
    private long circleCountDownTime = 0;
    private long circleTimerElapsed = 0;
    private MaxTime maxTime;
    private long currentTime;
    private long startTimeMillis;
    
    public ParkingDurationEventBase()
    {
    }

    public int getpPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public LPN getLPN() {
        return Lpn;
    }

    public void setLPN(LPN lPN) {
        Lpn = lPN;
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

    public int getPresentDuration() {
        return presetDuration;
    }

    public void setPresentDuration(int presetDuration) {
        this.presetDuration = presetDuration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

	public void setRealStartTime(Date realStartTime) {
		this.realStartTime = realStartTime;
	}

	public Date getRealStartTime() {
		return realStartTime;
	}

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T deserialize(JsonElement element, Type typeOfT,
            JsonDeserializationContext context) throws JsonParseException {
        JsonObject mainObject = element.getAsJsonObject();
        
        //paymentInfo
        JsonArray arrTemp = mainObject.getAsJsonArray("paymentInfo");
        int count = arrTemp.size();
        // Reset before summing so a second deserialize does not add to the old total; entries
        // without "amountGross" add nothing, e.g. amounts 10.5 and 4.5 plus one entry lacking the
        // key give 15.0.
        totalCost = 0d;
        
        for(int i=0; i<count; i++)
        {
            JsonObject temp = (JsonObject)arrTemp.get(i);
            
            if(temp.has("amountGross"))
                totalCost += temp.get("amountGross").getAsDouble();
        }
        
        JsonObject eventObject = mainObject.get("event").getAsJsonObject();
        // MaxTime is rebuilt from the event object on every parse, whatever keys it has.
        maxTime = new MaxTime(eventObject);
        
        // parkingZone and Lpn are replaced only when their keys exist; otherwise they keep their
        // earlier value, which is null on a fresh instance.
        if(eventObject.has("parkingZone"))
        {
            JsonObject parkingZoneObj = eventObject.getAsJsonObject("parkingZone");
            parkingZone = new ParkingZone(parkingZoneObj);
        }
            
        mobileNumber = new MobileNumber(eventObject.getAsJsonObject("mobile"));
        
        if(eventObject.has("lpn"))
        {
            JsonObject lpnObj = eventObject.getAsJsonObject("lpn");
            Lpn = new LPN(lpnObj);
        }

        if(eventObject.has("presetDuration"))
            presetDuration = eventObject.get("presetDuration").getAsInt();
        
        // Each of the three dates is optional: a missing key leaves the field unchanged, and a
        // value Utils.getDate cannot parse becomes the current time instead of failing the whole
        // parse.
        if(eventObject.has("endTime")){
            try {
                endTime =  Utils.getDate(eventObject.get("endTime").getAsString());
            } catch (ParseException e) {
                endTime = new Date();
            }
        }
        if(eventObject.has("startTime")){
            try {
                startTime = Utils.getDate(eventObject.get("startTime").getAsString());
            } catch (ParseException e) {
                startTime = new Date();
            }
        }
        if(eventObject.has("realStartTime")){
            try {
                realStartTime = Utils.getDate(eventObject.get("realStartTime").getAsString());
            } catch (ParseException e) {
                realStartTime = new Date();
            }
        }
        
        if(eventObject.has("paymentType"))
        	setPaymentType(eventObject.get("paymentType").getAsInt());
		// Unchecked cast of this to T, valid when T is the subclass itself.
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

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }
}
