/*
 * Click handler for features that are turned off: instead of acting, it shows an alert with the
 * feature-disabled message over the given activity.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.app.Activity;
import android.view.View;

import mobile.easypark.argentina.activity.helper.DialogHelpers;
import mobile.easypark.bermuda.prod.R;

public class DisabledFunctionalityListener implements View.OnClickListener {

    private Activity _context;

    public DisabledFunctionalityListener(final Activity context){
        this._context = context;
    }

    @Override
    public void onClick(View v) {
        DialogHelpers.showAlertDialog(_context, R.string.Feature_Disabled);
    }
}
