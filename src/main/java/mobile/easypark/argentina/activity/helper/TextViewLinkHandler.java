package mobile.easypark.argentina.activity.helper;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method that hands a tapped link of a TextView to onLinkClick instead of opening its
 * URL. Touches outside a link behave as in LinkMovementMethod.
 */
public abstract class TextViewLinkHandler extends LinkMovementMethod {

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP)
			return super.onTouchEvent(widget, buffer, event);

		// The character under the touch point, in the text's own coordinates
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);

		URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
		if (links.length == 0)
			return super.onTouchEvent(widget, buffer, event);
		onLinkClick(links[0].getURL());
		return true;
	}

	public abstract void onLinkClick(String url);
}
