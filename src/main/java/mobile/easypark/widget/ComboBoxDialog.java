/*
 * A dialog listing an adapter's items in a single-choice ListView under a title, forwarding each
 * tapped position to a DialogInterface.OnClickListener.
 */
package mobile.easypark.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import mobile.easypark.argentina.activity.BaseDialog;
import mobile.easypark.serviceslibrary.R;

public class ComboBoxDialog extends BaseDialog implements AdapterView.OnItemClickListener
{
	DialogInterface.OnClickListener mListener;

	ComboBoxDialog(Context context, int a_selectedPosition, ListAdapter a_adapter, DialogInterface.OnClickListener a_listener, String title, boolean cancelable)
	{
		super(context);
		
		// The no-title feature has to be requested before setContentView; Android rejects the
		// request after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(getRTLResourceId(R.layout.combo_box_dialog));
		setCancelable(cancelable);
		
		mListener = a_listener;
		ListView listView = (ListView) findViewById(R.id.combo_box_dialog_list);
		listView.setAdapter(a_adapter);
		listView.setOnItemClickListener(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Scrolls the list to the current selection so that item is in view when the dialog opens.
		listView.setSelection(a_selectedPosition);
		
		TextView t = (TextView) findViewById(R.id.combo_box_dialog_title);
		t.setText(title);
	}

	/**
	 * Forwards the tapped position together with this dialog; the dialog stays open unless the
	 * listener dismisses it, as ComboBox does.
	 */
	@Override
	public void onItemClick(AdapterView a_parent, View a_view, int a_position, long a_id)
	{
		if (null != mListener)
			mListener.onClick(this, a_position);
	}
}
