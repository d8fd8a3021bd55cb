/*
 * Scans a gate barcode and asks for the parking-lot information behind it. barcodeScanner replaces
 * the layout with a ZXing camera view, and cameraStatus records that it is showing so onResume,
 * onPause and back handling start, stop or close the camera. A scan restores the normal layout and
 * launches a ParkingLotInfoTask with the chosen licence plate and the scanned text. When that task
 * reports PARK_LOT_INFO, GateControlConfirmActivity is opened.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.ParkingLotInfoTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.LPN;
import mobile.easypark.bean.NavigationHistory;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.cache.CacheKey;
import mobile.easypark.service.LPNService;

public class GateControlActivity extends DefaultBaseActivity implements ZXingScannerView.ResultHandler {
    ClientApplication ca;
    NavigationHistory lastActivity;
    private ZXingScannerView mScannerView;
    private ParkingLotInfoTask parkLotInfo;
    private Button scannerButton;
    /**
     * True only while the scanner view is the content view and its camera should run.
     */
    boolean cameraStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRTLResourceId(R.layout.gate_control));
        initDrawer(getTitle().toString(), this);
        ca = (ClientApplication) getApplication();

    }

    public void barcodeScanner(View v) {
        // A new scanner view is created on each call and replaces the whole layout, drawer
        // included.
        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera(); // Start camera
        cameraStatus = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera after a pause only if scanning was active.
        if (cameraStatus) {
            mScannerView.startCamera();
        }

        if (ca.getLoggedClient() == null) {
            // Without a logged client the user is sent to login; the remaining lines still run and
            // record this screen as the last activity.
            ChangeActivityListener.changeActivity(this, LoginActivity.class, true);
        }
        this.lastActivity = new NavigationHistory();
        lastActivity.LastActivityName = GateControlActivity.class.getName();
        ca.ApplicationCache.putObjectToCahce(CacheKey.LAST_ACTIVITY, lastActivity);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraStatus) {
            mScannerView.stopCamera();
        }
    }


    @Override
    public void handleResult(Result result) {

        Log.e("barcode", result.getText());

        // The scanner is torn down before the layout is restored, and the drawer is set up again
        // because setContentView replaced it.
        mScannerView.removeAllViews();
        mScannerView.stopCamera();
        cameraStatus = false;
        setContentView(getRTLResourceId(R.layout.gate_control));
        initDrawer(getTitle().toString(), this);
        final String scanCode = result.getText();
        // A scan arriving while the previous lookup task is still running is ignored.
        if (TaskHelper.isRunning(parkLotInfo) == false) {
            parkLotInfo = new ParkingLotInfoTask(this, returnLPN(), scanCode);
            parkLotInfo.execute();
        }
    }

    /**
     * Candidates are all stored plates when no park event is active, otherwise only the event's
     * active plate. The first candidate whose id equals the selected plate's id, or 0 when none is
     * selected, is returned. Example: selected id 7 with an active event on plate id 3 gives null.
     */
    private LPN returnLPN() {
        List<LPN> lpnList = new ArrayList<>();
        if (ca.getActiveParkEvent() == null) {
            lpnList.addAll(LPNService.getLPNs(ca));
        } else {
            lpnList.add(ca.getActiveParkEvent().getActiveLpn());
        }

        LPN lpn1 = null;
        int selectedLPN = 0;

        if (ca.getSelectedLPN() != null) {
            selectedLPN = ca.getSelectedLPN().getId();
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

    @Override
    public void TaskCompleted(TaskType taskType, Object result) {
        if (taskType == TaskType.PARK_LOT_INFO) {

            startActivity(new Intent().setClass(GateControlActivity.this, GateControlConfirmActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // While scanning, Back closes the scanner and restores the layout instead of leaving the
        // screen.
        if (cameraStatus) {
            mScannerView.removeAllViews();
            mScannerView.stopCamera();
            cameraStatus = false;
            setContentView(getRTLResourceId(R.layout.gate_control));
            initDrawer(getTitle().toString(), this);
        } else {
            super.onBackPressed();
        }

    }
}
