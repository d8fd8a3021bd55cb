/*
 * Read-only view of one position fix: timestamps, coordinates, motion, provider, a summary text, a
 * score and a satellite count.
 */
package com.fenronor.jedai.core.internal;

public interface LocationFix {
  long getTime();

  long getElapsedTime();

  double getLatitude();

  double getLongitude();

  double getAltitude();

  double getAccuracy();

  double getSpeed();

  double getBearing();

  String getProvider();

  String getSummary();

  double getScore();

  int getSatelliteCount();
}
