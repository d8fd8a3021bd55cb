/*
 * Draws a circular dial and turns finger drags into an angle between -359.9 and 0 degrees,
 * reporting that angle and a matching minute count to a RotaryKnobListener. The touch handler
 * updates angle and FirstTime and calls invalidate; onDraw then paints a filled circle, a wedge
 * for the angle, a second wedge for the timer and, at zero angle, an arrow with a text label.
 * minutes is the full-turn value against which the listener's count and both wedges are scaled,
 * and the wedges are only recomputed from it while it is above zero.
 */
package mobile.easypark.widget;

import android.content.Context;
import android.graphics.Bitmap;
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

public class MyRotaryKnobView extends View
{
	private RotaryKnobListener listener;
	Paint paint;
	private boolean isMoving = false;
	public float angle = 0;
	private float theta_old = 0;
	private int minutes = 0;
	private int offsetMinutes = 0;
	private float timerAngle = 0;
	private int timerMinutes = 0;
	RectF oval;
	private Path mArc;
	private int light = Color.parseColor("#D7DCDF");
	private int dark = Color.parseColor("#FDBB30");
	private int violet = Color.parseColor("#2E363A");
	private int _myResourceID = R.drawable.circle_arrow_new;
	private boolean enableTimeSelection = true;
	public boolean FirstTime = false;
	private int timerSeconds = 0;

	/**
	 * Unlike the other two constructors this one does not call initialize, so the view has no
	 * touch handling until initialize is called.
	 */
	public MyRotaryKnobView(Context context)
	{
		super(context);
	}

	public MyRotaryKnobView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialize();
	}

	public MyRotaryKnobView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}

	public void setKnobListener(RotaryKnobListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Returns the direction of (x, y) from the view centre in degrees from 0 to 360, starting at
	 * the right and growing clockwise because screen y points down: a point straight below the
	 * centre gives 90. A point exactly at the centre makes d zero and the result NaN.
	 */
	private float getTheta(float x, float y)
	{
		float delta_x = (x - getWidth() / 2.0f);
		float delta_y = (y - getHeight() / 2.0f);
		float d = (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
		float ratio_x = delta_x / d;
		float ratio_y = delta_y / d;
		float theta = (float) Math.atan2(ratio_y, ratio_x);
		theta *= 180f / 3.1415926535897931f;
		if (theta < 0)
		{
			theta += 360;
		}
		return theta;
	}

	public void initialize()
	{

		setOnTouchListener(null);
		setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				final int action = event.getAction();

				int event_code = action & MotionEvent.ACTION_MASK;
				v.setLayerType(View.LAYER_TYPE_HARDWARE, null);

				// The reference direction is stored only when an extra pointer goes down; each
				// move then measures change from the last stored direction.
				if (event_code == MotionEvent.ACTION_POINTER_DOWN)
				{
					float x = event.getX(0);
					float y = event.getY(0);

					theta_old = getTheta(x, y);
				}

				else if (event_code == MotionEvent.ACTION_MOVE)
				{
					isMoving = true;
					float x = event.getX(0);
					float y = event.getY(0);

					// rotate the icon
					float theta_new = getTheta(x, y);
					float delta_theta = theta_new - theta_old;
					theta_old = theta_new;
					// Only the sign of the change counts: a clockwise move adds 1.5 degrees and
					// any other move subtracts 1.5, however far the finger travelled, and the
					// result is then clamped.
					int delta_angle = delta_theta > 0 ? 1 : -1;
					angle += delta_angle * 1.5;
					if (angle > 0)
						angle = 0;
					if (angle < -359.9f)
						angle = -359.9f;

					// With selection disabled the angle is pinned at 0 and the listener is not
					// called. Otherwise minutes is scaled by the turned fraction: minutes 120 and
					// angle -90 give 120 + (int)(-30) = 90.
					if (!enableTimeSelection)
						angle = 0;
					else
						notifyListener(angle, minutes + (int) (minutes * angle / 360));

					// FirstTime records whether the knob rests at zero; onDraw draws the arrow and
					// label only then.
					if (angle == 0)
						FirstTime = true;
					else
						FirstTime = false;
				}

				invalidate();
				return true;
			}
		});
	}

	private void notifyListener(float angle, int minutes)
	{
		if (null != listener)
		{
			listener.onKnobChanged(angle, minutes);
		}

	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Positive offsetMinutes and minutes override the dragged angle on every draw, with
		// integer division done before the float conversion: offset 30 of 120 gives 90 - 360 =
		// -270.
		if (minutes > 0 && offsetMinutes > 0)
		{
			angle = 360 * offsetMinutes / minutes - 360;
		}
		// Same integer arithmetic, so timer 60 of 120 gives -180. Clearing isMoving here makes the
		// timer wedge visible again.
		if (minutes > 0 && timerMinutes > 0)
		{
			timerAngle = -360 * timerMinutes / minutes;
			isMoving = false;
		}
		float x = 0.0f, y = 0.0f;
		float width = getWidth();
		float height = getHeight();
		float radius;

		// The radius comes from the shorter side so the circle fits inside the view.
		if (width > height)
			radius = (float) height / 2;
		else
			radius = (float) width / 2;

		x = (float) width / 2;
		y = (float) height / 2;

		// save the initial state of the canvas
		canvas.save();

		// draw the background circle
		paint = new Paint();
		paint.setColor(dark);
		paint.setAntiAlias(true);
		canvas.drawCircle(x, y, radius, paint);

		// draw the background pizza
		paint = new Paint();
		paint.setColor(light);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		oval = new RectF();
		oval.set(x - radius, y - radius, x + radius, y + radius);
		// Arcs start at 270, the top of the circle, and the negative angle sweeps counterclockwise
		// from there.
		canvas.drawArc(oval, 270, angle, true, paint);

		// draw the OpenGate pizza
		if (isMoving == false)
		{
			paint = new Paint();
			paint.setColor(violet);
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);

			oval = new RectF();
			oval.set(x - radius, y - radius, x + radius, y + radius);
			// The timer wedge begins where the angle wedge ends and sweeps timerAngle further; it
			// is skipped while isMoving is true, which a drag or open-gate mode sets.
			canvas.drawArc(oval, 270 + angle, timerAngle, true, paint);
		}

		// draw the arrow
		if (FirstTime)
		{
			if (enableTimeSelection)
			{
				Bitmap b = BitmapFactory.decodeResource(getResources(), _myResourceID);
				canvas.drawBitmap(b, x - 15, y - radius, null);

				mArc = new Path();
				// The label follows an arc from the top through 200 degrees clockwise, shifted 10
				// dp along it and 25 dp inward, in 15 dp text.
				mArc.addArc(oval, -90, 200);

				paint = new Paint();
				paint.setColor(Color.WHITE);
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setTextSize(15 * getContext().getResources().getDisplayMetrics().density);
				String ZoneRateString = this.getResources().getString(R.string.wheel_text);

				canvas.drawTextOnPath(ZoneRateString, mArc, 10.0f * getContext().getResources().getDisplayMetrics().density, 25.0f * getContext().getResources().getDisplayMetrics().density, paint);
			}
		}
		canvas.restore();

	}

	public int getMinutes()
	{
		return minutes;
	}

	/**
	 * None of the setters call invalidate, so new values show only at the next draw.
	 */
	public void setMinutes(int minutes)
	{
		this.minutes = minutes;
	}

	public int getOffsetMinutes()
	{
		return offsetMinutes;
	}

	public void setOffsetMinutes(int offsetMinutes)
	{
		this.offsetMinutes = offsetMinutes;
	}

	public int getTimerMinutes()
	{
		return timerMinutes;
	}

	public void setTimerMinutes(int timerMinutes)
	{
		this.timerMinutes = timerMinutes;
	}

	public float getAngle()
	{
		return angle;
	}

	/**
	 * Zeroes angle, theta_old and timerAngle; onDraw still recomputes angle and timerAngle from
	 * the minute fields while those are positive.
	 */
	public void setAngles()
	{
		this.angle = 0;
		this.theta_old = 0;
		this.timerAngle = 0;
	}

	public void setCircleToDailyMode()
	{
		this.dark = Color.parseColor("#2976AE");
	}

	public void setCircleToHourlyMode()
	{
		this.dark = Color.parseColor("#FDBB30");
	}

	/**
	 * Paints the angle wedge in the timer colour and sets isMoving, which hides the timer wedge
	 * until onDraw sees positive minutes and timerMinutes.
	 */
	public void setCircleToOpenGateMode()
	{
		this.light = this.violet;
		this.isMoving = true;
	}

	public boolean isEnableTimeSelection()
	{
		return enableTimeSelection;
	}

	public void setEnableTimeSelection(boolean enableTimeSelection)
	{
		this.enableTimeSelection = enableTimeSelection;
	}

	public int getTimerSeconds()
	{
		return timerSeconds;
	}

	public void setTimerSeconds(int timerSeconds)
	{
		this.timerSeconds = timerSeconds;
	}
}
