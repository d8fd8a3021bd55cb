/*
 * Static helpers for a parking session. One totals the gross amounts paid and formats them with
 * the client's currency symbol. The other checks whether the active session can still be extended
 * before opening the add-duration screen.
 */
package mobile.easypark.argentina.activity.helper;

import android.content.Intent;

import mobile.easypark.argentina.activity.AddDurationActivity;
import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.ActiveEvent;
import mobile.easypark.bean.City;
import mobile.easypark.bean.Country;
import mobile.easypark.bean.HelperUtil;
import mobile.easypark.bean.PaymentInfo;
import mobile.easypark.bean.StartPark;
import mobile.easypark.bean.StopPark;
import mobile.easypark.bermuda.prod.R;

public class ParkingHelper {

    public static String totalAmount(ClientApplication application, StartPark startPark, StopPark stopPark) {
        double totalAmount = 0;

        // Payments come from the stop record when there is one, else from the start record; for
        // example, gross amounts 1.5 and 2.0 give 3.5.
        if (stopPark == null) {
            for (PaymentInfo paymentInfo : startPark.getPaymentInfos()) {
                totalAmount += paymentInfo.getAmountGross();
            }
        } else {
            for (PaymentInfo paymentInfo : stopPark.getPaymentInfos()) {
                totalAmount += paymentInfo.getAmountGross();
            }
        }

        // The country used for formatting comes from the first city of the logged client's parking
        // operator.
        Country country = ((City) application.getLoggedClient().getParkingOperator().getCity().get(0)).getCountry();
        return HelperUtil.addSumbol(totalAmount, country, application.getLoggedClient().ClientSettings);
    }

    public static void addDuration(ClientApplication application, DefaultBaseActivity source) {
        ActiveEvent event = null;
        if (application != null) {
            event = application.getActiveParkEvent();
        }

        if (event != null) {
            // Time left is the event's max time minus the preset duration. For example, 120 and
            // 120 give 0, which shows the max-time alert instead of the add-duration screen.
            long reminaderMaxTime = event.getMaxTime().getMaxTime() - event.getStartPark().getPresetDuration();

            if (reminaderMaxTime > 0) {
                Intent intent = new Intent(source, AddDurationActivity.class);
                source.startActivity(intent);
            }
            else {
                DialogHelpers.showAlertDialog(source, R.string.Active_Parking_Session_Has_Max_Time);
            }
        } else {
            DialogHelpers.showAlertDialog(source, R.string.No_Active_Parking_Session);
        }
    }
}
