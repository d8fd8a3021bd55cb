/*
 * Shows the installed version to the user and offers a button that opens the app store page for
 * this package. Pressing back asks for confirmation before closing. onCreate fills the version
 * text, onClick handles the store button, and cancel builds the confirmation dialog that
 * onBackPressed uses.
 */
package mobile.easypark.argentina.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;
import mobile.easypark.service.VersionService;

public class NewVersionActivity extends DefaultBaseActivity implements View.OnClickListener {

    Button bMarket;
    TextView tvVersion;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_version);
        bMarket = (Button)findViewById(R.id.bMarket);
        bMarket.setOnClickListener(this);
        tvVersion=(TextView)findViewById(R.id.tvVersion);
        // The text has two lines: the manifest versionName, then the value VersionService builds
        // from the manifest. If this package cannot be found, the error is logged and the text
        // view keeps its layout content.
        try {
        	String textToShow="Manifest : " + getPackageManager().getPackageInfo(this.getPackageName(),	0).versionName + "\n";
        	textToShow+="App version: " + VersionService.getFullVersionFromManifest(this);
        	tvVersion.setText(textToShow);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Name Not Found", e.toString());
		}

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bMarket) {
            String appPackageName = getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPackageName));
            startActivity(intent);
        }
    }
    
    @Override
    public void onBackPressed(){
    	// Back does not close the screen directly; it goes through the confirmation dialog.
    	cancel();
    }
    
    private void cancel(){
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        // show() comes before setContentView because an AlertDialog installs its own content when
        // it is first shown, which would replace a layout set earlier. The views looked up below
        // exist only after this.
        alert.show();
        alert.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
        TextView tvConfirmMessage = (TextView) alert.findViewById(R.id.tvConfirmMessage);
        tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_exit_the_application));
        Button bConfirmCancel = (Button) alert.findViewById(R.id.bConfirmCancel);
        bConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });
        final Button bConfirmOK = (Button) alert.findViewById(R.id.bConfirmOK);
        bConfirmOK.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // Only the OK button finishes the activity; the cancel button above just closes
                // the dialog.
                finish();

            }
        });
    }

}
