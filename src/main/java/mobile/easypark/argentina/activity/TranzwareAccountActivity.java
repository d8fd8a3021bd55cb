/*
 * Runs the Tranzware card payment inside a WebView for the transaction held by ClientApplication.
 * On creation it builds a client-data tag and starts TranzwareUrlTask, and when that task reports
 * back through TaskCompleted the returned URL is loaded. The WebViewClient watches page starts: a
 * showPaymentDetails URL is parsed into the transaction's PaymentDetails and opens
 * PaymentTransactionDetailsActivity, while the operator's dashboard URL opens ParkMainActivity.
 * Back asks for confirmation before leaving.
 */
package mobile.easypark.argentina.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.tasks.myaccount.TranzwareUrlTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bean.TaskType;
import mobile.easypark.bean.TransactionDetails;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.logging.Logger;

public class TranzwareAccountActivity extends DefaultBaseActivity {

    ClientApplication ca;
    WebView wvPayPal;
    TranzwareUrlTask payPalUrlTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.paypal);
        initUI();
        goToURL();
    }

    /**
     * Autofill is turned off only from Android O, where setImportantForAutofill exists, and the
     * WebView neither keeps form data nor saves passwords.
     */
    private void initUI() {
        wvPayPal = (WebView) findViewById(R.id.wvPayPal);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wvPayPal.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO);
        }
        wvPayPal.clearFormData();
        wvPayPal.getSettings().setSavePassword(false);
        wvPayPal.getSettings().setSaveFormData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ca = (ClientApplication) this.getApplication();
        if (ca.getLoggedClient() == null) {
            finish();
        }
        // Passes the activity resume on to the WebView so it restarts its own processing.
        if (wvPayPal != null)
            wvPayPal.onResume();

    }

    /**
     * Fills a new TransactionDetails from the redirect query string, turning '+' in the name into
     * spaces. Amount is derived as Total minus ServiceFee, so total 120.50 and serviceFee 20.50
     * give 100.00. A missing or non-numeric total or serviceFee makes BigDecimal throw.
     */
    private void parseTransactionResult(String finalURL) {
        final PaymentTransaction transaction = this.getClientApplication().getTransaction();
        Map<String, String> dataMap = getQueryMap(finalURL);

        transaction.PaymentDetails = new TransactionDetails();
        transaction.PaymentDetails.Name = dataMap.get("name").replace("+", " ");
        transaction.PaymentDetails.EpmId = dataMap.get("epmId");
        transaction.PaymentDetails.RefNumber = dataMap.get("refNumber");
        transaction.PaymentDetails.ServiceFee = new BigDecimal(dataMap.get("serviceFee"));
        transaction.PaymentDetails.Total = new BigDecimal(dataMap.get("total"));
        transaction.PaymentDetails.Amount = transaction.PaymentDetails.Total.subtract(transaction.PaymentDetails.ServiceFee);

        ChangeActivityListener.changeActivity(TranzwareAccountActivity.this, PaymentTransactionDetailsActivity.class, true);
    }

    private void goToURL() {
        ca = (ClientApplication) this.getApplication();
        if (ca.getLoggedClient() == null) {
            finish();
        } else {
            PaymentTransaction transaction = getClientApplication().getTransaction();

            // The tag is chosen in order, with each later rule overriding the earlier one: "mc"
            // plus client id by default, then "ms" plus package id, "-" and month count for a
            // registration form, then "p" plus permit id when a pay response exists. For example,
            // client 42 gives "mc42", package 7 with 12 months gives "ms7-12", and permit 5 gives
            // "p5".
            String clientData = ca.getLoggedClient() != null ? "mc" + ca.getLoggedClient().getIdClient() : "mc";
            clientData = transaction.IsRegistarForm ? "ms" + String.valueOf(transaction.SubscriptionPackage.getIdSubscriptionPackage()) + "-" +
                    ca.getLoggedClient().getParkingOperator().getMonthsList().getNumberOfMonths().toString() : clientData;
            clientData = ca.getPayResponse() != null ? "p" + ca.getPayResponse().getClientPermitId() : clientData;

            // The URL is not loaded here but in TaskCompleted, once the task returns it.
            payPalUrlTask = new TranzwareUrlTask(this, transaction.Amount.Amount, clientData, transaction);
            payPalUrlTask.execute();
        }
    }

    /**
     * Takes the text between the first '?' and any second one, splits it on '&', and maps each
     * name to the text between its first and second '='. Parameters containing "http" are skipped,
     * and split with limit -1 keeps "name=" as an empty value. A string with no '?' or a parameter
     * without '=' throws ArrayIndexOutOfBoundsException, and a repeated name keeps its last value.
     */
    public static Map<String, String> getQueryMap(String query) {
        String[] params = query.split("\\?");
        String[] q = params[1].split("&");

        Map<String, String> map = new HashMap<String, String>();
        for (String param : q) {
            if (!param.contains("http")) {
                String name = param.split("=")[0];
                String value = param.split("=", -1)[1];
                map.put(name, value);
            }
        }
        return map;
    }

    @Override
    public void TaskCompleted(TaskType type, Object result) {
        switch (type) {
            case TRANZWARE_URL: {
                String url = result.toString();
                // JavaScript is enabled and the cache cleared before any page of the payment site
                // loads.
                wvPayPal.getSettings().setJavaScriptEnabled(true);
                wvPayPal.clearCache(true);
                wvPayPal.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        Logger.error("URL_onPageStarted", url);

                        // The details URL is stopped at page start and never rendered, because its
                        // query string carries the payment result.
                        if (url.contains("showPaymentDetails?")) {
                            wvPayPal.stopLoading();
                            parseTransactionResult(url);
                        } else if(url.contains("mobileweb/" + ca.getLoggedClient().getParkingOperator().getIdOperator() + "/dashboard")) {
                            ChangeActivityListener.changeActivity(TranzwareAccountActivity.this, ParkMainActivity.class, true);
                        }
                    }
                });
                wvPayPal.loadUrl(url);
                wvPayPal.requestFocus(View.FOCUS_DOWN);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    /**
     * The custom layout replaces the dialog's content after show(), and the buttons are then
     * looked up in it.
     */
    private void cancel() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.show();
        alert.setContentView(getRTLResourceId(R.layout.custom_confirm_dialog));
        TextView tvConfirmMessage = (TextView) alert.findViewById(R.id.tvConfirmMessage);
        tvConfirmMessage.setText(getString(R.string.Are_you_sure_you_want_to_cancel));

        Button bConfirmCancel = (Button) alert.findViewById(R.id.bConfirmCancel);
        bConfirmCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.cancel();
            }
        });

        Button bConfirmOK = (Button) alert.findViewById(R.id.bConfirmOK);
        // OK leads to LoginActivity in the registration flow and to MyAccountActivity otherwise,
        // while the cancel button only closes the dialog.
        bConfirmOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alert.dismiss();
                if (getClientApplication().getTransaction().IsRegistarForm) {
                    ChangeActivityListener.changeActivity(TranzwareAccountActivity.this, LoginActivity.class, true);
                } else {
                    ChangeActivityListener.changeActivity(TranzwareAccountActivity.this, MyAccountActivity.class, true);
                }

            }
        });

    }

}
