package com.paypal.android.expandable;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A layout object which maintains discrete layout param states, and allows registration
 * of a listener to be notified of state changes.
 */
public class StatefulLinearLayout extends LinearLayout implements View.OnFocusChangeListener {
	/**
	 * Called only after the new state and its params have been applied.
	 */
	public static interface StateListener {
		void onStateChanged(StatefulLinearLayout view, int currentState);
	}
	
	private LinearLayout.LayoutParams[] stateParams;
	protected int state;
	private int stateCount;
	private StateListener listener;
	
	/**
	 * Default constructor
	 * @param context - the parent context
	 */
	public StatefulLinearLayout(Context context) {
		super(context);
		this.setOnFocusChangeListener(this);
		this.setFocusable(true);
		
		this.state = 0;
		stateCount = 2;
		
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Sets the current state of the layout.  This will change the layout
	 * params to the corresponding layout params for the given state or throw
	 * an IllegalArgumentException if the state is outside the acceptable range.
	 * 
	 * @param stateFlag - the new state for the layout.
	 */
	public void setState(int stateFlag) {
		// Repeating the current state is a no-op. It skips the range check and does not notify the
		// listener.
		if (this.state == stateFlag) {
			return;
		}
		
		if (stateFlag < 0 || stateFlag >= stateCount) {
			throw new IllegalArgumentException("State " + stateFlag + " is outside the acceptable range 0-" + (stateCount-1));
		}
		this.state = stateFlag;
		// stateParams is allocated only by setStateParams, so params must be registered before any
		// real state change.
		this.setLayoutParams(stateParams[stateFlag]);
		if (listener != null) {
			listener.onStateChanged(this, this.state);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		onFocusChanged(hasFocus);
	}
	
	/**
	 * Override this method for state-change behavior which should occur on focus change.
	 * @param hasFocus - whether or not this object has been given focus
	 * 
	 * The default implementation of this method does nothing.
	 */
	public void onFocusChanged(boolean hasFocus) {
		//NO-OP: override for on-focus behavior
	}
	
	/**
	 * Registers a new layout params state for the given state.
	 * 
	 * @param params - the layout params to associate with a state
	 * @param stateFlag - the state to associate with the layout params
	 */
	public final void setStateParams(LinearLayout.LayoutParams params, int stateFlag) {
		// The array is sized from stateCount. A stateFlag outside 0 to stateCount - 1 throws
		// ArrayIndexOutOfBoundsException.
		if (stateParams == null) {
			stateParams = new LayoutParams[stateCount];
		}
		this.stateParams[stateFlag] = params;
		// Registering params for the current state applies them at once. Params for other states
		// wait for setState.
		if (stateFlag == this.state) {
			setLayoutParams(params);
		}
	}
	
	/**
	 * Establishes the StateListener to be notified on state changes
	 * 
	 * @param listener - the listener to be notified on state changes
	 */
	public final void setStateListener(StateListener listener) {
		this.listener = listener;
	}
}
