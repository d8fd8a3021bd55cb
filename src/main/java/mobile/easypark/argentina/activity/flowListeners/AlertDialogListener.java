/*
 * Reports a fixed answer for one alert back to the owning activity when a dialog button is
 * clicked, then closes that dialog. The alert type and boolean result are set at construction, so
 * each distinct answer needs its own instance.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.app.AlertDialog;
import android.view.View;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.bean.AlertType;

public class AlertDialogListener implements View.OnClickListener {

    private final DefaultBaseActivity _context;
    private final AlertType _alertType;
    private final boolean _alertResult;
    private final AlertDialog _alertInstance;

    public AlertDialogListener(final DefaultBaseActivity context, final AlertDialog alertInstance,
                               final AlertType alertType, final boolean alertResult) {
        this._context = context;
        this._alertType = alertType;
        this._alertResult = alertResult;
        this._alertInstance = alertInstance;
    }

    @Override
    public void onClick(View v) {
        // The result is delivered before the dialog is dismissed.
        _context.onAlertResult(_alertType, _alertResult);
        _alertInstance.dismiss();
    }
}
