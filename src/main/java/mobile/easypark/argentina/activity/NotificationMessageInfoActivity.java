/*
 * Displays an informational message as HTML with a title, taking both from the application object.
 * When the screen is launched from a notification, the intent's MESSAGE and TITLE extras are first
 * copied there. Closing by back or by the cancel button ends this screen and opens
 * ParkMainActivity.
 */
package mobile.easypark.argentina.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import mobile.easypark.bermuda.prod.R;

public class NotificationMessageInfoActivity extends DefaultBaseActivity {

    Button btnCancel;
    WebView webView;
    TextView tvHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_message_info);
        //if open by notifications
        if(getIntent().getBooleanExtra("FROM_NOTIFICATION", false)){
            // Stored in the application before Init runs, since Init reads only from the
            // application. Without the flag, the previously stored message and title are shown.
            getClientApplication().setInfoMessage(getIntent().getStringExtra("MESSAGE"));
            getClientApplication().setInfoTitle(getIntent().getStringExtra("TITLE"));
        }

        Init();
        initDrawer(getTitle().toString(), this);
    }


    private void Init() {
        String message= getClientApplication().getInfoMessage();
        webView = (WebView) findViewById(R.id.notificationMessage);
        // With no base URL, the message is rendered as standalone HTML decoded as UTF-8.
        webView.loadDataWithBaseURL(null, message , "text/html" , "UTF-8", null);
        tvHeader = (TextView)findViewById(R.id.tvHeader);
        String header= getClientApplication().getInfoTitle();
        tvHeader.setText(header);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }



    @Override
    public void onBackPressed() {
        finishActivity();
    }


    private void finishActivity(){
        // Calls the superclass handler, not this class's onBackPressed, which would loop back into
        // finishActivity.
        super.onBackPressed();
        Intent openList = new Intent(NotificationMessageInfoActivity.this, ParkMainActivity.class);
        startActivity(openList);
    }
}
