/*
 * Builds and shows the app's custom-styled dialogs (alerts, yes/no confirmations, password
 * prompts, gate picker) on top of a given activity, and wires each button to its follow-up action.
 * Most single-button alerts come from getDialog, which shows an AlertDialog, swaps in a custom
 * layout and gives the OK button a default dismiss. Two-button dialogs build their AlertDialog
 * inline. Confirm buttons usually start a background task, switch to another activity and finish
 * the current one, or hand off to a listener class. Temporary values such as the pending LPN, the
 * hashed password and the selected gate are passed between dialogs and tasks through the
 * ClientApplication object.
 */
package mobile.easypark.argentina.activity.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.activity.GateControlActivity;
import mobile.easypark.argentina.activity.GateControlConfirmActivity;
import mobile.easypark.argentina.activity.LoginActivity;
import mobile.easypark.argentina.activity.MyAccountActivity;
import mobile.easypark.argentina.activity.ParkMainActivity;
import mobile.easypark.argentina.activity.RouteToCarActivity;
import mobile.easypark.argentina.activity.adapters.GatesListAdapter;
import mobile.easypark.argentina.activity.flowListeners.AlertDialogListener;
import mobile.easypark.argentina.activity.flowListeners.ChangeActivityListener;
import mobile.easypark.argentina.activity.flowListeners.LogOutAndCloseWindowListener;
import mobile.easypark.argentina.activity.tasks.TaskHelper;
import mobile.easypark.argentina.activity.tasks.event.OpenGateTask;
import mobile.easypark.argentina.activity.tasks.myaccount.AddLPNTask;
import mobile.easypark.argentina.activity.tasks.myaccount.MyPermitsTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentBalanceTask;
import mobile.easypark.argentina.activity.tasks.myaccount.PaymentGatweysTask;
import mobile.easypark.argentina.activity.tasks.myaccount.RemoveCreditCardTask;
import mobile.easypark.argentina.activity.tasks.myaccount.TopUpFeeTask;
import mobile.easypark.argentina.activity.tasks.myaccount.UpdateClientTask;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.argentina.logic.LoginLogic;
import mobile.easypark.bean.About;
import mobile.easypark.bean.AlertType;
import mobile.easypark.bean.CCInfo;
import mobile.easypark.bean.GateItem;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.MD5Generator;
import mobile.easypark.bean.PaymentGatewayType;
import mobile.easypark.bean.PaymentTransaction;
import mobile.easypark.bermuda.prod.R;
import mobile.easypark.service.VersionService;

import org.jsoup.helper.StringUtil;

/**
 * Stateless apart from the static task references, which are shared by every call so that some
 * flows can refuse to start a second copy of a task that is still running.
 */
public class DialogHelpers {

    boolean replaceDefault = false;
    /**
     * Shared across all dialog instances; a new task object is created for each run because an
     * AsyncTask can only be executed once, and the saved reference lets later clicks check whether
     * the last one is still RUNNING.
     */
    static UpdateClientTask saveDataTask;
    static PaymentBalanceTask balanceTask;
    static PaymentGatweysTask paymentGatweysTask;
    static AddLPNTask addLPNTaskInstance;
    static OpenGateTask openGateTask;
    static SharedPreferences pref;
    static SharedPreferences.Editor editor;

    /**
     * Shared base for the simple dialogs: it shows the dialog, sets the layout (via
     * getRTLResourceId), and makes bConfirmOK dismiss it, so any layout passed here must contain a
     * button with that id.
     */
    private static AlertDialog getDialog(Context context, final int layout) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        alertDialog.show();
        alertDialog.setContentView(getRTLResourceId(context, layout));
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        // A View keeps only one click listener, so a caller that sets its own listener on
        // bConfirmOK replaces this dismiss behavior entirely.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    /**
     * Shows a titled message whose OK button loads the user's permits through MyPermitsTask.
     */
    public static void showBuyPermitPaymentDialog(final DefaultBaseActivity context, final String title, final String message) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvHeader = (TextView) alertDialog.findViewById(R.id.tvHeader);
        tvHeader.setText(title);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        // Replaces the dismiss listener from getDialog, so clicking OK starts the permits task
        // while the dialog stays on screen.
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPermitsTask myPermitsTask = new MyPermitsTask(context);
                myPermitsTask.execute();
            }
        });
    }

    /**
     * Fills the about layout with the app's version, read from the manifest by VersionService, and
     * the about text carried by the About object.
     */
    public static void showAboutDialog(About about, DefaultBaseActivity context) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_about_dialog);
        TextView tvVersion = (TextView) alertDialog.findViewById(R.id.tvVersion);
        tvVersion.setText(context.getString(R.string.Version) + ": " + VersionService.getFullVersionFromManifest(context));
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(about.getData());
    }

    /**
     * Resolves the string resource with the given context, then defers to the String overload.
     */
    public static void showAlertDialog(Context context, int textResId) {
        showAlertDialog(context, context.getString(textResId));
    }

    /**
     * Generic one-button alert; OK keeps getDialog's dismiss listener, so closing it has no other
     * effect.
     */
    public static void showAlertDialog(Context context, String message) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        // bringToFront raises the button above its siblings in the layout's drawing order so it is
        // not covered.
        buttonOK.bringToFront();
    }

    /**
     * The context must be a RouteToCarActivity, because the click handler casts to that class
     * before switching to the main parking screen.
     */
    public static void showFenronorAlertDialog(final Context context, final String message) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        buttonOK.bringToFront();
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException when the dialog was opened from any other
                // activity.
                RouteToCarActivity routeToCarActivity = (RouteToCarActivity) context;
                ChangeActivityListener.changeActivity(routeToCarActivity, ParkMainActivity.class);
                routeToCarActivity.finish();
            }
        });
    }

    /**
     * Used after a password change; OK (labelled Finish) reopens MyAccountActivity and closes the
     * current DefaultBaseActivity.
     */
    public static void passwordConfirmDialog(final Context context, int textResId) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(context.getString(textResId));
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.Finish);
        buttonOK.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                DefaultBaseActivity myAccountActivity = (DefaultBaseActivity) context;
                ChangeActivityListener.changeActivity(myAccountActivity, MyAccountActivity.class);
                myAccountActivity.finish();
            }
        });
    }

    /**
     * Asks whether to add credit; the shown text is the caller's message, a space, then the
     * AddCreditDialog string.
     */
    public static void buyCreditConfirmDialog(final Context context, final String message) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.show();
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_confirm_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvConfirmMessage);
        tvMessage.setText(message + " " + context.getString(R.string.AddCreditDialog));
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setText(context.getString(R.string.Not_now));
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
                // The exact class is compared, not instanceof, so a subclass of
                // GateControlConfirmActivity does not return to the gate list here.
                if (context.getClass() == GateControlConfirmActivity.class) {
                    GateControlConfirmActivity g = (GateControlConfirmActivity) context;
                    ChangeActivityListener.changeActivity(((GateControlConfirmActivity) context), GateControlActivity.class);
                    g.finish();
                }
            }
        });

        Button bConfirm = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setText(context.getString(R.string.OK));
        bConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                ClientApplication clientApplication = (ClientApplication) ((Activity) context).getApplication();
                // The gateway count decides the flow: with 2 or more configured gateways the
                // gateway-selection task runs; with exactly 1 that gateway is assigned to the
                // parking operator directly and the balance task runs.
                if (clientApplication.getLoggedClient().paymentGatewayCollection.paymentGateways.size() > 1) {
                    // Starts a new task only when none exists or the last one is no longer
                    // RUNNING, so repeated taps while a request is in flight do nothing.
                    if (paymentGatweysTask == null
                            || !paymentGatweysTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        paymentGatweysTask = new PaymentGatweysTask((DefaultBaseActivity) context, true);
                        paymentGatweysTask.execute();
                    }
                } else {
                    // PaymentGatewayType.getType converts the first gateway's stored type into the
                    // enum the operator uses.
                    clientApplication.getLoggedClient().getParkingOperator().PaymentGateway =
                            PaymentGatewayType.getType(clientApplication.getLoggedClient().paymentGatewayCollection.get(0).getPaymentGatewayType());
                    if (balanceTask == null || !balanceTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        balanceTask = new PaymentBalanceTask((DefaultBaseActivity) context, true);
                        balanceTask.execute();
                    }
                }
            }
        });
    }

    /**
     * Prompts for a licence plate number (LPN); the text field is prefilled from the temporary LPN
     * kept in ClientApplication, which lpnConfirmDialog stores.
     */
    public static void packageWithOneLPNConfirmDialog(final Context context, String message) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.show();
        // AlertDialog marks its window not focusable by default, which keeps the soft keyboard
        // away from fields in a custom layout; clearing both flags lets the EditText take focus
        // and show the keyboard.
        confirmDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Asks for the keyboard to be shown as soon as the dialog window gains focus.
        confirmDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_lpn_confirm_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvConfirmMessage);
        tvMessage.setText(message);
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setText(context.getString(R.string.Not_now));
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
        final ClientApplication clientApplication = (ClientApplication) ((Activity) context).getApplication();
        String tempLpn = clientApplication.getTempLPN();
        final EditText et1 = (EditText) confirmDialog.findViewById(R.id.etAddLPN1);
        // Makes the field focusable when touched; returning false lets the normal touch handling
        // (cursor placement, focus) run as well.
        et1.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.setFocusable(true);
                v.setFocusableInTouchMode(true);
                return false;
            }
        });
        // Only a non-blank temporary LPN is copied in, so the field otherwise stays with its
        // layout default.
        if (!StringUtil.isBlank(tempLpn)) {
            et1.setText(tempLpn);
        }
        Button bConfirm = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setText(context.getString(R.string.OK));
        bConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before validation, so a blank entry closes the prompt
                // and shows a separate alert instead of keeping it open.
                confirmDialog.dismiss();
                boolean IS_OK = true;
                // findViewById still works after dismiss because the dialog keeps its view tree.
                EditText et = (EditText) confirmDialog.findViewById(R.id.etAddLPN1);
                // The value is trimmed before the check, so input consisting only of spaces counts
                // as blank.
                if (StringUtil.isBlank(et.getText().toString().trim())) {
                    IS_OK = false;
                }
                if (IS_OK) {
                    InputMethodManager inputMethodManager = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard's visibility; with the keyboard shown by
                    // this dialog it hides it again.
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    ClientApplication clientApplication = (ClientApplication) ((Activity) context).getApplication();
                    // Sets the application-wide replace-default flag before the add-LPN request
                    // starts.
                    clientApplication.setReplaceDefault(true);
                    if (addLPNTaskInstance == null
                            || !addLPNTaskInstance.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        // Sends the trimmed LPN together with the temporary password hash that
                        // lpnConfirmDialog stored earlier.
                        addLPNTaskInstance = new AddLPNTask((DefaultBaseActivity) context, et.getText().toString().trim(), clientApplication.getTempPass());
                        addLPNTaskInstance.execute();
                    }
                } else {
                    showAlertDialog((Activity) context, R.string.All_Fields_Are_Mandatory);
                }
            }
        });
    }


    /**
     * Lets the user pick a gate from gatesList and open it for parkLotId; the chosen gate lives in
     * ClientApplication and, while the dialog is up, in the PayLot preferences.
     */
    public static void openGateConfirmDialog(final DefaultBaseActivity context, ArrayList<GateItem> gatesList, final GateItem selectedGate, final long parkLotId) {
        LayoutInflater inflater = context.getLayoutInflater();
        // Here the layout goes in through builder.setView before create, so unlike the other
        // dialogs no content swap after show() is needed.
        View v = inflater.inflate(getRTLResourceId(context, R.layout.custom_opengate_dialog), null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(v);
        final AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
        final GatesListAdapter adapter = new GatesListAdapter(context, gatesList);
        final ListView gateList = (ListView) confirmDialog.findViewById(R.id.llGates);
        gateList.setAdapter(adapter);
        // A detached row view for the preselected gate, built without a parent; it is used by the
        // delayed click below.
        final View itemToSelect = gateList.getAdapter().getView(adapter.getPosition(selectedGate), null, null);
        gateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local selectedGate shadows the method parameter; from here on it is the gate
                // that was clicked.
                GateItem selectedGate = (GateItem) parent.getItemAtPosition(position);
                ClientApplication clientApplication = (ClientApplication) context.getApplication();
                clientApplication.setSelectedGate(selectedGate);
                // Saves the clicked gate as JSON under selectedGate in the private PayLot
                // preferences; commit writes synchronously before the loop updates the check
                // marks.
                SharedPreferences.Editor editor = context.getSharedPreferences("PayLot", Context.MODE_PRIVATE).edit();
                String gateJSON = new Gson().toJson(selectedGate, new TypeToken<GateItem>() {
                }.getType());
                editor.putString("selectedGate", gateJSON);
                editor.commit();
                // Show the check mark only on the clicked gate
                for (int i = 0; i < parent.getCount(); i++) {
                    // List children are indexed from the first visible row, so adapter position i
                    // maps to child i minus getFirstVisiblePosition; for rows off screen
                    // getChildAt returns null and getView builds a separate view, so only visible
                    // rows actually change.
                    View child = gateList.getChildAt(i - gateList.getFirstVisiblePosition());
                    // The row's ViewHolder, stored as the view's tag by GatesListAdapter, gives
                    // access to the check mark image.
                    GatesListAdapter.ViewHolder holder = (GatesListAdapter.ViewHolder) gateList.getAdapter().getView(i, child, gateList).getTag();
                    if (i == position) {
                        holder.image.setVisibility(View.VISIBLE);
                    } else {
                        holder.image.setVisibility(View.GONE);
                    }
                }

            }
        });
        // Posting defers the scroll until after the current message, when the dialog's list has
        // been attached and laid out.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                gateList.setSelection(adapter.getPosition(selectedGate));
            }
        });
        // After 500 ms a programmatic item click is sent so the click handler stores the gate and
        // draws its check mark without user input.
        gateList.postDelayed(new Runnable() {
            @Override
            public void run() {
                gateList.performItemClick(gateList.getChildAt(itemToSelect.getId()),
                        itemToSelect.getId(),
                        gateList.getAdapter().getItemId(itemToSelect.getId()));
            }
        }, 500);
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setText(context.getString(R.string.Cancel));
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
        Button bPARK = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bPARK.setText(context.getString(R.string.Open));
        bPARK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request starts; a click while a previous
                // OpenGateTask is still running only closes the dialog.
                confirmDialog.cancel();
                if (!TaskHelper.isRunning(openGateTask)) {
                    ClientApplication clientApplication = (ClientApplication) context.getApplication();
                    // Reads the gate from ClientApplication rather than from the dialog, so it is
                    // the last gate stored by the click handler.
                    openGateTask = new OpenGateTask(context, clientApplication.getSelectedGate().getGateId(), parkLotId);
                    openGateTask.execute();
                }
                // Clears every key in the PayLot preferences, not just selectedGate, once the gate
                // id has been handed to the task.
                SharedPreferences.Editor editor = context.getSharedPreferences("PayLot", Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
            }
        });
    }


    /**
     * One-button alert whose OK is handled by AlertDialogListener with the given AlertType; true
     * is the flag this file passes for confirm buttons.
     */
    public static void showAlertDialogWithResult(DefaultBaseActivity context, int textResId, final AlertType alertType) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(context.getString(textResId));
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        buttonOK.bringToFront();
        buttonOK.setOnClickListener(new AlertDialogListener(context, alertDialog, alertType, true));
    }

    /**
     * Confirms leaving registration; on yes the user is logged out via LoginLogic, sent to
     * LoginActivity and the current activity is finished.
     */
    public static void showCancelRegistrationDialog(DefaultBaseActivity context) {
        final DefaultBaseActivity registerActivity = context;
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.show();
        // Uses the activity's own getRTLResourceId, not the static helper in this class.
        confirmDialog.setContentView(context.getRTLResourceId(R.layout.custom_confirm_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvConfirmMessage);
        tvMessage.setText(context.getString(R.string.Are_you_sure_you_want_to_cancel_the_registration));
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });
        Button bConfirm = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                new LoginLogic(registerActivity).logOutAndSetVersion();
                ChangeActivityListener.changeActivity(registerActivity, LoginActivity.class);
                registerActivity.finish();
            }
        });
    }

    /**
     * Same result as showAlertDialogWithResult, but builds the AlertDialog inline instead of
     * through getDialog.
     */
    public static void showUserDecisionDialogWithResult(DefaultBaseActivity context, int textResId, final AlertType alertType) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.show();
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_alert_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(context.getString(textResId));
        Button bConfirm = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setText(context.getString(R.string.OK));
        bConfirm.setOnClickListener(new AlertDialogListener(context, confirmDialog, alertType, true));
    }

    /**
     * Two-button error dialog; both buttons go to AlertDialogListener with the same AlertType,
     * cancel passing false and confirm passing true so the listener can tell them apart.
     */
    public static void showErrorDialog(DefaultBaseActivity context, final AlertType alertType, String message, String okText, String cancelText) {
        final AlertDialog errorDialog = new AlertDialog.Builder(context).create();
        errorDialog.show();
        errorDialog.setContentView(context.getRTLResourceId(R.layout.custom_confirm_dialog));
        // Not cancelable, so back and outside taps do nothing and only the two buttons close it.
        errorDialog.setCancelable(false);
        TextView tvErrorMessage = (TextView) errorDialog.findViewById(R.id.tvConfirmMessage);
        tvErrorMessage.setText(message);
        TextView tvError = (TextView) errorDialog.findViewById(R.id.tvConfirmText);
        tvError.setText(R.string.Error);
        Button bCnacel = (Button) errorDialog.findViewById(R.id.bConfirmCancel);
        bCnacel.setOnClickListener(new AlertDialogListener(context, errorDialog, alertType, false));
        // Custom button texts are applied only when non-null and non-empty; otherwise the layout's
        // default labels stay.
        if (!HelperUtil.isNullOrEmptyString(cancelText)) {
            bCnacel.setText(cancelText);
        }
        Button bConfirm = (Button) errorDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setOnClickListener(new AlertDialogListener(context, errorDialog, alertType, true));
        if (!HelperUtil.isNullOrEmptyString(okText)) {
            bConfirm.setText(okText);
        }
    }

    /**
     * Error dialog of type NO_INTERNET with try-again and exit buttons.
     */
    public static void showNoInternetDialog(DefaultBaseActivity context) {
        String okText = context.getString(R.string.Try_again);
        String errorMessage = context.getString(R.string.No_connection_to_server_Please_check_your_internet_connection);
        String cancelText = context.getString(R.string.EXIT);

        DialogHelpers.showErrorDialog(context, AlertType.NO_INTERNET, errorMessage, okText, cancelText);
    }

    /**
     * Error dialog of type NEW_VERSION with a Play Store download button and an exit button.
     */
    public static void showNewVersionDialog(DefaultBaseActivity context) {

        String okText = context.getString(R.string.Download_from_Android_Play_Store);
        String cancelText = context.getString(R.string.EXIT);
        String errorMessage = context.getString(R.string.New_version_available);

        DialogHelpers.showErrorDialog(context, AlertType.NEW_VERSION, errorMessage, okText, cancelText);
    }

    /**
     * Defaults to the page-access wording rather than the change-data wording.
     */
    public static void showPermissionDialog(Activity context) {
        showPermissionDialog(context, false);
    }

    /**
     * Not cancelable; isChangeData selects which of the two messages is shown.
     */
    public static void showPermissionDialog(Activity context, boolean isChangeData) {
        AlertDialog errorDialog = getDialog(context, R.layout.custom_confirm_dialog);
        errorDialog.setCancelable(false);
        TextView tvErrorMessage = (TextView) errorDialog.findViewById(R.id.tvConfirmMessage);
        if (isChangeData) {
            tvErrorMessage.setText("You are not authorized to change data. Please login if you want to contiue");
        } else {
            tvErrorMessage.setText("You are not authorized to see this peage. Please login if you want to contiue to this page");
        }
        TextView tvError = (TextView) errorDialog.findViewById(R.id.tvConfirmText);
        tvError.setText(R.string.Error);
        Button bCnacel = (Button) errorDialog.findViewById(R.id.bConfirmCancel);
        bCnacel.setText("OK");
        // This button keeps getDialog's dismiss listener, so pressing Login just closes the
        // dialog.
        Button bConfirm = (Button) errorDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setText("Login");
    }

    /**
     * Shows the session-expired message; OK is handled by LogOutAndCloseWindowListener instead of
     * a plain dismiss.
     */
    public static void showReLoginDialog(Activity activity) {
        AlertDialog alertDialog = getDialog(activity, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(activity.getString(R.string.Session_Expired));
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        buttonOK.bringToFront();
        buttonOK.setOnClickListener(new LogOutAndCloseWindowListener(alertDialog, activity));
    }

    /**
     * Uses the RTL variant of the alert layout directly; OK opens MyAccountActivity and finishes
     * the current activity, which must be a DefaultBaseActivity.
     */
    public static void showStopReminderDialog(final Context context, String message) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog_rtl);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        buttonOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DefaultBaseActivity activty = (DefaultBaseActivity) context;
                ChangeActivityListener.changeActivity(activty, MyAccountActivity.class);
                activty.finish();
            }
        });
    }

    /**
     * Same as showStopReminderDialog but with the regular layout and a return to ParkMainActivity
     * on OK.
     */
    public static void stopReminderDialog(final Context context, final String message) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultBaseActivity activity = (DefaultBaseActivity) context;
                ChangeActivityListener.changeActivity(activity, ParkMainActivity.class);
                activity.finish();
            }
        });

    }

    /**
     * Shows the parking end time and total cost; setCancelable(false) before show() means only OK
     * can close it.
     */
    public static void showInfoParkDialog(final Context context, String timeEnd, String totalCost, final boolean isOverTime) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.setCancelable(false);
        confirmDialog.show();
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_info_park_dialog));
        TextView tvEndTime = (TextView) confirmDialog.findViewById(R.id.tvEndTime);
        tvEndTime.setText(timeEnd);
        TextView tvCost = (TextView) confirmDialog.findViewById(R.id.tvTotalCost);
        tvCost.setText(totalCost);
        Button buttonOK = (Button) confirmDialog.findViewById(R.id.bConfirm_OK);
        buttonOK.setText(R.string.OK);
        buttonOK.bringToFront();
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an overtime session OK also finishes the host activity; otherwise only the
                // dialog closes.
                if (isOverTime) {
                    confirmDialog.dismiss();
                    ((Activity)context).finish();
                } else {
                    confirmDialog.dismiss();
                }
            }
        });
    }

    /**
     * Asks for the account password before adding lpn; uses a plain Dialog, where setting the
     * content before show() is fine.
     */
    public static void lpnConfirmDialog(final DefaultBaseActivity context, final String lpn) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_confirm_password_dialog);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText etPassword = (EditText) dialog.findViewById(R.id.etPassword);
        Button buttonRemove = (Button) dialog.findViewById(R.id.bConfirmOK);
        Button buttonCancel = (Button) dialog.findViewById(R.id.bConfirmCancel);

        buttonRemove.setText(R.string.Done);
        buttonCancel.setText(R.string.Cancel);
        buttonRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed password is MD5-hashed and both hash and lpn are kept in
                // ClientApplication so packageWithOneLPNConfirmDialog can reuse them later.
                String textPass = etPassword.getText().toString().trim();
                try {
                    String pass = MD5Generator.getMD5Hash(textPass);
                    ClientApplication cApp = (ClientApplication) context.getApplication();
                    cApp.setTempPass(pass);
                    cApp.setTempLPN(lpn);
                    // Skips starting when the previous add-LPN task is still RUNNING.
                    if (addLPNTaskInstance == null
                            || !addLPNTaskInstance.getStatus().equals(
                            AsyncTask.Status.RUNNING)) {
                        addLPNTaskInstance = new AddLPNTask(context, lpn, pass);
                        addLPNTaskInstance.execute();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The password field always starts empty when the dialog opens.
        etPassword.setText("");
        dialog.show();
    }

    /**
     * OK returns to LoginActivity and finishes the current activity, which must be a
     * DefaultBaseActivity.
     */
    public static void showForgotenPasswordDialog(final Context context, String message) {
        AlertDialog alertDialog = getDialog(context, R.layout.custom_alert_dialog);
        TextView tvMessage = (TextView) alertDialog.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        Button buttonOK = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOK.setText(R.string.OK);
        buttonOK.bringToFront();
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultBaseActivity loginActivity = (DefaultBaseActivity) context;
                ChangeActivityListener.changeActivity(loginActivity, LoginActivity.class);
                loginActivity.finish();
            }
        });
    }


    /**
     * Asks for the password before saving profile changes; the MD5 hash of the trimmed input goes
     * to UpdateClientTask together with the four profile fields.
     */
    public static void confirmDialog(final DefaultBaseActivity context, final String firstName,
                                     final String lastName, final String username, final String email) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_confirm_password_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText etPassword = (EditText) dialog.findViewById(R.id.etPassword);
        Button buttonRemove = (Button) dialog.findViewById(R.id.bConfirmOK);
        Button buttonCancel = (Button) dialog.findViewById(R.id.bConfirmCancel);

        buttonRemove.setText(R.string.OK);
        buttonCancel.setText(R.string.Cancel);
        buttonRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textPass = etPassword.getText().toString().trim();
                try {
                    String pass = MD5Generator.getMD5Hash(textPass);
                    // Unlike the add-LPN flow, there is no running check here, so each OK click
                    // starts a new task.
                    saveDataTask = new UpdateClientTask(context, firstName, lastName, username, email, pass);
                    saveDataTask.execute();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * On OK opens the system location-source settings screen so the user can turn on location.
     */
    public static void ShowGPSConfirmDialog(final Context context) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();
        confirmDialog.show();
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_confirm_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvConfirmMessage);
        tvMessage.setText(context.getString(R.string.GPS_Confirm_Dialog));
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setText(context.getString(R.string.Not_now));
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });

        Button bConfirm = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bConfirm.setText(context.getString(R.string.OK));
        bConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(i);
            }
        });
    }


    /**
     * On yes the paymentTransaction is passed as the execute parameter of a new TopUpFeeTask; each
     * confirm starts a separate task.
     */
    public static void ShowCreditCardChangeConfirmDialog(final DefaultBaseActivity context, final PaymentTransaction paymentTransaction) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();

        confirmDialog.show();
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_confirm_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvConfirmMessage);
        tvMessage.setText(context.getString(R.string.latestCreditCardInUse));
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setText(context.getString(R.string.No));
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });

        Button bPARK = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bPARK.setText(context.getString(R.string.Yes));
        bPARK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                new TopUpFeeTask(context).execute(paymentTransaction);
            }
        });
    }

    public static void ShowCreditCardRemoveConfirmDialog(final DefaultBaseActivity context, final CCInfo selectedCC) {
        final AlertDialog confirmDialog = new AlertDialog.Builder(context).create();

        confirmDialog.show();
        confirmDialog.setContentView(getRTLResourceId(context, R.layout.custom_confirm_dialog));
        TextView tvMessage = (TextView) confirmDialog.findViewById(R.id.tvConfirmMessage);
        // The card number is appended directly after the confirmRemovingCreditCard string, with no
        // separator added here.
        tvMessage.setText(context.getString(R.string.confirmRemovingCreditCard) + selectedCC.getCcNumber());
        Button bCancel = (Button) confirmDialog.findViewById(R.id.bConfirmCancel);
        bCancel.setText(context.getString(R.string.No));
        bCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        });

        Button bPARK = (Button) confirmDialog.findViewById(R.id.bConfirmOK);
        bPARK.setText(context.getString(R.string.Yes));
        bPARK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // The confirmed card is handed to a new RemoveCreditCardTask; no guard against
                // concurrent runs.
                new RemoveCreditCardTask(context, selectedCC).execute();
            }
        });
    }

    /**
     * Shows a warning header and the sub-user message; OK only dismisses.
     */
    public static void showSubUserNeedsSubscriptionDialog(DefaultBaseActivity context) {

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.show();
        alertDialog.setContentView(context.getRTLResourceId(R.layout.custom_alert_dialog));

        TextView header = (TextView) alertDialog.findViewById(R.id.tvHeader);
        header.setText(context.getString(R.string.warning));

        TextView text = (TextView) alertDialog.findViewById(R.id.tvMessage);
        text.setText(context.getString(R.string.sub_user_warning_message));

        Button buttonOk = (Button) alertDialog.findViewById(R.id.bConfirmOK);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    // No separate RTL layouts are used; the given layout id is returned unchanged
    public static int getRTLResourceId(Context context, int resourceId) {
        return resourceId;
    }
}
