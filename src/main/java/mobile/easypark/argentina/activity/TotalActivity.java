/*
 * Shows the summary of a parking session: start and end time, city, zone, plate, preset duration,
 * convenience fee and total charged. Each time the screen resumes, it reads the active park event
 * held by ClientApplication and fills the views. Every value comes from the event's StopPark when
 * one exists and from its StartPark otherwise. Leaving through the close button or back clears
 * that shared event and event type and finishes the activity.
 */
package mobile.easypark.argentina.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.ActiveEventBase;
import mobile.easypark.bean.City;
import mobile.easypark.bean.CostItemType;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.EventType;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.helpers.EventHelpers;

/**
 * The text views are bound once in initUI and filled in onResume, and the close button is wired to
 * this activity's onClick.
 */
public class TotalActivity extends DefaultBaseActivity implements View.OnClickListener{
    TextView tvStartTime;
    TextView tvCity;
    TextView tvZone;
    TextView tvLPN;
    TextView tvPresetDuration;
    TextView tvEndTime;
    TextView tvConvenienceFee;
    TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.total));
        initUI();

        initDrawer(getTitle()
                .toString(), this);
    }
    private void initUI(){

        tvStartTime = (TextView)findViewById(R.id.tvStartTime);
        tvCity = (TextView)findViewById(R.id.tvCity);
        tvZone = (TextView)findViewById(R.id.tvZone);
        tvLPN = (TextView)findViewById(R.id.tvLPN);
        tvPresetDuration = (TextView)findViewById(R.id.tvPresetDuration);
        tvEndTime = (TextView)findViewById(R.id.tvEndTime);
        tvConvenienceFee = (TextView)findViewById(R.id.tvConvenienceFee);
        tvTotal = (TextView)findViewById(R.id.tvTotal);

        Button bClose = (Button) findViewById(R.id.bClose);
        bClose.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        ClientApplication ca = (ClientApplication) getApplication();
        // Without a logged-in client there is nothing to show, so the screen closes, and the else
        // branch is the only one that reads the client.
        if (ca.getLoggedClient() == null)
            finish();
        else {
            ActiveEventBase aEventBase = ca.getActiveParkEvent();
            // No active event means no summary: complete() clears the shared state and finishes,
            // and the return keeps the null event from being read below.
            if (HelperUtil.isNull(aEventBase)) {
                complete();
                return;
            }
            StopPark stopPark = aEventBase.StopPark;
            StartPark startPark = aEventBase.getStartPark();

            // Daily events count the preset duration in days and append the localized day word, so
            // 3 becomes "3 " plus EventHelpers.getDayString for 3. Other events treat the value as
            // minutes and pass it to Utils.formatMinutes.
            String presetDuration = "";
            // initialize UI
            if (GetEventType() == EventType.DAILY_EVENT) {
                int duration =0;
                if (stopPark != null)
                    duration = stopPark.getPresetDuration();
                else {
                    duration = startPark.getPresetDuration();

                }
                presetDuration = String.valueOf(duration)
                        + " "
                        + EventHelpers.getDayString(
                        this, duration);
            } else {
               int minutes = 0;
               if(stopPark != null){
                   minutes= stopPark.getPresetDuration();
               }else
                minutes= startPark.getPresetDuration();

                presetDuration = Utils.formatMinutes(minutes);
            }

            // Zone and city come from the event itself, not from either park record.
            ParkingZone parkingZone = aEventBase.getParkingZone();
            City city = parkingZone.getCity();
            //Start Time and End Time
            String startTime = "";

            // When a StopPark exists, its real start time wins over the StartPark's start time,
            // and both are formatted as time without seconds.
            if(stopPark != null){
                startTime = Utils.getFullFormatedDateByType(stopPark.getRealStartTime()
                        , getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
            }else{
                startTime = Utils.getFullFormatedDateByType(startPark.getStartTime()
                        , getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
            }

            tvStartTime.setText(startTime);
            tvPresetDuration.setText(presetDuration);
            String endTime = "";
            if(stopPark != null){
                endTime = Utils.getFullFormatedDateByType(stopPark.getEndTime()
                        , getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
            }else{
                endTime = Utils.getFullFormatedDateByType(startPark.getEndTime()
                        , getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
            }

            tvEndTime.setText(endTime);

            tvCity.setText(city.getName());
            // Operators flagged isNumberLetter show zones by their number, and others show them by
            // name.
            if (ca.getLoggedClient().getParkingOperator().isNumberLetter())
                tvZone.setText(parkingZone.getNumber());
            else
                tvZone.setText(parkingZone.getName());
            if(stopPark != null){
                tvLPN.setText(stopPark.getLpn().getLpn());
            }else{
                tvLPN.setText(startPark.getLpn().getLpn());
            }


            // Adds the gross amount of every payment line into total, and separately adds lines
            // whose cost item code is CONVENIENCE_FEE into cf. For example, lines of 100 parking
            // and 5 convenience fee give total 105 and cf 5. When a StopPark exists, its list
            // replaces the StartPark's entirely, and a null list there leaves both sums at 0.
            double cf = 0d; double total = 0d;
            if(stopPark == null){
                for (PaymentInfo info : startPark.getPaymentInfos()) {
                    total += info.getAmountGross();
                    if (info.getCostItem().getCode() == CostItemType.CONVENIENCE_FEE) {
                        cf += info.getAmountGross();
                    }
                }
            }else{
                if(stopPark.getPaymentInfos() != null){
                    for (PaymentInfo info : stopPark.getPaymentInfos()) {
                        total += info.getAmountGross();
                        if (info.getCostItem().getCode() == CostItemType.CONVENIENCE_FEE) {
                            cf += info.getAmountGross();
                        }
                    }
                }
            }

            // Currency formatting uses the country of the operator's first city, not the event's
            // city, together with the client's settings.
            Country country = ((City)ca.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
            tvConvenienceFee.setText(HelperUtil.addSumbol(Double.valueOf(cf), country,
                    ca.getLoggedClient().ClientSettings));
            tvTotal.setText(HelperUtil.addSumbol(Double.valueOf(total), country,
                    ca.getLoggedClient().ClientSettings));

        }
    }

    @Override
    public void onClick(View v) {
        // Close drops the cached reminder entry and then clears the active event the same way back
        // does.
        if (v.getId() == R.id.bClose) {
            ClientApplication ca = getClientApplication();
            // clear cache
            ca.ApplicationCache.putObjectToCahce(CacheKey.REMAINDER_ACTIVE, null);
            complete();

            finish();
        }
    }

    /**
     * Back does not call the superclass; complete() clears the shared event and finishes instead.
     */
    @Override
    public void onBackPressed() {
        complete();
    }

    /**
     * Resets the application-wide active park event and event type to null, then finishes;
     * onResume treats a null event the same way.
     */
    private void complete() {
        ClientApplication ca = (ClientApplication) getApplication();
        ca.setActiveParkEvent(null);
        ca.setEventType(null);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private String getStartTimeString(Date time) {
        String days[] = getResources().getStringArray(R.array.Days);
        String months[] = getResources().getStringArray(R.array.Months);

        String res;
        if (days.length == 7 && months.length == 12) {
            String day = String.format("%02d", time.getDate());
            res = String.format("%s %s %s", days[time.getDay()], day,
                    months[time.getMonth()]);

        } else {
            res = Utils.getDate(time, "EEEE, MMMM d");
        }

        return res;
    }
}
