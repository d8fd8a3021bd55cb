/*
 * Feeds gate items to a spinner-style widget. Each item is shown as a black TextView with the
 * gate's name, both in the closed view and in the dropdown. Count and item lookups read the same
 * list passed to the constructor, so changes to that list show up at the next redraw.
 */
package mobile.easypark.argentina.activity.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.easypark.bean.GateItem;

public class GatesAdapter extends ArrayAdapter<GateItem> {
	
	private Context context;
	private ArrayList<GateItem> values;
	
	/**
	 * textViewResourceId goes only to the superclass; the overridden view methods build their own
	 * TextViews.
	 */
	public GatesAdapter(Context context, int textViewResourceId, ArrayList<GateItem> objects)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		this.values = objects;
	}

	@Override
	public int getCount() {
		return values.size();
	}

	@Override
	public GateItem getItem(int position) {
		return this.values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new TextView is created on every call and convertView is not reused. The text color is
		// set to black so it does not depend on the theme.
		TextView tv = new TextView(this.context);
		tv.setTextColor(Color.BLACK);
		tv.setText(values.get(position).getGateName());
		
		return tv;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		TextView tv = new TextView(this.context);
		tv.setTextColor(Color.BLACK);
		tv.setText(this.values.get(position).getGateName());
		
		return tv;
	}
	


}
