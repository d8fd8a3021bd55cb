/*
 * Builds a vertical panel whose header row holds a two-state toggle icon and whose content row is
 * shown or hidden by that state. Clicks on the panel are forwarded to the icon, which has this
 * panel as its toggle listener. onToggle flips the state, and setState passes it to
 * StatefulLinearLayout before syncing content visibility and the icon.
 */
package com.paypal.android.expandable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.paypal.android.MEP.PayPal;

public class ExpandablePanel extends StatefulLinearLayout implements ToggleIcon.ToggleListener, View.OnClickListener {
	protected LinearLayout contentLayout;
	protected LinearLayout headerLayout;
	
	public final void setExpandedIcon(Drawable drawable) {
		if (indicator == null) {
			return;
		}
		// The density is squared before scaling: at density 1.5 the factor is 2.25, so a 20-pixel
		// minimum width becomes 45.
		float scale = PayPal.getInstance().getDensity();
		scale = (float) Math.pow(scale, 2);
		int width = (int) (drawable.getMinimumWidth() * scale);
		int height = (int) (drawable.getMinimumHeight() * scale);
		indicator.setStateDrawable(STATE_OPEN, drawable);
		indicator.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	public final void setCollapsedIcon(Drawable drawable) {
		if (indicator == null) {
			return;
		}
		float scale = PayPal.getInstance().getDensity();
		scale = (float) Math.pow(scale, 2);
		int width = (int) (drawable.getMinimumWidth() * scale);
		int height = (int) (drawable.getMinimumHeight() * scale);
		indicator.setStateDrawable(STATE_CLOSED, drawable);
		indicator.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}
	
	/**
	 * Disabling hides the icon and the content directly, but the stored state is left unchanged.
	 */
	public final void setActive(boolean enabled) {
		if (enabled) {
			this.setClickable(true);
			this.setFocusable(true);
			indicator.setVisibility(View.VISIBLE);
		} else {
			this.setClickable(false);
			this.setFocusable(false);
			indicator.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);			
		}
	}

	/**
	 * Both values must lie within the parent's range of 0 to 1, and 0 matches the parent's initial
	 * state, so a new panel starts closed.
	 */
	private static final int STATE_OPEN = 1;
	private static final int STATE_CLOSED = 0;
	
	protected ToggleIcon indicator;
	
	public ExpandablePanel(Context context) {
		super(context);
		this.setOnClickListener(this);
		this.setOnFocusChangeListener(this);
		
		headerLayout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(params);
		headerLayout.setOrientation(LinearLayout.HORIZONTAL);
		headerLayout.setGravity(Gravity.RIGHT);
		headerLayout.setPadding(5, 5, 5, 5);

		contentLayout = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		contentLayout.setLayoutParams(params);
		contentLayout.setPadding(5, 0, 5, 5);
		
		addView(headerLayout);
		addView(contentLayout);
		// Content starts hidden to match the closed starting state.
		contentLayout.setVisibility(View.GONE);
		indicator = new ToggleIcon(context);		
		indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		indicator.setToggleListener(this);
		indicator.setGravity(Gravity.CENTER_VERTICAL);
		// The icon stays hidden and unclickable until setActive(true), so clicks reach it only
		// through the panel.
		indicator.setVisibility(View.GONE);
		indicator.setClickable(false);
		indicator.setFocusable(false);
		headerLayout.addView(indicator);
	}

	@Override
	public void onClick(View v) {
		indicator.onClick(indicator);
	}

	@Override
	public final void onToggle() {
		setState(this.state == STATE_OPEN ? STATE_CLOSED : STATE_OPEN);
	}
	@Override
	public void setState(int stateFlag) {
		// The parent throws on values outside 0 to 1 before any visibility changes here, so the
		// else branch only sees 0. Visibility is still re-applied when the state is unchanged.
		super.setState(stateFlag);
		if (stateFlag == STATE_OPEN) {
			contentLayout.setVisibility(View.VISIBLE);
			indicator.setState(STATE_OPEN);
		} else {
			contentLayout.setVisibility(View.GONE);
			indicator.setState(STATE_CLOSED);
		}
	}
}
