/*
 * Click handler that asks the find-parking activity to close whatever window it currently has
 * open; it holds no other state.
 */
package mobile.easypark.argentina.activity.flowListeners;

import android.view.View;

import mobile.easypark.argentina.activity.FindParkingActivity;

public class CloseFindParkDialogListener implements View.OnClickListener {

    private FindParkingActivity _context;

    public CloseFindParkDialogListener(FindParkingActivity context) {
        _context = context;
    }

    @Override
    public void onClick(View v) {
        _context.closeOpenedWindow();
    }
}
