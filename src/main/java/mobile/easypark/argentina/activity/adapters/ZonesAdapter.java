/*
 * Spinner adapter for parking zones that shows each zone's name as black text in both the closed
 * spinner and its drop-down list. Counts and items come from the list passed to the constructor,
 * which is the same list ArrayAdapter receives. Each call builds a new TextView instead of reusing
 * convertView.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobile.easypark.bean.ParkingZone;

public class ZonesAdapter extends ArrayAdapter<ParkingZone> {
    private Context context;
    private List<ParkingZone> values;

    public ZonesAdapter(Context context, int textViewResourceId, ArrayList<ParkingZone> parkingZones) {
        super(context, textViewResourceId, parkingZones);
        this.context = context;
        this.values = parkingZones;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public ParkingZone getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(values.get(position).getName());

        return label;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(values.get(position).getName());

        return label;
    }
}
