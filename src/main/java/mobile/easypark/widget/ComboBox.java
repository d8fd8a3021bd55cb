/*
 * A Spinner whose tap opens a ComboBoxDialog in place of the standard dropdown; the dialog reports
 * the chosen position through onClick, which notifies the stored listener, moves the selection and
 * closes the dialog.
 */
package mobile.easypark.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

public class ComboBox extends Spinner implements DialogInterface.OnClickListener
{
	private AdapterView.OnItemClickListener onItemClickListener;
	private String text;
	private boolean cancelable = true;
	public ComboBox(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ComboBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ComboBox(Context context)
	{
		super(context);
	}

	/**
	 * The adapter must be an ArrayAdapter or the cast throws ClassCastException; text becomes the
	 * dialog title, and a null text leaves it empty.
	 */
	@Override
    public boolean performClick()
    {
		new ComboBoxDialog(getContext(), getSelectedItemPosition(), (ArrayAdapter<?>) getAdapter(), this, text, cancelable).show();

         return true;
    }
	
	/**
	 * Spinner refuses item click listeners by throwing, so the listener is only stored here and
	 * called from onClick.
	 */
	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener a_onItemClickListener)
	{
		onItemClickListener = a_onItemClickListener;
	}
	
	/**
	 * The listener runs before setSelection, so the view and id it gets still belong to the old
	 * selection while which is the new one: moving from item 0 to item 2 passes position 2 with
	 * item 0's id.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (null != this.onItemClickListener)
			onItemClickListener.onItemClick(this, getSelectedView(), which, getSelectedItemId());
		
		setSelection(which);
		
		dialog.dismiss();
	}

	public void setText(String text)
	{
		this.text  = text;
	}

	public boolean isCancelable()
	{
		return cancelable;
	}

	public void setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
	}
	
}
