/*
 * A start/stop button that inflates a layout into itself and paints up to three centered white
 * text lines over it: a label, an elapsed-time line and an end-time line. Callers switch the label
 * and background through setStartedEvent or setGateStatus, and pass the two time strings through
 * setters that repaint. Clicks reach the public ButtonClickListener, with the button itself as the
 * view.
 */
package mobile.easypark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import mobile.easypark.bean.HelperUtil;
import mobile.easypark.serviceslibrary.R;

public class ParkButton extends LinearLayout implements View.OnClickListener {
	public ParkButton(Context context) {
		super(context);
		InitControl();
		// A LinearLayout skips its own drawing by default, so without this the overridden draw
		// would paint no text.
		setWillNotDraw(false);
		buttonText = getContext().getString(R.string.Start);
		// The size follows the Start label's length. A length of 9 gives 16, a length above 10
		// gives 14, and any other length, 10 included, keeps 25. Later label changes do not
		// recompute it.
		if(buttonText.length() > 8 && buttonText.length() < 10)
			BUTTON_TEXT_SIZE = 16;
		else if(buttonText.length() > 10)
			BUTTON_TEXT_SIZE = 14;
		timerText = "";
		endText = "";
	}

	public ParkButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		InitControl();
		setWillNotDraw(false);
		buttonText = getContext().getString(R.string.Start);
		if(buttonText.length() > 8 && buttonText.length() < 10)
			BUTTON_TEXT_SIZE = 16;
		else if(buttonText.length() > 10)
			BUTTON_TEXT_SIZE = 14;
		timerText = "";
		endText = "";
	}

	private static final int TIMER_TEXT_SIZE = 14;
	private int BUTTON_TEXT_SIZE = 25;
	private String buttonText;
	private String timerText;
	private LinearLayout llMainLayout ;
	private String endText;
	private void InitControl() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View aView = inflater.inflate(R.layout.park_button, this);
		llMainLayout =(LinearLayout) aView.findViewById(R.id.llMainLayout);
		llMainLayout.setOnClickListener(this);
	}
	/**
	 * This swaps the label and background without invalidating, so the new label appears at the
	 * next redraw.
	 */
	public void setStartedEvent(boolean status){
		if(status){
			llMainLayout.setBackgroundResource(R.drawable.button_start_red);
			buttonText = getContext().getString(R.string.Stop);
		}
	else {
		llMainLayout.setBackgroundResource(R.drawable.button_start_green);
		buttonText = getContext().getString (R.string.Start);
	}
}
	/**
	 * Only true has an effect; false leaves the label and background unchanged.
	 */
	public void setGateStatus(boolean status){
		if(status){
			llMainLayout.setBackgroundResource(R.drawable.button_start_green);
			buttonText = getContext().getString (R.string.Open);
		}
	}

	public void setElapsedTimeText(String timerText) {
		this.timerText = timerText;
		this.invalidate();
	}
	public void setEndTimeText(String timerText) {
		this.endText = timerText;
		this.invalidate();
	}
	public OnClickListener ButtonClickListener;
	@Override
	public void onClick(View v) {
		// Clicks land on the inner layout, so they are relayed with this button as the source.
		if (!HelperUtil.isNull(ButtonClickListener))
			ButtonClickListener.onClick(this);
	}
	@Override
	public void draw(Canvas c) {
		// Text drawn after super.draw lies above the child layout. The label's baseline sits on
		// the vertical middle, and the two time lines sit 15dp and 30dp lower.
		super.draw(c);
		Rect rec = new Rect();
		float cx = getWidth() / 2f;
		int cy = getHeight() / 2;
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTypeface(Typeface.SANS_SERIF);
		paint.setTextSize(HelperUtil.convertDpToPixel(BUTTON_TEXT_SIZE,
				getContext()));
		// Button text.
		c.drawText(buttonText, cx, cy, paint);
		// Timer Text.
		paint.setTextSize(HelperUtil.convertDpToPixel(TIMER_TEXT_SIZE,
				getContext()));
		int endTextMargin = HelperUtil.convertDpToPixel(15,
				getContext());
		c.drawText(timerText, cx, cy + endTextMargin, paint);
		paint.setTextSize(HelperUtil.convertDpToPixel(TIMER_TEXT_SIZE,
				getContext()));
		int topTextMargin = HelperUtil.convertDpToPixel(30,
				getContext());
		c.drawText(endText, cx, cy + topTextMargin, paint);
	}

}
