/*
 * Confirms payment for a parking-lot visit found by a gate scan. onCreate takes the
 * ParkingLotInfoEvent from getParkingLotInfoEvent, flags the application as being in the pay-lot
 * form, and blanks the six detail fields. onResume fills them from the event, or redirects to
 * login when no client is logged in. Confirm runs a PayLotTask with the chosen plate, the
 * application's last barcode and the event's payment type, and its PAY_LOT completion opens
 * OpenGateActivity. Cancel just finishes the screen.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.PayLotTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.general.DateFormatType;
import mobile.easypark.argentina.general.Utils;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.NavigationHistory;
import mobile.easypark.bean.ParkingLotInfoEvent;
import mobile.easypark.bean.ParkingZone;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.LPNService;

public class GateControlConfirmActivity extends DefaultBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; initValuesLot and payLotEvent both depend on this event.
        parkingLotInfoEvent = getParkingLotInfoEvent();
        // Must be assigned here because onResume reads it right after onCreate.
        clientApplication = (ClientApplication) getApplication();
        clientApplication.setPayLotForm(true); // set payLot form
        setContentView(R.layout.gate_confirm);
        initUI();
    }

    private void initUI() {

        tvLot = (TextView) findViewById(R.id.tvLotText);
        tvZone = (TextView) findViewById(R.id.tvZoneText);
        tvStart = (TextView) findViewById(R.id.tvStartText);
        tvEnd = (TextView) findViewById(R.id.tvEndText);
        tvDuration = (TextView) findViewById(R.id.tvDurationText);
        tvCost = (TextView) findViewById(R.id.tvCostText);
        // Blanks every field until initValuesLot fills them in onResume.
        tvLot.setText("");
        tvZone.setText("");
        tvStart.setText("");
        tvEnd.setText("");
        tvDuration.setText("");
        tvCost.setText("");

        btnConfirm = (Button) findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(this);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (clientApplication.getLoggedClient() == null) {
            ChangeActivityListener.changeActivity(this, LoginActivity.class, true);
        } else {
            // Runs on every resume, so the shown values are rewritten from the same stored event
            // each time.
            initValuesLot(clientApplication);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnConfirm:

                payLotEvent();
                break;

            case R.id.btnCancel:

                finish();
                break;
        }
    }

    public void payLotEvent() {

        // Confirm taps while a payment is still in progress are ignored.
        if (TaskHelper.isRunning(payLotTask) == false) {
            // The plate may be null when no candidate matches the selected id; it is passed on as
            // is.
            payLotTask = new PayLotTask(this, returnLPN(), clientApplication.getLastBarcode(), parkingLotInfoEvent.getPaymentType());
            payLotTask.execute();
        }
    }

    @Override
    public void TaskCompleted(TaskType taskType, Object result) {
        if (taskType == TaskType.PAY_LOT) {

            startActivity(new Intent().setClass(GateControlConfirmActivity.this, OpenGateActivity.class));
        }

    }

    /**
     * <p>
     * init the lot values
     * </p>
     *
     * @param clientApplication
     */
    public void initValuesLot(ClientApplication clientApplication) {

        String lotName1 = parkingLotInfoEvent.getlotName();
        ParkingZone zone1 = parkingLotInfoEvent.getParkingZone();
        // The present duration is formatted as minutes by Utils.formatMinutes.
        String duration = Utils.formatMinutes(parkingLotInfoEvent.getPresentDuration());

        tvLot.setText(lotName1);
        tvZone.setText(zone1.getName());
        // Start and end are both formatted without seconds, using the application's settings.
        String tmpDate = Utils.getFullFormatedDateByType(parkingLotInfoEvent.getStartTime(), getClientApplication(),
                DateFormatType.DATE_FOMAT_TIME_NO_SEC);
        tvStart.setText(tmpDate);
        tmpDate = Utils.getFullFormatedDateByType(parkingLotInfoEvent.getEndTime(), getClientApplication(), DateFormatType.DATE_FOMAT_TIME_NO_SEC);
        tvEnd.setText(tmpDate);
        tvDuration.setText(duration);

        // The currency comes from the country of the first city of the logged client's parking
        // operator, and the cost is formatted with that country and the client's settings.
        Country co = ((City) clientApplication.getLoggedClient().getParkingOperator()
                .getCity().get(0)).getCountry();
        tvCost.setText(HelperUtil.addSumbol(parkingLotInfoEvent.getTotalCost(), co,
                clientApplication.getLoggedClient().ClientSettings));

    }

    /**
     * Same plate lookup as the gate screen: the active event's plate if there is one, otherwise
     * every stored plate, matched by the selected plate's id or by 0; the result is null when
     * nothing matches.
     */
    private LPN returnLPN() {
        List<LPN> lpnList = new ArrayList<>();
        if (clientApplication.getActiveParkEvent() == null) {
            lpnList.addAll(LPNService.getLPNs(clientApplication));
        } else {
            lpnList.add(clientApplication.getActiveParkEvent().getActiveLpn());
        }

        LPN lpn1 = null;
        int selectedLPN = 0;

        if (clientApplication.getSelectedLPN() != null) {
            selectedLPN = clientApplication.getSelectedLPN().getId();
        } else {
            selectedLPN = 0;
        }

        for (int i = 0; i < lpnList.size(); i++) {

            if (selectedLPN == lpnList.get(i).getId()) {
                lpn1 = lpnList.get(i);
                break;
            }
        }
        return lpn1;
    }

    ClientApplication clientApplication;
    NavigationHistory lastActivity;
    ParkingLotInfoEvent parkingLotInfoEvent;
    TextView tvLot, tvZone, tvStart, tvEnd, tvDuration, tvCost;
    Button btnConfirm, btnCancel;
    PayLotTask payLotTask;
}
