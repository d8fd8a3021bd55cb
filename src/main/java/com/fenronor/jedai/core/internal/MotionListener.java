package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.activity.Activity;

/**
 * Keeps track of detected {@link Activity} instances.
 */
public interface MotionListener {

  /**
   * Receives a motion update.
   * @param timestamp The time of the update
   * @param motionState Current motion state
   * @param callState Current call state
   * @param confidence Detection confidence
   */
  void onMotionUpdate(long timestamp, int motionState, int callState, int confidence);

  /**
   * Records the given activity.
   * @param activity The detected activity
   */
  void onActivityStarted(Activity activity);

  /**
   * Returns true if the given activity is recorded
   * @param activity The activity to check for
   * @return true if the activity is recorded
   */
  boolean isActivityTracked(Activity activity);
}
