package mobile.easypark.argentina.activity.adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobile.easypark.argentina.activity.DefaultBaseActivity;
import mobile.easypark.bean.GateItem;

/**
 * The gates of GatesAdapter as the list of the open gate dialog: each row shows the gate name and
 * a check mark on the gate selected in the application.
 */
public class GatesListAdapter extends GatesAdapter {

	private DefaultBaseActivity context;

	public GatesListAdapter(DefaultBaseActivity context, ArrayList<GateItem> gates) {
		super(context, 0, gates);
		this.context = context;
	}

	/**
	 * Gates are matched by id, since the selected gate is restored from the cache as another
	 * instance. -1 when no gate has that id.
	 */
	@Override
	public int getPosition(GateItem gate) {
		for (int i = 0; i < getCount(); i++) {
			if (gate != null && getItem(i).getGateId() == gate.getGateId())
				return i;
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are built in code and recycled; the holder is kept in the row's tag.
		if (convertView == null) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			holder = new ViewHolder();
			holder.name = new TextView(context);
			holder.name.setTextColor(Color.BLACK);
			holder.name.setLayoutParams(new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			holder.image = new ImageView(context);
			holder.image.setImageResource(android.R.drawable.checkbox_on_background);
			row.addView(holder.name);
			row.addView(holder.image);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The dialog reads the row's id back as its position.
		convertView.setId(position);

		GateItem item = getItem(position);
		holder.name.setText(item.getGateName());
		GateItem selected = context.getClientApplication().getSelectedGate();
		holder.image.setVisibility(selected != null && selected.getGateId() == item.getGateId()
				? View.VISIBLE : View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		public TextView name;
		public ImageView image;
	}
}
