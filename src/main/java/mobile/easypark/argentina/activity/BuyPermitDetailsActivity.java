/*
 * Shows the details of one available permit: its duration in an edit field, a table of its prices
 * under a header row, and the list of city zones it covers, with a button that moves on to buying
 * it. The permit is looked up by the position passed in the intent extras, used as an index into
 * the application-wide list of available permits. When the buy button is pressed, that same
 * position is forwarded unchanged to the purchase screen.
 */
package mobile.easypark.argentina.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobile.easypark.argentina.general.ClientApplication;
import mobile.easypark.bean.AvailablePermit;
import mobile.easypark.bean.ExtrasDefinition;
import mobile.easypark.bermuda.prod.R;

public class BuyPermitDetailsActivity extends DefaultBaseActivity {
    private ClientApplication ca;
    private EditText etDuration;
    private LayoutInflater inflater;
    private LinearLayout llPrices;
    private LinearLayout llPrice;
    private LinearLayout llZones;
    private LinearLayout llZone;

    private AvailablePermit selectedAvailablePermit;

    private int layout;
    private int layoutZone;
    /**
     * Text of the price-range column, rebuilt from empty for each price row.
     */
    private String range = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buypermitdetails);
        ca = (ClientApplication) getApplication();
        // The extra is a position in the application's available-permit list, unboxed and passed
        // to List.get, not an identifier of the permit.
        selectedAvailablePermit = ca.getAvailablePermits().get((Integer) getExtras(String.valueOf(ExtrasDefinition.SELECTED_PERMIT)));

        etDuration = (EditText) findViewById(R.id.etDuration);
        etDuration.setText(selectedAvailablePermit.getDurationAmount() + " " + selectedAvailablePermit.getDurationDescription());
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        llPrices = (LinearLayout) findViewById(R.id.llPrices);
        layout = R.layout.price_item;

        // The header row and the prices heading appear only when there is at least one price. The
        // header reuses the price_item layout with label strings, so its columns line up with the
        // data rows below it.
        if (selectedAvailablePermit.getPermitPrices().size() != 0) {

            findViewById(R.id.tvPrices).setVisibility(View.VISIBLE);

            llPrice = (LinearLayout) inflater.inflate(layout, null);
            ((TextView) llPrice.findViewById(R.id.tvName)).setText(getResources().getText(R.string.costItem));
            ((TextView) llPrice.findViewById(R.id.tvRange)).setText(getResources().getText(R.string.lpnRange));
            ((TextView) llPrice.findViewById(R.id.tvPrice)).setText(getResources().getText(R.string.price));

            llPrice.setBackgroundResource(R.color.buttonUpdatePressed);
            llPrices.addView(llPrice);
        }
        for (int ii = 0; ii < selectedAvailablePermit.getPermitPrices().size(); ii++) {
            // Reset so that each row's range does not carry over text from the previous price.
            range = "";
            llPrice = (LinearLayout) inflater.inflate(layout, null);
            ((TextView) llPrice.findViewById(R.id.tvName)).setText(selectedAvailablePermit.getPermitPrices().get(ii).getName());
            // A bound of zero is treated as absent. From 2 and to 5 gives "2 - 5", from 3 and to 0
            // gives "3 +", and from 0 and to 5 gives " - 5".
            if (selectedAvailablePermit.getPermitPrices().get(ii).getRangeFrom() != 0) {
                range += selectedAvailablePermit.getPermitPrices().get(ii).getRangeFrom();
            }
            if (selectedAvailablePermit.getPermitPrices().get(ii).getRangeTo() != 0) {
                range += " - " + selectedAvailablePermit.getPermitPrices().get(ii).getRangeTo();
            } else {
                range += " +";
            }

            ((TextView) llPrice.findViewById(R.id.tvRange)).setText(range);
            ((TextView) llPrice.findViewById(R.id.tvPrice)).setText(selectedAvailablePermit.getPermitPrices().get(ii).getPriceGross() + "");

            // Data rows get a white background, which sets them apart from the highlighted header.
            llPrice.setBackgroundResource(R.color.white);

            llPrices.addView(llPrice);
        }

        llZones = (LinearLayout) findViewById(R.id.llZones);
        // The zones heading is hidden when the permit has no zones.
        if (selectedAvailablePermit.getPermitZones().size() == 0) {
            findViewById(R.id.tvZones).setVisibility(View.GONE);
        }
        layoutZone = R.layout.permit_zone_item;
        for (int ii = 0; ii < selectedAvailablePermit.getPermitZones().size(); ii++) {

            llZone = (LinearLayout) inflater.inflate(layoutZone, null);
            ((TextView) llZone.findViewById(R.id.tvCity)).setText(selectedAvailablePermit.getPermitZones().get(ii).getCityName());
            ((TextView) llZone.findViewById(R.id.tvZone)).setText(selectedAvailablePermit.getPermitZones().get(ii).getName());
            llZones.addView(llZone);
        }

        // The drawer and title use the permit's name rather than the activity title.
        initDrawer(selectedAvailablePermit.getName(), this);
    }

    /**
     * Click handler that receives the clicked view. It reads the same extra as onCreate and passes
     * the position on under the same key.
     */
    public void btnBuyPermit(View v) {
        Intent intentForBuyPermit = new Intent(this, BuyPermitActivity.class);
        intentForBuyPermit.putExtra(String.valueOf(ExtrasDefinition.SELECTED_PERMIT), (Integer) getExtras(String.valueOf(ExtrasDefinition.SELECTED_PERMIT)));
        startActivity(intentForBuyPermit);
    }
}
