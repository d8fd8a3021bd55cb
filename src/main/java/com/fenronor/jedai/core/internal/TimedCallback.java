/*
 * Single-method callback interface taking an int seconds count and a long millisecond duration.
 */
package com.fenronor.jedai.core.internal;

public interface TimedCallback {
	void onTick(int remainingSeconds, long elapsedTimeMs);
}
