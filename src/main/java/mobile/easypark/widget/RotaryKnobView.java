/*
 * A round knob view. It draws a disc, then a light wedge sweeping angle degrees counterclockwise
 * from the top, then, while isMoving is false, a dark wedge of timerAngle continuing from the
 * light wedge's end. Dragging steps angle and reports it with derived minutes to the
 * RotaryKnobListener. Caller-set minutes, offsetMinutes and timerMinutes recompute both angles on
 * every draw.
 */
package mobile.easypark.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import mobile.easypark.serviceslibrary.R;

public class RotaryKnobView extends View {

	public RotaryKnobView(Context context) {
		super(context);
		initialize();
	}

	public RotaryKnobView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public RotaryKnobView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	private Path mArc;
	public float angle = 0;
	private float timerAngle;
	private boolean isMoving = false;
	private float theta_old = 0;
	private int minutes = 0;
	private int offsetMinutes = 0;
	private int timerMinutes = 0;
	private int timerSeconds = 0;
	RectF oval;
	Paint paint;
	private int light = Color.parseColor("#D7DCDF");
	private int dark = Color.parseColor("#FDBB30");
	private int violet = Color.parseColor("#2E363A");
	private int tabImage = R.drawable.circle_arrow_new;
	private boolean enableTimeSelection = true;
	/**
	 * This is true when the last move left angle at 0, and only then does onDraw paint the arrow
	 * and wheel text.
	 */
	public boolean FirstTime = false;
	private RotaryKnobListener listener;

	public void setKnobListener(RotaryKnobListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the point's direction from the center as 0 to 360 degrees, growing clockwise on
	 * screen from 3 o'clock. For example, a point straight below the center gives 90.
	 */
	private float getTheta(float x1, float y1) {
		float x = x1 - (this.getWidth() / 2f);
		float y = y1 - (this.getHeight() / 2f);
		float hypotenuse = (float) Math.sqrt(x * x + y * y);
		float cos = x / hypotenuse;
		float sin = y / hypotenuse;
		float theta = (float) Math.atan2(sin, cos) * (180f / (float) Math.PI);
		if (theta < 0) {
			theta += 360;
		}
		return theta;
	}

	public void initialize() {
		this.setOnTouchListener(null);
		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				int actionCode = action & MotionEvent.ACTION_MASK;
				v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				// Only a second pointer going down resets theta_old; a first touch compares
				// against the theta left by the previous move.
				if (actionCode == MotionEvent.ACTION_POINTER_DOWN) {
					float x = event.getX(0);
					float y = event.getY(0);
					theta_old = getTheta(x, y);
				} else if (actionCode == MotionEvent.ACTION_MOVE) {
					int selection;
					isMoving = true;
					float x = event.getX(0);
					float y = event.getY(0);
					float theta_new = getTheta(x, y);
					// Only the sign of diff matters, so each move steps 1.5 degrees. Passing 3
					// o'clock, for example from 359 to 1, gives a diff of -358 and so a step of
					// -1.5.
					float diff = theta_new - theta_old;
					theta_old = theta_new;
					if (diff > 0) {
						selection = 1;
					} else {
						selection = -1;
					}
					angle += selection * 1.5;
					if (angle > 0) {
						angle = 0;
					}
					if (angle < -359.9f)
						angle = -359.9f;
					if (!enableTimeSelection)
						angle = 0;
					else
						notifyListener(angle, minutes+ (int) (minutes * angle / 360));
					if (angle == 0) {
						FirstTime = true;
					} else
						FirstTime = false;
				}
				invalidate();
				return true;
			}
		});
	}

	private void notifyListener(float angle, int minutes) {
		if (listener != null) {
			listener.onKnobChanged(angle, minutes);
		}
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Integer division applies here. For example, minutes 120 with offset 30 gives 10800/120 -
		// 360 = -270, and offset 120 gives 0.
		if (minutes > 0 && offsetMinutes > 0) {
			angle = ((offsetMinutes*360)/minutes) - 360;

		}
		// For example, 30 timer minutes of 120 gives -90. Clearing isMoving lets the dark wedge
		// draw.
		if (minutes > 0 && timerMinutes > 0) {
			timerAngle = ((timerMinutes * -360) / minutes);
			isMoving = false;
		}

		float radius;
		final int w = this.getWidth(), h = this.getHeight();
		float orientationAngle = 270;
		float sweep = angle;
		if (w > h)
			radius = h / 2f;
		else
			radius = w / 2f;
		float centerMarginX = w / 2f;
		float centerMarginY = h / 2f;
		canvas.save();
		paint = new Paint();
		paint.setColor(dark);
		paint.setAntiAlias(true);
		canvas.drawCircle(centerMarginX, centerMarginY, radius, paint);
		paint = new Paint();
		paint.setColor(light);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		oval = new RectF();
		oval.set(centerMarginX - radius, centerMarginY - radius,
				centerMarginX + radius, centerMarginY + radius);
		canvas.drawArc(oval, orientationAngle, sweep, true, paint);
		if (!isMoving) {
			paint = new Paint();
			paint.setColor(violet);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			oval = new RectF();
			oval.set(centerMarginX - radius, centerMarginY - radius,
					centerMarginX + radius, centerMarginY + radius);
			sweep = timerAngle;
			canvas.drawArc(oval, orientationAngle + angle, sweep, true, paint);
		}
		 if(FirstTime){
		// Code for Running text in Circle.

		if(enableTimeSelection){
			// The arrow sits at 12 o'clock, 15 pixels left of center. The text runs along a
			// 200-degree clockwise arc from the top, 10dp along it and 25dp inside the rim.
			canvas.drawBitmap(
					(BitmapFactory.decodeResource(getResources(), tabImage)),
					centerMarginX - 15, (float) (centerMarginY - radius), null);
			mArc = new Path();
			mArc.addArc(oval, -90, 200);
			paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setTextSize(15 * getContext().getResources()
					.getDisplayMetrics().density);
			canvas.drawTextOnPath(getResources().getString(R.string.wheel_text), mArc,
					10 * getContext().getResources().getDisplayMetrics().density,
					25 * getContext().getResources().getDisplayMetrics().density,
					paint);
		}

		 }
		canvas.restore();
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}

	public int getOffsetMinutes() {
		return offsetMinutes;
	}

	public void setOffsetMinutes(int offsetms) {
		this.offsetMinutes = offsetms;
	}

	public int getTimerMinutes() {
		return timerMinutes;
	}

	public void setTimerMinutes(int timerMinutes) {
		this.timerMinutes = timerMinutes;
	}
	
	public float getAngle() {
		return angle;
	}
	
	/**
	 * Positive offsetMinutes or timerMinutes rebuild these angles on the next draw.
	 */
	public void setAngles() {
		this.angle = 0;
		theta_old = 0;
		timerAngle =0;
	}

	public void setCircleToDailyMode() {
		dark = Color.parseColor("#2976AE");
	}
	public void setCircleToHourlyMode() {
		dark = Color.parseColor("#FDBB30");
	}
	
	/**
	 * isMoving hides the dark wedge until a draw with positive minutes and timerMinutes clears it.
	 */
	public void setCircleToOpenGateMode() {
		light = violet;
		isMoving = true;
	}
	public void setCircleToOpenGSMGateMode() {
		dark = Color.parseColor("#FDBB30");
		isMoving = true;
	}
	
	public boolean isEnableTimeSelection() {
		return enableTimeSelection;
	}

	/**
	 * When false, drags hold angle at 0 without notifying the listener, and the wheel text is
	 * skipped.
	 */
	public void setEnableTimeSelection(boolean enableTimeSelection) {
		this.enableTimeSelection = enableTimeSelection;
	}

	public int getTimerSeconds() {
		return timerSeconds;
	}

	public void setTimerSeconds(int timerSeconds) {
		this.timerSeconds = timerSeconds;
	}
}
