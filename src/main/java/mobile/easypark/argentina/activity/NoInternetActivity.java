/*
 * Shown when the server cannot be reached: the user can open the system settings or retry, and
 * back asks for confirmation before closing. A retry asks VersionService whether the installed
 * versionName is current, then replaces this screen with the splash screen or the new-version
 * screen. Any failure leaves the user here with a toast.
 */
package mobile.easypark.argentina.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.VersionService;

public class NoInternetActivity extends DefaultBaseActivity implements View.OnClickListener {

    Button bSettings;
    Button bTryAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet);
        bSettings = (Button)findViewById(R.id.bSettings);
        bSettings.setOnClickListener(this);
        bTryAgain = (Button)findViewById(R.id.bTryAgain);
        bTryAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bTryAgain:
                // Disabled while tryAgain runs; tryAgain re-enables it both after a normal return
                // and after the error path.
                bTryAgain.setEnabled(false);
                tryAgain();
                break;
            case R.id.bSettings:
                startActivity(new Intent(Settings.ACTION_SETTINGS));
                break;
            default:
                break;
        }

    }
    @Override
    public void onBackPressed(){
    	cancel();
    }
    
    private void cancel(){
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        // Shown first so that the custom layout set next is not replaced by the dialog's default
        // content.
        alert.show();
        alert.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
        TextView tvConfirmMessage = (TextView) alert.findViewById(R.id.tvConfirmMessage);
        tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_exit_the_application));
        Button bConfirmCancel = (Button) alert.findViewById(R.id.bConfirmCancel);
        bConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; OK below also finishes the activity.
                alert.cancel();
            }
        });
        final Button bConfirmOK = (Button) alert.findViewById(R.id.bConfirmOK);
        bConfirmOK.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                finish();

            }
        });
    }
    
    private void tryAgain(){
        try {
            // The check runs synchronously inside the click handler and its result is read as a
            // Boolean. True leads to SplashActivity and anything else to NewVersionActivity; both
            // branches finish this screen first.
            VersionService vs = new VersionService();
            if (Boolean.valueOf(vs.checkVersion(getPackageInfo(getPackageName()).versionName))) {
                finish();
                Intent intent = new Intent().setClass(this, SplashActivity.class);
                startActivity(intent);
            }
            else {
                finish();
                Intent intent = new Intent().setClass(this, NewVersionActivity.class);
                startActivity(intent);
            }
        }
         catch (Exception e) {
                error();
        }
        bTryAgain.setEnabled(true);
    }

    private void error(){
       Toast.makeText(this, getString(R.string.No_connection_to_server_Please_check_your_internet_connection), Toast.LENGTH_LONG).show();
    }
    
    public PackageInfo getPackageInfo(String packageName) throws PackageManager.NameNotFoundException {
        // Requests GET_META_DATA, though tryAgain reads only versionName from the result.
        return getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
    }
}
