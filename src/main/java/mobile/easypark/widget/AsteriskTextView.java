/*
 * A TextView that, once constructed, shows its text followed by a space and a red asterisk, so
 * "Name" becomes "Name *" with only the "*" coloured.
 */
package mobile.easypark.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class AsteriskTextView extends TextView
{
	String colored = "*";
	SpannableStringBuilder builder = new SpannableStringBuilder();

	public AsteriskTextView(Context context)
	{
		super(context);

		updateText();
	}

	public AsteriskTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		updateText();
	}

	public AsteriskTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		updateText();
	}

	/**
	 * start is taken after the space, so the red span covers only the asterisk. builder is never
	 * cleared, so each further call appends the view's current text, already ending in " *", after
	 * what the builder holds.
	 */
	public void updateText()
	{
		try
		{
			builder.append(getText());
			builder.append(" ");
			int start = builder.length();
			builder.append(colored);
			int end = builder.length();
			builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setText(builder);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
